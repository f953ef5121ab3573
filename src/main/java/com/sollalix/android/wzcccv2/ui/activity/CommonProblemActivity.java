/*
 * Loads the SDK's question-and-answer config on open and again whenever the state layout asks to
 * reload. The SDK reply is posted to the main looper, dropped if the screen is closing, and either
 * shows the error state or stores the list and selects the first category. mSelectNav is the state
 * both lists share: NavAdapter reads it to colour the chosen tab, and a tap calls selectNav, which
 * redraws the tabs and swaps the question list to that category's children.
 */
package com.sollalix.android.wzcccv2.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseActivity;
import com.sollalix.android.wzcccv2.base.BaseNewAdapter;
import com.sollalix.android.wzcccv2.base.BaseNewViewHolder;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.ScreenUtil;
import com.sollalix.android.wzcccv2.utils.SystemBarUtil;
import com.sollalix.android.wzcccv2.widget.MyStateLayout;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.QAData;

import java.util.List;

/**
 * Common questions from the SDK's question-and-answer config: the categories in the nav list, the
 * chosen category's questions with their answers in the other list. Contact-us opens the feedback
 * page in the in-app browser.
 */
public class CommonProblemActivity extends BaseActivity {

    public static void intentTo(Context context) {
        Intent intent = new Intent(context, CommonProblemActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @BindView(R.id.system_bar)
    RelativeLayout mSystemBar;
    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.problem_state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.problem_nav_rv)
    RecyclerView mNavRv;
    @BindView(R.id.problem_list_rv)
    RecyclerView mListRv;
    @BindView(R.id.problem_contact_us)
    LinearLayout mContactUsBtn;

    private Handler mHandler;
    private NavAdapter mNavAdapter;
    private QuestionAdapter mQuestionAdapter;
    /**
     * Set only by showQAData with a non-empty list, so selectNav may index it only after a
     * successful load.
     */
    private List<QAData> mQADatas;
    /**
     * Index into mQADatas of the highlighted category.
     */
    private int mSelectNav = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_problem;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        SystemBarUtil.transparentStatusBar(this);
        mSystemBar.getLayoutParams().height = ScreenUtil.getStatusBarHeight();
        // Brings the SDK callback back onto the UI thread before any view is touched.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mNavAdapter = new NavAdapter(this);
        // Categories run in a horizontal strip; the questions below scroll vertically.
        mNavRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mNavRv.setAdapter(mNavAdapter);
        mQuestionAdapter = new QuestionAdapter(this);
        mListRv.setLayoutManager(new LinearLayoutManager(this));
        mListRv.setAdapter(mQuestionAdapter);
        // The state layout's reload action reruns the same load as the first open.
        mStateLayout.setOnReloadingListener(this::loadQAData);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        loadQAData();
    }

    private void loadQAData() {
        mStateLayout.showLoading();
        // The reply may come off the main thread; null means the config could not be fetched.
        XSBusiSdk.getQAData(qaDatas -> mHandler.post(() -> showQAData(qaDatas)));
    }

    private void showQAData(List<QAData> qaDatas) {
        // The reply can arrive after the screen is closed; the views are then left alone.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // An empty list also gets the error view, since selectNav(0) would have no category to
        // read.
        if (qaDatas == null || qaDatas.isEmpty()) {
            mStateLayout.showError();
            return;
        }
        mStateLayout.showFinish();
        mQADatas = qaDatas;
        mNavAdapter.setData(qaDatas);
        // Each load starts at the first category, e.g. reloading while on index 2 returns to index
        // 0.
        selectNav(0);
    }

    private void selectNav(int position) {
        mSelectNav = position;
        // The whole strip is redrawn so the old tab loses its highlight and the new one gains it.
        mNavAdapter.notifyDataSetChanged();
        mQuestionAdapter.setData(mQADatas.get(position).dfdrKfConfigChildResList);
        // Back to the top so the new category is not shown partway down from the previous list's
        // scroll.
        mListRv.scrollToPosition(0);
    }

    @OnClick({R.id.back_btn, R.id.problem_contact_us})
    public void OnClick(View v) {
        // Taps inside FastClickUtil's window are dropped, so a double tap cannot close twice or
        // open two browsers.
        if (FastClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.problem_contact_us:
                BrowserActivity.intentTo(this, "意见反馈", "https://support.qq.com/products/YOUR_PRODUCT_ID");
                break;
        }
    }

    /**
     * Inner, not static, so bindData can read mSelectNav, call selectNav and use the activity's
     * resources.
     */
    private class NavAdapter extends BaseNewAdapter<QAData> {

        NavAdapter(Context context) {
            super(context, R.layout.item_problem_nav);
        }

        @Override
        protected void bindData(BaseNewViewHolder holder, QAData item, int position) {
            TextView navTv = holder.getTextView(R.id.item_problem_nav_tv);
            navTv.setText(item.questionItem);
            boolean selected = position == mSelectNav;
            navTv.setBackgroundColor(getResources().getColor(selected ? R.color.screens_nav_select : android.R.color.white));
            navTv.setTextColor(getResources().getColor(selected ? R.color.screens_red : R.color.screens_text));
            // The click keeps the bound position; every selectNav rebinds all rows, so each
            // listener matches its row.
            holder.itemView.setOnClickListener(v -> selectNav(position));
        }
    }

    /**
     * Static since it needs nothing from the activity; each item is one question of the chosen
     * category.
     */
    private static class QuestionAdapter extends BaseNewAdapter<QAData.DfdrKfConfigChildResListBean> {

        QuestionAdapter(Context context) {
            super(context, R.layout.item_problem_question);
        }

        @Override
        protected void bindData(BaseNewViewHolder holder, QAData.DfdrKfConfigChildResListBean item, int position) {
            // Numbers from 1, e.g. position 0 with question "Q" shows "1、Q".
            holder.getTextView(R.id.item_problem_question_tv).setText((position + 1) + "、" + item.question);
            holder.getTextView(R.id.item_problem_answer_tv).setText(item.content);
        }
    }
}

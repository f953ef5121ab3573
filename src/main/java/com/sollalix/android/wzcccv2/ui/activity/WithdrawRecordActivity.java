/*
 * initData finds the views and sizes the status-bar spacer, and initWidget wires the back button,
 * the list and the reload action. processLogic and every reload call loadRecords. The SDK reply is
 * posted through a main-looper handler to showRecords, which skips a closing screen, shows the
 * error state on null, and otherwise adds the records and toggles the empty message.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseActivity;
import com.sollalix.android.wzcccv2.ui.adapter.WithdrawRecordAdapter;
import com.sollalix.android.wzcccv2.utils.ScreenUtil;
import com.sollalix.android.wzcccv2.utils.SystemBarUtil;
import com.sollalix.android.wzcccv2.widget.MyStateLayout;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.WithdrawRecord;

import java.util.List;

/**
 * The user's withdrawal records from the SDK, newest first, in WithdrawRecordAdapter. Loading and
 * a failed request show in the state layout; tapping the error view asks again.
 */
public class WithdrawRecordActivity extends BaseActivity {

    public static void intentTo(Context context) {
        Intent intent = new Intent(context, WithdrawRecordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private RelativeLayout mSystemBar;
    private ImageView mBackBtn;
    private MyStateLayout mStateLayout;
    private RecyclerView mRecordRv;
    private TextView mEmptyTv;

    private WithdrawRecordAdapter mAdapter;
    private Handler mHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        SystemBarUtil.transparentStatusBar(this);
        mSystemBar = findViewById(R.id.withdraw_record_system_bar);
        mBackBtn = findViewById(R.id.withdraw_record_back_btn);
        mStateLayout = findViewById(R.id.withdraw_record_state_layout);
        mRecordRv = findViewById(R.id.withdraw_record_rv);
        mEmptyTv = findViewById(R.id.withdraw_record_empty_tv);
        // The spacer matches the status bar so the title bar clears the transparent status bar.
        mSystemBar.getLayoutParams().height = ScreenUtil.getStatusBarHeight();
        // Brings the SDK reply onto the UI thread before showRecords touches views.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mBackBtn.setOnClickListener(v -> finish());
        mAdapter = new WithdrawRecordAdapter();
        mRecordRv.setLayoutManager(new LinearLayoutManager(this));
        mRecordRv.setAdapter(mAdapter);
        // The state layout's reload action reruns the same request.
        mStateLayout.setOnReloadingListener(this::loadRecords);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        loadRecords();
    }

    private void loadRecords() {
        mStateLayout.showLoading();
        // The reply may come off the main thread; null means the request failed.
        XSBusiSdk.getWithdrawRecords(records -> mHandler.post(() -> showRecords(records)));
    }

    private void showRecords(List<WithdrawRecord> records) {
        // A reply arriving after the screen is closed is dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Only null counts as failure here, unlike the question screen, which also treats an empty
        // list as an error.
        if (records == null) {
            mStateLayout.showError();
            return;
        }
        mStateLayout.showFinish();
        // The state layout has already switched to its finished view, so the added rows become
        // visible.
        mAdapter.addItems(records);
        // An empty but non-null list is a successful load: the list stays empty and this message
        // shows instead of the error view.
        mEmptyTv.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

/*
 * Full-screen dialog that shows a rotating background, the user's avatar, a random percentage in
 * [99, 100), a scrolling row of ten stock avatars, and the number of questions until the next
 * draw. initData() sizes the window and fetches the preferences helper. initWidget() prepares the
 * animation and fills the views. processLogic() starts the rotation and writes the count. Each
 * step uses state that the earlier step set, so this order is required. The back key is swallowed,
 * which leaves the confirm button as the close path shown here.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.model.bean.UserBean;
import com.sollalix.android.wzcccv2.ui.adapter.UserVerticalScroollAdapter;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.QuizValueUtil;
import com.sollalix.android.wzcccv2.utils.SharedPreferencesUtil;
import com.sollalix.android.wzcccv2.widget.VerticalScrollLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LuckForecastDialog extends BaseDialog {
    /**
     * Set in initData(). initWidget() reads it for the login flag and the avatar URL, so
     * initData() must run first.
     */
    private SharedPreferencesUtil mSpUtil;
    private int mNextNum;

    /**
     * Loaded in initWidget() and started in processLogic(). Running processLogic() before
     * initWidget() would pass null to startAnimation().
     */
    private Animation mRotateAnim;

    @BindView(R.id.forecast_bg_anim_iv)
    ImageView mBgAnimIv;
    @BindView(R.id.forecast_user_head_iv)
    ImageView mUserHeadIv;
    @BindView(R.id.forecast_percent_tv)
    TextView mPercentTv;
    @BindView(R.id.forecast_next_num)
    TextView mNextNumTv;
    @BindView(R.id.forecast_confirm_btn)
    TextView mConfirmBtn;

    @BindView(R.id.forecast_scroll_layout)
    VerticalScrollLayout mScrollLayout;

    public LuckForecastDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setWindowLocation();
        mSpUtil = SharedPreferencesUtil.getInstance();
    }

    private void setWindowLocation() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;//宽高可设置具体大小
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mRotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_image);
        LinearInterpolator linearInterpolator = new LinearInterpolator();//匀速
        // The linear interpolator keeps the rotation at constant speed, without ease-in or
        // ease-out.
        mRotateAnim.setInterpolator(linearInterpolator);

        //设置头像
        if (mSpUtil.getBoolean("user_is_login", false)) {
            // Runs only when the stored login flag is true; otherwise the head view keeps its
            // layout image. CircleCrop makes the loaded picture round.
            Glide.with(getContext())
                    .load(mSpUtil.getString("user_head_img"))
                    .apply(new RequestOptions().transform(new CircleCrop()))
                    .placeholder(R.mipmap.setting_img_default_head)
                    .into(mUserHeadIv);
        }

        //设置百分比
        float random = new Random().nextFloat() + 99;
        // nextFloat() returns a value in [0, 1), so random lies in [99, 100); for example, 0.42
        // gives 99.42 before QuizValueUtil formats it. A new value is drawn each time initWidget()
        // runs.
        String value = QuizValueUtil.getInstance().getFormatValue(random);
        mPercentTv.setText(value + "%");

        //设置滚动
        UserVerticalScroollAdapter adapter = new UserVerticalScroollAdapter();
        mScrollLayout.setAdapter(adapter);
        // Ten local avatar resources feed the scroller. The list reaches the adapter after
        // setAdapter(), and the layout is made visible only afterwards.
        List<UserBean> list = new ArrayList<>();
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head1));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head2));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head3));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head4));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head5));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head6));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head7));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head8));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head9));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head10));
        adapter.setList(list);
        mScrollLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mConfirmBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mBgAnimIv.startAnimation(mRotateAnim);
        // Zero means setNextNum() was not called, or was called with 0, and in that case the
        // layout's own text stays. setNextNum() must be called before processLogic() runs for the
        // count to appear.
        if (mNextNum != 0) {
            mNextNumTv.setText(mNextNum + "");
        }
    }

    /**
     * 设置下次抽奖的题目数
     **/
    public LuckForecastDialog setNextNum(int nextNum) {
        mNextNum = nextNum;
        return this;
    }

    @Override
    public void onBackPressed() {
        //禁止返回键
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_luck_forecast;
    }
}

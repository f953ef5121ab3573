/*
 * Shows a full-screen congratulation dialog whose main panel pops in with a scale animation. The
 * withdraw button passes mTitle to the listener and then closes the dialog. Outside touches and
 * the back key are both ignored, so that button is the only way the user can close it.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;

public class CongratsDialog extends BaseDialog {

    /**
     * This title is the only value handed to the listener. No setter changes it here, so the
     * listener always receives this text.
     */
    private String mTitle="获得新手提现机会";
    private String mDesc="当前账户余额：";

    private String mPice="";

    @BindView(R.id.ll_main)
    LinearLayout llMain;

    @BindView(R.id.bt_withdraw)
    Button btWithdraw;

    public CongratsDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        setWindowLocation();
        setCanceledOnTouchOutside(false);
    }

    /**
     * Widens the window to fill the screen both ways. This needs the dialog's window, so it runs
     * from initData.
     */
    private void setWindowLocation(){
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;    //重设宽度占满整个屏幕
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;    //重设高度占满整个屏幕
        lp.gravity = Gravity.CENTER;    //设置重力
        window.setAttributes(lp);
    }

    @Override
    protected void initClick() {
        super.initClick();

        btWithdraw.setOnClickListener(view -> {
            // The listener is called before dismiss, and a fast repeat tap returns before either
            // happens.
            if (FastClickUtil.isFastClick()){return;}
            if (mListener != null) {
                mListener.OnConfirmBtn(mTitle);
            }
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Over 500 ms, the panel grows from 30% to 120% and settles back to full size. The linear
        // interpolator keeps each stage at a steady speed.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(llMain, "scaleX", 0.3f, 1.2f, 1.0f);
        scaleXAnimator.setDuration(500);

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(llMain, "scaleY", 0.3f, 1.2f, 1.0f);
        scaleYAnimator.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        animatorSet.setInterpolator(new LinearInterpolator());

        animatorSet.playTogether(scaleXAnimator,scaleYAnimator); //设置动画
        animatorSet.start(); //启动
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_congrats;
    }

    private OnClickListener mListener;

    @Override
    public void onBackPressed() {
        //屏蔽返回键，不关闭弹窗
    }

    public interface OnClickListener {

        void OnConfirmBtn(String title);
    }

    /**
     * Returns the dialog so setting the listener can be chained with other calls.
     */
    public CongratsDialog setListener(OnClickListener listener) {
        this.mListener = listener;
        return this;
    }
}

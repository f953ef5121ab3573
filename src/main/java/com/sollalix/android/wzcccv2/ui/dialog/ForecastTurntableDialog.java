/*
 * Shows a turntable dialog that spins either when the user taps one of two start buttons or by
 * itself after a three-second countdown, then closes itself. processLogic posts the countdown
 * runnable on the dialog's Handler, which reposts itself each second and updates the second
 * button's label. A click removes every pending callback and starts the spin instead, and isStart,
 * set by both paths, keeps a later tap from spinning again. When the spin ends the dialog waits
 * 800 ms, notifies its listener and dismisses, and dismiss drops the Handler, the listener and the
 * guide animation. The Handler made in initData must exist before processLogic or a click uses it.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.model.bean.UserBean;
import com.sollalix.android.wzcccv2.ui.adapter.TurntableScroollAdapter;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.SharedPreferencesUtil;
import com.sollalix.android.wzcccv2.widget.VerticalScrollLayout;
import com.valrera.android.xsbusi.XSSdk;

import java.util.ArrayList;
import java.util.List;

public class ForecastTurntableDialog extends BaseDialog {


    /**
     * These view fields, down to mScrollLayout, are filled from the dialog layout by
     * ForecastTurntableDialog_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.forecast_turntable_iv)
    ImageView mTurntable;

    @BindView(R.id.forecast_start_btn_1)
    ImageView mStartBtn1;

    @BindView(R.id.forecast_start_btn_2)
    TextView mStartBtn2;

    @BindView(R.id.forecast_guide_iv)
    ImageView mGuideIv;

    @BindView(R.id.pkg_scroll_layout)
    VerticalScrollLayout mScrollLayout;

    /**
     * Created in initData and set to null in dismiss; every delayed step, both countdown ticks and
     * the close delay, goes through it, so one removeCallbacksAndMessages call cancels them all.
     */
    private Handler mHandler;

    /**
     * Looping tilt-and-rotate animation on the guide image, started in initWidget and cancelled
     * only in dismiss; a spin hides the image but leaves this running.
     */
    private AnimatorSet mGuideAnim;

    /**
     * Built once on first use, so every tick reposts the same instance.
     */
    private Runnable mRunnable;

    /**
     * Set when a spin begins, from a click or from the countdown; OnClick ignores taps once it is
     * true.
     */
    private boolean isStart = false;

    /**
     * Seconds shown on the countdown label: starting at 3, the ticks show 3, 2 and 1 one second
     * apart, and the tick that finds 0 starts the spin and resets it to 3.
     */
    private int mTimes = 3;

    /**
     * Told once, just before the dialog dismisses itself after a spin; dismiss sets it to null.
     */
    private OnListener mListener;


    public ForecastTurntableDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initData(Bundle state) {
        super.initData(state);
        mHandler = new Handler();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mGuideAnim = new AnimatorSet();
        // Both guide animators share a 1500 ms period, so the tilt and the rotation stay in step
        // while looping together.
        ObjectAnimator guideAnim = ObjectAnimator.ofFloat(mGuideIv, "rotationX", 0f, -25f, 0f);
        // A repeat count of -1 loops forever, until dismiss cancels it.
        guideAnim.setRepeatCount(-1);
        guideAnim.setDuration(1500);

        ObjectAnimator guideAnim1 = ObjectAnimator.ofFloat(mGuideIv, "rotation", 0, -15, 0);
        guideAnim1.setRepeatCount(-1);
        guideAnim1.setDuration(1500);

        mGuideAnim.playTogether(guideAnim, guideAnim1);
        mGuideAnim.start();

        // The scroll layout gets ten UserBeans that carry nothing but a local default head image.
        TurntableScroollAdapter adapter = new TurntableScroollAdapter();
        mScrollLayout.setAdapter(adapter);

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

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_forecast_turntable;
    }

    @OnClick({R.id.forecast_start_btn_1, R.id.forecast_start_btn_2})
    public void OnClick() {
        // The fast-click check comes before anything else, so a rejected tap leaves the countdown
        // running.
        if (!isStart) {
            if (FastClickUtil.isFastClick()) return;
            XSSdk.onEvent("Forecast_Turntable_Click");
            // Removes the pending countdown tick so it cannot call startAnim a second time after
            // this click.
            mHandler.removeCallbacksAndMessages(null);
            isStart = true;
            startAnim();
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // The first tick is posted, not run directly, so the label shows 3 s on the next pass of
        // the main loop.
        mHandler.post(getCountDownRunnable());
        XSSdk.onEvent("Forecast_Turntable_Show");
    }

    protected Runnable getCountDownRunnable() {
        if (null == mRunnable) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    // Trace: ticks at 0 s, 1 s and 2 s show 3, 2 and 1; the tick at 3 s finds 0
                    // and starts the spin without rescheduling itself.
                    if (mTimes == 0) {
                        mTimes = 3;
                        isStart = true;

                        XSSdk.onEvent("Forecast_Turntable_Auto");

                        startAnim();
                    } else {
                        mStartBtn2.setText("立即抽提现(" + mTimes + "s)");
                        mTimes--;
                        mHandler.postDelayed(getCountDownRunnable(), 1000);
                    }
                }
            };
        }
        return mRunnable;
    }

    /**
     * Spins the turntable image from 0 to 1060 degrees, two full turns plus 340, over 3000 ms,
     * after dropping the count from the label and hiding the guide image.
     */
    private void startAnim() {
        // Writes false under this preference key at the start of every spin, whichever path
        // started it.
        SharedPreferencesUtil.getInstance().putBoolean("tuomin_20ti", false);
        mStartBtn2.setText("立即抽提现");
        mGuideIv.setVisibility(View.INVISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(mTurntable, "rotation", 0f, 1060f);
        animator.setDuration(3000);
        animatorSet.playTogether(animator);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A null Handler means dismiss already ran, so no close is scheduled.
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.OnClose();
                            }
                            dismiss();
                        }
                    }, 800);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Pending callbacks are removed before the Handler reference is dropped; in the other order a
     * queued tick or close delay could still run after the dialog is gone.
     */
    @Override
    public void dismiss() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            mHandler = null;
        }
        if (mListener != null) {
            mListener = null;
        }
        if (mGuideAnim != null) {
            mGuideAnim.cancel();
        }
        super.dismiss();

    }


    public void setOnListener(OnListener listener) {
        mListener = listener;
    }


    /**
     * Callback for the end of a spin; OnClose runs before the dialog dismisses itself.
     */
    public interface OnListener {
        void OnClose();
    }
}

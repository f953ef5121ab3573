/*
 * Full-screen first-visit dialog. It plays its content's layout animation, fades in a start
 * button, then runs a 5.5 second countdown on the button before closing itself. show builds the
 * timer without starting it. It then starts a fade whose end launches an endless pulse and only
 * then starts the timer, so the countdown begins about 1.8 s after show. Tapping the button closes
 * the dialog early unless FastClickUtil reports a fast click. dismiss stops the timer and both
 * animations.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;

public class FirstEnterDialog extends BaseDialog {
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.bt_start)
    Button btStart;
    /**
     * Created in show, started only after the fade ends, and set to null by dismiss.
     */
    private CountDownTimer countDownTimer;
    private AnimatorSet animatorSet;
    private ObjectAnimator animatorAlpha;

    public FirstEnterDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setUpWindow();
        setCanceledOnTouchOutside(false);
    }




    @Override
    public void show() {
        super.show();
        initDownTime();
        llContent.scheduleLayoutAnimation();


        // Fades the button from invisible to opaque over 800 ms after a 1000 ms delay. The
        // listener is attached after start, which still works because the delay keeps the fade
        // from ending first.
        animatorAlpha = ObjectAnimator.ofFloat(btStart, "alpha", 0F, 1.0F);
        animatorAlpha.setDuration(800);
        animatorAlpha.setStartDelay(1000);
        animatorAlpha.start();
        animatorAlpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startButtonAnim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    private void initDownTime() {
        countDownTimer = new CountDownTimer(5500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division of the remaining time: a tick with about 5500 ms left shows 5s,
                // one with 4500 ms shows 4s, and so on.
                btStart.setText("开始答题（" + (millisUntilFinished / 1000) + "s）");
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
    }


    /**
     * Pulses the button between 100% and 105% scale on both axes, 500 ms each way, repeating until
     * cancelled.
     */
    private void startButtonAnim() {
        animatorSet = new AnimatorSet();
        ObjectAnimator headScaleXAnim = ObjectAnimator.ofFloat(btStart, "scaleX", 1.0f, 1.05f);
        headScaleXAnim.setDuration(500);
        headScaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
        headScaleXAnim.setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator headScaleYAnim = ObjectAnimator.ofFloat(btStart, "scaleY", 1.0f, 1.05f);
        headScaleYAnim.setDuration(500);
        headScaleYAnim.setRepeatCount(ValueAnimator.INFINITE);
        headScaleYAnim.setRepeatMode(ValueAnimator.REVERSE);
        animatorSet.playTogether(headScaleXAnim, headScaleYAnim);
        animatorSet.start();

        // The timer is null once dismiss has run, so a fade ended by dismiss cannot restart the
        // countdown.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();

        // The timer is cleared before the fade is cancelled. Cancelling an animator also reports
        // its end, which calls startButtonAnim. With the timer already null, only a pulse starts,
        // and the next step cancels it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (animatorAlpha != null) {
            animatorAlpha.cancel();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();

    }

    @Override
    protected void initClick() {
        super.initClick();
        btStart.setOnClickListener(view -> {
            // A tap during the guard window is ignored, so double taps do not call dismiss twice.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            dismiss();

        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
    }

    /**
     * Stretches the window to fill the screen by writing modified attributes back to it.
     */
    private void setUpWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_first_enter;
    }

    /**
     * Left empty so the back key does not close the dialog.
     */
    @Override
    public void onBackPressed() {
    }
}

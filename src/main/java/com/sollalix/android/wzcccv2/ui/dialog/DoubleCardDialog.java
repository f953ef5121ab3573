/*
 * Shows a full-screen card animation that cannot be closed with the back key or an outside touch.
 * The card fades in, flips twice, grows, then bounces. After the bounce, the title and the button
 * fade in. The button then pulses forever, a star GIF loads, and a 5.5-second countdown starts.
 * Either the button or the end of the countdown dismisses the dialog. Dismissing stops the timer
 * and the pulse and opens a follow-up dialog, and that dialog's dismissal is passed on to
 * DismissListener.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;

public class DoubleCardDialog extends BaseDialog {

    @BindView(R.id.imv_title)
    ImageView imvTitle;
    @BindView(R.id.imv_card)
    ImageView imvCard;
    @BindView(R.id.imv_star_gif)
    ImageView imvStarGif;
    @BindView(R.id.bt_get)
    Button btGet;

    /**
     * Created in processLogic and set to null in dismiss, so null means the dialog has closed.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set only once the button pulse starts, and cancelled in dismiss.
     */
    private ObjectAnimator btScaleX;
    private ObjectAnimator btScaleY;
    /**
     * Kept for Glide and for building the follow-up dialog after this one closes.
     */
    private Context context;

    private DismissListener dismissListener;

    public interface DismissListener{
        void onDoubleCardDismiss();
    }

    public DoubleCardDialog(Context context) {
        super(context, R.style.NormalDialog);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_double_card;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setWindowLocation();
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initClick() {
        super.initClick();
        btGet.setOnClickListener(view -> {
            // When FastClickUtil reports a fast click, the tap is ignored.
            if (FastClickUtil.isFastClick())
                 return;
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // The timer is built here but started only after the button fades in. The button listener
        // uses it being non-null to tell that the dialog is still open.
        initDownTime();
        startAnimator();
    }

    /**
     * 翻倍卡片弹窗动画
     */
    @SuppressLint("ObjectAnimatorBinding")
    private void startAnimator() {
        // The alpha fade lasts 500 ms. The flip and the first growth, from 0.3 to 0.85, run
        // together for 1000 ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imvCard, "alpha", 0.5f, 1);
        alpha.setDuration(500);
        alpha.start();
        
        // With one value, the flip runs from the current rotationY to 720 degrees, which is two
        // full turns.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(imvCard, "rotationY", 360 * 2.0f);
        rotation.setDuration(1000);
        rotation.start();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imvCard, "scaleX", 0.30f, 0.85f);
        scaleX.setDuration(1000);
        scaleX.start();

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imvCard, "scaleY", 0.30f, 0.85f);
        scaleY.setDuration(1000);
        scaleY.start();

        // Starts after a 1000 ms delay, when the first growth ends, and bounces 0.85 → 1.1 → 1
        // over 400 ms.
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(imvCard, "scaleX", 0.85f, 1.1f, 1);
        scaleX1.setStartDelay(1000);
        scaleX1.setDuration(400);
        scaleX1.start();

        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(imvCard, "scaleY", 0.85f, 1.1f, 1);
        scaleY1.setStartDelay(1000);
        scaleY1.setDuration(400);
        scaleY1.start();

        // The bounce ends at about 1400 ms, and that end starts the title and button fade-in.
        scaleY1.addListener(new DoubleCardAnimListener());
    }

    /**
     * 标题，卡片，文字动画监听
     */
    private class DoubleCardAnimListener implements Animator.AnimatorListener{
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @SuppressLint("ObjectAnimatorBinding")
        @Override
        public void onAnimationEnd(Animator animation) {
            ObjectAnimator alphaTitle = ObjectAnimator.ofFloat(imvTitle, "alpha", 0, 1);
            alphaTitle.setDuration(800);
            alphaTitle.start();

            ObjectAnimator alphaBt = ObjectAnimator.ofFloat(btGet, "alpha", 0, 1);
            alphaBt.setDuration(800);
            alphaBt.start();

            alphaBt.addListener(new ButtonAlphaListener());

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * 按钮文字动画监听
     */
    private class ButtonAlphaListener implements Animator.AnimatorListener {
        @SuppressLint("ObjectAnimatorBinding")
        @Override
        public void onAnimationStart(Animator animation) {
            
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // A fade-in that ends after a tap has dismissed the dialog starts no pulse.
            if (!isShowing()) {
                return;
            }
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(btGet, "scaleX", 1, 1.05f);
            scaleX.setDuration(500);
            // Repeats forever in reverse, so the scale swings 1 → 1.05 → 1 every second.
            scaleX.setRepeatCount(-1);
            scaleX.setRepeatMode(ObjectAnimator.REVERSE);
            scaleX.start();

            ObjectAnimator scaleY = ObjectAnimator.ofFloat(btGet, "scaleY", 1, 1.05f);
            scaleY.setDuration(500);
            scaleY.setRepeatCount(-1);
            scaleY.setRepeatMode(ObjectAnimator.REVERSE);
            scaleY.start();
            btScaleX = scaleX;
            btScaleY = scaleY;

            // The timer is null once dismiss has run, so a closed dialog neither loads the GIF nor
            // starts the countdown.
            if (countDownTimer != null) {
                Glide.with(context).asGif().load(R.drawable.icon_reward_star_gif).into(imvStarGif);
                countDownTimer.start();
            }
            
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * 初始化5秒倒计时每隔1秒转变按钮文字
     */
    private void initDownTime() {
        // The extra 500 ms makes the first shown value 5 rather than 4, because integer division
        // truncates (5490 / 1000 = 5).
        countDownTimer = new CountDownTimer(5500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btGet.setText("翻倍领取（" + millisUntilFinished / 1000 + "s）");
            }

            @Override
            public void onFinish() {
                // Closing at the end of the countdown takes the same path as a tap, including the
                // follow-up dialog.
                dismiss();
            }
        };
    }

    @Override
    public void onBackPressed() {

    }

    private void setWindowLocation() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The endless pulse stops with the dialog.
        if (btScaleX != null) {
            btScaleX.cancel();
            btScaleY.cancel();
        }

        // Every dismiss opens DoubleTakeEffectDialog. dismissListener fires only when that second
        // dialog closes.
        DoubleTakeEffectDialog dialog = new DoubleTakeEffectDialog(context);
        dialog.show();
        dialog.setOnDismissListener(dialog1 -> {
            if (dismissListener != null) {
                dismissListener.onDoubleCardDismiss();
            }
        });
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}

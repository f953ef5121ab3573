/*
 * Runs a timed "divination" reveal inside a full-screen dialog. A 4-second countdown on the start
 * button, or a tap on it, starts the reveal. The reveal fills in three reward lines from the data
 * passed to setData, sets four star images flickering, and spins viewDivination for 15 seconds. As
 * the rotation passes set angles, each of three labels pops in, flies onto the result area and
 * fades, and the matching result line appears while earlier lines slide down. When the spin ends,
 * the listener is told and the dialog closes. dismiss stops the countdown and the star flicker.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.utils.QuizValueUtil;
import com.sollalix.android.wzcccv2.widget.ProportionImageView;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.module.AnswerReward40Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DivinationDialog extends BaseDialog implements View.OnClickListener {

    private ImageView imvBg1, imvBg2, imvBg3, imvBg4;
    private ImageView imvTextFinish, imvTextArrive;
    private TextView tvDivinationIng;
    private Button btStartTest;
    private TextView tvResultText1, tvResultText2, tvResultText3;
    private TextView tvResult1, tvResult2, tvResult3;
    private ProportionImageView viewDivination;

    private OnListener mListener;
    /**
     * Many animation frames pass each threshold, so these flags make each of the three reveal
     * stages run once.
     */
    private boolean isAddFirstView = false;
    private boolean isAddSecondView = false;
    private boolean isAddThirdView = false;
    private AnswerReward40Result.AnswerReward40Data mData;
    /**
     * True while the rotation runs, and used to block the back key during that time.
     */
    private boolean isStartDivination = false;
    /**
     * Makes the end-of-rotation handler report and dismiss at most once.
     */
    private boolean isClose = false;
    /**
     * Keeps the endlessly repeating star animators so dismiss can cancel them.
     */
    private final List<ObjectAnimator> mStarAnims = new ArrayList<>();

    /**
     * Ticks once per second over 4 seconds. Integer division shows whole seconds left, so 2999 ms
     * reads as 2. When the countdown runs out, it hides the button and starts the reveal as if it
     * had been tapped.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(4000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btStartTest.setText("点击测试（" + millisUntilFinished / 1000 + "）");
        }

        @Override
        public void onFinish() {
            btStartTest.setVisibility(View.GONE);
            startDivination();
        }
    };
    
    public interface OnListener{
        void onFinish();        //占卜动画执行完毕
    }
    
    
    public DivinationDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_divination;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The window fills the whole screen in both directions.
        setWindowLocation();

        imvBg1 = findViewById(R.id.imv_bg1);
        imvBg2 = findViewById(R.id.imv_bg2);
        imvBg3 = findViewById(R.id.imv_bg3);
        imvBg4 = findViewById(R.id.imv_bg4);

        imvTextFinish = findViewById(R.id.imv_text_finish);
        tvDivinationIng = findViewById(R.id.tv_divination_ing);
        imvTextArrive = findViewById(R.id.imv_text_arrive);

        viewDivination = findViewById(R.id.view_divination);

        tvResultText1 = findViewById(R.id.tv_result_text_1);
        tvResultText2 = findViewById(R.id.tv_result_text_2);
        tvResultText3 = findViewById(R.id.tv_result_text_3);

        btStartTest = findViewById(R.id.bt_start_test);
        btStartTest.setOnClickListener(this);

        tvResult1 = findViewById(R.id.tv_result_1);
        tvResult2 = findViewById(R.id.tv_result_2);
        tvResult3 = findViewById(R.id.tv_result_3);

        // The countdown starts as soon as the views are bound, so the reveal starts on its own
        // after 4 seconds unless the button is tapped first.
        countDownTimer.start();
    }

    private void setWindowLocation() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_start_test :
                btStartTest.setVisibility(View.GONE);
                // Cancelling here stops the timer's onFinish from starting a second reveal.
                countDownTimer.cancel();
                startDivination();
                XSSdk.onEvent("Forecast_Divination_Click");
                break;
            default:
                break;
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    private void startDivination() {
        // setTextView reads mData, so setData must have been called before the reveal starts.
        setTextView();

        imvBg1.setVisibility(View.VISIBLE);
        imvBg2.setVisibility(View.VISIBLE);
        imvBg3.setVisibility(View.VISIBLE);
        imvBg4.setVisibility(View.VISIBLE);

        // The delays of 0, 500, 1000 and 1500 ms keep the four stars flickering out of step.
        setStarAnim(imvBg1, 0);
        setStarAnim(imvBg2, 500);
        setStarAnim(imvBg3, 1000);
        setStarAnim(imvBg4, 1500);

        imvTextFinish.setVisibility(View.INVISIBLE);
        tvDivinationIng.setVisibility(View.VISIBLE);
        imvTextArrive.setVisibility(View.INVISIBLE);

        // Rotates from 1 to 5400 degrees, which is 15 turns, over 15 seconds. The fast-out-slow-in
        // curve puts most of the turning early. The thresholds below are measured in these
        // degrees.
        ValueAnimator animator = ObjectAnimator.ofFloat(viewDivination, "rotation", 1f, 15 * 360f);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.setDuration(15 * 1000);
        animator.start();
        isStartDivination = true;
        // Runs on every frame. The else-if chain fires at most one stage per frame, and each flag
        // is set before its stage runs. For example, a frame at 3100 degrees with stage 1 done and
        // stage 2 not done fires stage 2 only.
        animator.addUpdateListener(animation -> {
            if (!isAddFirstView && (float)animation.getAnimatedValue() > 500) {
                isAddFirstView = true;
                showResultView(tvResultText1, tvResult1, 1);
            } else if (!isAddSecondView && (float)animation.getAnimatedValue() > 3000f) {
                isAddSecondView = true;
                showResultView(tvResultText2, tvResult1, 2);
            } else if (!isAddThirdView && (float)animation.getAnimatedValue() > 4700f) {
                isAddThirdView = true;
                showResultView(tvResultText3, tvResult1, 3);
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isStartDivination = false;
                // The listener is notified before dismiss, because dismiss clears mListener.
                if (!isClose) {
                    isClose = true;
                    if (mListener != null)
                        mListener.onFinish();
                    dismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Android calls onAnimationEnd after onAnimationCancel, so clearing the listener
                // here makes a cancelled spin close the dialog without reporting onFinish.
                if (mListener != null) {
                    mListener = null;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // During the countdown the back key works normally. It is ignored only while the rotation
        // runs.
        if (!isStartDivination)
            super.onBackPressed();
    }

    @Override
    public void dismiss() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mListener != null) {
            mListener = null;
        }
        // The endless star flicker stops with the dialog.
        for (ObjectAnimator anim : mStarAnims) {
            anim.cancel();
        }
        super.dismiss();
    }

    /**
     * 设置星星闪烁动画
     */
    @SuppressLint("ObjectAnimatorBinding")
    private void setStarAnim(ImageView v, long startDelay) {
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.2f, 1f, 0.4f));
        // A repeat count of -1 repeats forever. Each 2-second cycle fades alpha 1 → 0.2 → 1 → 0.4
        // and then restarts from 1.
        anim.setRepeatCount(-1);
        anim.setDuration(2000);
        anim.setStartDelay(startDelay);
        anim.start();
        mStarAnims.add(anim);
    }

    /**
     * 设置文本
     */
    private void setTextView() {
        // Builds colored text with HTML font tags. The income is converted to a Double and
        // formatted by QuizValueUtil before it is inserted.
        Spanned result1 = Html.fromHtml("<font color='#FCC283'>你通过常规答题,获得了</font><font color='#FFFFFF'>"
                + QuizValueUtil.getInstance().getFormatValue(Double.valueOf(mData.getDtIncome())) + "</font><font color='#FCC283'>元</font>");
        tvResult1.setText(result1);

        Spanned result2 = Html.fromHtml("<font color='#FCC283'>你已拿到双倍奖励,获得了</font><font color='#FFFFFF'>"
                + QuizValueUtil.getInstance().getFormatValue(Double.valueOf(mData.getRationIncome())) + "</font><font color='#FCC283'>元</font>");
        tvResult2.setText(result2);

        // nextInt(10) returns 0 to 9, so the shown percentage falls between 89 and 98.
        Spanned result3 = Html.fromHtml("<font color='#FCC283'>你已拿到多次奖励,超越 </font><font color='#FFFFFF'>"
                + (new Random().nextInt(10) + 89) + "%</font><font color='#FCC283'>人</font>");
        tvResult3.setText(result3);
    }

    @SuppressLint("ObjectAnimatorBinding")
    private void showGetResultView(int type) {
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0, 1);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0, 1);
        PropertyValuesHolder p3 = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);

        // One step is the line height plus a third of it, using integer division. A 60 px line
        // gives 60 + 20 = 80 px.
        int tvHeight = tvResult1.getHeight() + (tvResult1.getHeight() / 3);
        if (type == 1) {
            ObjectAnimator anim1 = ObjectAnimator.ofPropertyValuesHolder(tvResult1, p1, p2, p3);
            anim1.setDuration(500);
            anim1.setStartDelay(1600);
            anim1.start();
        } else if (type == 2) {
            PropertyValuesHolder p4 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, tvHeight);
            ObjectAnimator anim4 = ObjectAnimator.ofPropertyValuesHolder(tvResult1, p4);
            anim4.setDuration(500);
            anim4.setStartDelay(1600);
            anim4.start();

            ObjectAnimator anim2 = ObjectAnimator.ofPropertyValuesHolder(tvResult2, p1, p2, p3);
            anim2.setDuration(500);
            // The extra 150 ms lets the older line start moving before the new one appears in its
            // place.
            anim2.setStartDelay(1600 + 150);
            anim2.start();
        } else if (type == 3) {
            // At stage 3, the first line has moved two steps and the second line one step.
            PropertyValuesHolder p4 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, tvHeight * 2);
            ObjectAnimator anim4 = ObjectAnimator.ofPropertyValuesHolder(tvResult1, p4);
            anim4.setDuration(500);
            anim4.setStartDelay(1600);
            anim4.start();

            PropertyValuesHolder p5 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, tvHeight);
            ObjectAnimator anim5 = ObjectAnimator.ofPropertyValuesHolder(tvResult2, p5);
            anim5.setDuration(500);
            anim5.setStartDelay(1600);
            anim5.start();

            ObjectAnimator anim3 = ObjectAnimator.ofPropertyValuesHolder(tvResult3, p1, p2, p3);
            anim3.setDuration(500);
            anim3.setStartDelay(1600 + 150);
            anim3.start();
        }
    }

    /**
     * Pops the label in, then flies it over moveView while it shrinks or grows to moveView's size
     * and fades out. The matching result line is then revealed through showGetResultView.
     */
    private void showResultView(TextView view, TextView moveView, int type) {
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0, 1);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0, 1);
        PropertyValuesHolder p3 = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);

        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view, p1, p2, p3);
        anim.setDuration(500);
        anim.start();

        // These are vertical positions; the offset is how far the label must travel to sit over
        // moveView.
        float startY = view.getY();
        float targetY = moveView.getY();

        float width = view.getWidth();
        float height = view.getHeight();
        float targetWidth = moveView.getWidth();
        float targetHeight = moveView.getHeight();

        // With a single value, the animation runs from the view's current translationY to the
        // computed offset.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "translationY", targetY - startY);

        // The scale ratios match the label's size to moveView's. A 200 px label flying onto a 100
        // px target ends at scale 0.5.
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleX", 1f, targetWidth / width);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(view, "scaleY", 1f, targetHeight / height);
        // The fade starts at 0.6, so the label drops from full opacity to 0.6 as the flight
        // begins.
        ObjectAnimator anim4 = ObjectAnimator.ofFloat(view, "alpha", 0.6f, 0.0f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(anim1, anim2, anim3, anim4);
        // The flight waits 1500 ms, which covers the 500 ms pop-in and a short hold. The result
        // line appears 1600 ms after the call, just after the flight starts.
        set.setStartDelay(1500);
        set.start();

        showGetResultView(type);
    }

    /**
     * Needs to be called before the reveal starts, whether from the tap or the countdown, because
     * setTextView reads the data. Returns this so calls can be chained.
     */
    public DivinationDialog setData(AnswerReward40Result.AnswerReward40Data data) {
        mData = data;
        return this;
    }

    /**
     * The listener is notified once, when the rotation finishes normally. dismiss and a cancelled
     * rotation both clear it.
     */
    public DivinationDialog setOnListener(OnListener listener) {
        mListener = listener;
        return this;
    }
}

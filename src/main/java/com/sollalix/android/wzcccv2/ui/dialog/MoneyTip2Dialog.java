/*
 * Full-screen tip dialog that shows a sentence with the amount in red, the stored user name and a
 * round head image, then a button with a countdown. show() fades the button in after a delay. The
 * start of that fade also fades in the head image, and its end starts an endless pulse on the
 * button and a five-second countdown whose finish dismisses the dialog. The timer and the
 * animators are kept in fields so dismiss() can cancel them. Outside touches and the back key do
 * not close the dialog.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.SharedPreferencesUtil;

/**
 * @des 金币提示对话框
 */
public class MoneyTip2Dialog extends BaseDialog {

    /**
     * Kept from the constructor for the Glide request in initWidget.
     */
    private Context context;
    /**
     * Default amount placed into the tip sentence and coloured red; setText replaces it.
     */
    private String tipText = "100个金币";
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_tip) TextView tvTip;
    @BindView(R.id.bt_start) Button btStart;
    @BindView(R.id.tv_user_wx_name) TextView tvUserWxName;
    @BindView(R.id.imv_user) ImageView imvUser;
    /**
     * Created anew on each show() and set to null in dismiss(); startButtonAnim checks for that
     * null before starting the countdown.
     */
    private CountDownTimer countDownTimer;
    /**
     * Held so dismiss() can cancel them; animatorIcon and animatorSet stay null until the button
     * fade starts or ends.
     */
    private ObjectAnimator animatorAlpha;
    private AnimatorSet animatorSet;
    private ObjectAnimator animatorIcon;

    public MoneyTip2Dialog(Context context) {
        super(context, R.style.NormalDialog);
        this.context = context;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        //设置窗口
        setUpWindow();
        //点击外部不关闭
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();

        initDownTime();

        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        // The name is written only when the stored login flag is true; otherwise the layout's own
        // text stays.
        if (sp.getBoolean("user_is_login", false)) {
            tvUserWxName.setText(sp.getString("user_nike_name"));
        }

        // Runs the content container's layout animation on its next layout pass, each time the
        // dialog is shown.
        llContent.scheduleLayoutAnimation();

        // The button stays hidden for 1000 ms and then fades in over 800 ms, so the pulse and
        // countdown begin about 1.8 s after show().
        animatorAlpha = ObjectAnimator.ofFloat(btStart, "alpha", 0, 1);
        animatorAlpha.setDuration(800);//设置动画作用时间
        animatorAlpha.setStartDelay(1000);//设置延迟时间
        animatorAlpha.start();
        animatorAlpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animatorIcon = ObjectAnimator.ofFloat(imvUser, "alpha", 0F, 1F);
                animatorIcon.setDuration(1000);
                animatorIcon.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only after the button has fully faded in do the pulse and the countdown start.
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

    /**
     * Pulses the button between full size and 105% on both axes, 500 ms each way and reversing
     * forever, then starts the countdown.
     */
    private void startButtonAnim() {

        animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(btStart, "scaleX", 1f, 1.05f);
        scaleX.setDuration(500);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(btStart, "scaleY", 1f, 1.05f);
        scaleY.setDuration(500);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();

        // countDownTimer is null once dismiss() has run, so this check keeps a late call from
        // starting a countdown on a closed dialog.
        if (null != countDownTimer) {
            countDownTimer.start();
        }

    }

    /**
     * Builds the countdown but does not start it. 5500 ms divided by 1000 shows 5s on the first
     * tick, then 4s, 3s and so on.
     */
    private void initDownTime() {
        countDownTimer = new CountDownTimer(5500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btStart.setText("开始答题（" + millisUntilFinished / 1000 + "s）");
            }

            @Override
            public void onFinish() {
                // Letting the countdown run out closes the dialog the same way as tapping the
                // button.
                MoneyTip2Dialog.this.dismiss();
            }
        };
    }

    /**
     * Closes the window first, then stops the countdown and every animator created so far;
     * clearing countDownTimer makes a second dismiss skip that cancel.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (null != animatorAlpha) {
            animatorAlpha.cancel();
        }
        if (null != animatorIcon) {
            animatorIcon.cancel();
        }
        if (null != animatorSet) {
            animatorSet.cancel();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Loads the stored head image cropped to a circle, showing the default head while loading
        // and when the load fails.
        Glide.with(context)
                .load(SharedPreferencesUtil.getInstance().getString("user_head_img"))
                .apply(new RequestOptions().transform(new CircleCrop()))
                .placeholder(R.mipmap.setting_img_default_head)
                .error(R.mipmap.setting_img_default_head)
                .into(imvUser);
    }

    @Override
    protected void initClick() {
        super.initClick();

        btStart.setOnClickListener(view -> {
            // Taps that FastClickUtil.isFastClick() reports are dropped without dismissing.
            if (FastClickUtil.isFastClick()) return;
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        String tipStr = "仅差" + tipText + "可发起打款";
        SpannableStringBuilder style = new SpannableStringBuilder(tipStr);
        // The red span covers characters 2 to 2 + tipText.length(), just after the two-character
        // prefix "仅差". With the default "100个金币" (6 chars) that is indices 2..8. Changing the
        // prefix means changing the offset too.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 2, tipText.length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvTip.setText(style);
    }

    /**
     * Must be called before the dialog is first shown, because processLogic reads tipText once to
     * build the tip text. Returns this for chaining.
     */
    public MoneyTip2Dialog setText(String tipText) {
        this.tipText = tipText;
        return this;
    }

    /**
     * Stretches the dialog window to fill the screen in both directions.
     */
    private void setUpWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_money_tip2;
    }

    @Override
    public void onBackPressed() {
        // 点击返回键无效
    }

}

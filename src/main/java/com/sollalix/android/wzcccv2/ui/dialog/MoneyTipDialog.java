/*
 * Full-screen tip dialog that shows a sentence with the amount in red, a money figure and,
 * depending on XSBusiSdk.getRewardClass(), another title image. show() fades the button in after a
 * delay. When that fade ends, the button starts an endless pulse and a five-second countdown that
 * dismisses the dialog. Dismissing, whether by tap or by countdown, cancels the timer and the
 * animators. If isShowSurpriseDialog(true) was called, it then opens a SurpriseGoldDiamondDialog
 * with the same context. Outside touches and the back key do not close it.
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

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.valrera.android.xsbusi.XSBusiSdk;

public class MoneyTipDialog extends BaseDialog {

    @BindView(R.id.ll_content) LinearLayout llContent;
    @BindView(R.id.tv_tip) TextView tvTip;
    @BindView(R.id.bt_start) Button btStart;
    @BindView(R.id.tv_money) TextView tvMoney;
    /**
     * Defaults used unless setText or setMoney replace them; money is read in show(), and tipText
     * is read when the tip sentence is built.
     */
    private String tipText = "100个金币";
    private String money = " 300.00元";
    private final Context context;
    /**
     * When true, every dismiss() ends by opening a SurpriseGoldDiamondDialog.
     */
    private boolean isSurprise;
    private CountDownTimer countDownTimer;
    private ObjectAnimator animatorAlpha;
    private AnimatorSet animatorSet;
    @BindView(R.id.imv_title) ImageView imvTitle;

    public MoneyTipDialog(Context context) {
        super(context, R.style.NormalDialog);
        this.context = context;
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

        // money is read here on each show, so setMoney must be called before show() to take
        // effect.
        tvMoney.setText(money);
        initDownTime();

        llContent.scheduleLayoutAnimation();

        // The button is hidden for 1000 ms and then fades in over 800 ms. The countdown therefore
        // starts about 1.8 s after show() and closes the dialog roughly 5.5 s after that.
        animatorAlpha = ObjectAnimator.ofFloat(btStart, "alpha", 0, 1);
        animatorAlpha.setDuration(800);//设置动画作用时间
        animatorAlpha.setStartDelay(1000);//设置延迟时间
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

    /**
     * Builds the countdown but does not start it. 5500 ms divided by 1000 gives 5s on the first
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
                MoneyTipDialog.this.dismiss();
            }
        };
    }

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

        // The timer is null after dismiss(), so a late end callback cannot start it.
        if (null != countDownTimer) {
            countDownTimer.start();
        }
    }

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
        if (null != animatorSet) {
            animatorSet.cancel();
        }

        // Runs after this dialog's own dismiss, so the follow-up dialog opens as this one closes,
        // whether the close came from the button or from the countdown.
        if (isSurprise) {
            new SurpriseGoldDiamondDialog(context).show();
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
            if (FastClickUtil.isFastClick()) return;
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        String tipStr = "仅差" + tipText + "可发起打款";
        SpannableStringBuilder style = new SpannableStringBuilder(tipStr);
        // Highlights tipText in red after the two-character prefix, at indices 2 to
        // tipText.length() + 2.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 2, tipText.length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvTip.setText(style);
        // The title image changes only when getRewardClass() returns 3; any other value keeps the
        // layout's image.
        if (XSBusiSdk.getRewardClass() == 3) {
            imvTitle.setImageResource(R.mipmap.icon_money_tip_title500);
        }
    }

    /**
     * Changes the tip only if called before processLogic reads tipText.
     */
    public void setText(String tipText) {
        this.tipText = tipText;
    }

    public void isShowSurpriseDialog(boolean isSurprise) {
        this.isSurprise = isSurprise;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Stretches the window to fill the screen in both directions.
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
        return R.layout.dialog_money_tip;
    }

    @Override
    public void onBackPressed() {
        // 点击返回键无效
    }

}

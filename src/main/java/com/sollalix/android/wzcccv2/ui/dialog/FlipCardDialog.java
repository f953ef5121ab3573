/*
 * Shows a full-screen three-card flip game that reveals a red-packet reward amount. initWidget
 * prepares the idle pulse, the per-card flip animators and the background spin, and processLogic
 * starts the pulse and a six-second countdown that picks the middle card itself if no card is
 * tapped. A tap, or the countdown ending, calls translationView: it requests the reward through
 * XSBusiSdk, swaps the chosen card into the middle slot, writes the amounts and calls showCard,
 * which flips the chosen card first and the others a second later, then calls moveCard after 2.2 s
 * to reveal the result. When the continue button has faded in, a 5.5 s countdown starts that
 * dismisses the dialog, and dismiss cancels both timers and the button pulse. setPkgConfig must be
 * called before any card is picked, because the amount labels are built from mPkgConfig.value.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.QuizValueUtil;
import com.sollalix.android.wzcccv2.utils.SharedPreferencesUtil;
import com.sollalix.android.wzcccv2.utils.ToastUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

/**
 * 翻牌弹窗
 */
public class FlipCardDialog extends BaseDialog {

    /**
     * Header views: moveCard fades imvTitle out and fades imvUser, imvOpenTitle, imvAmountTip and
     * btStart in.
     */
    @BindView(R.id.imv_title)
    ImageView imvTitle;
    @BindView(R.id.imv_user)
    ImageView imvUser;
    /**
     * Shows the remaining auto-pick seconds; llCountdown is hidden as soon as a card is chosen.
     */
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.ll_countdown)
    LinearLayout llCountdown;
    @BindView(R.id.imv_open_title)
    ImageView imvOpenTitle;
    /**
     * Receives the formatted configured value when a card is picked while a config is set.
     */
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.imv_amount_tip)
    ImageView imvAmountTip;
    @BindView(R.id.bt_start)
    Button btStart;

    /**
     * Kept from the constructor for the Glide head-image load in initWidget.
     */
    private Context context;

    /**
     * Each card is a clickable container that holds a front face and a back face; flipping turns
     * the front away and brings the back into view.
     */
    @BindView(R.id.flip_main_container_1)
    RelativeLayout mMainContainer1;
    @BindView(R.id.flip_card_front1)
    RelativeLayout mCardFront1;
    @BindView(R.id.flip_card_back1)
    RelativeLayout mCardBack1;
    @BindView(R.id.flip_main_container_2)
    RelativeLayout mMainContainer2;
    @BindView(R.id.flip_card_front2)
    RelativeLayout mCardFront2;
    @BindView(R.id.flip_card_back2)
    RelativeLayout mCardBack2;
    @BindView(R.id.flip_main_container_3)
    RelativeLayout mMainContainer3;
    @BindView(R.id.flip_card_front3)
    RelativeLayout mCardFront3;
    @BindView(R.id.flip_card_back3)
    RelativeLayout mCardBack3;
    /**
     * Result panel that moveCard makes visible and scales in.
     */
    @BindView(R.id.flip_end_view)
    RelativeLayout mEndView;
    /**
     * Background that moveCard spins with mRotateAnim behind the result.
     */
    @BindView(R.id.flip_anim_bg)
    ImageView mAnimBg;
    /**
     * Amount labels on the three card backs; the picked card's label gets the configured value and
     * the other two get fixed figures.
     */
    @BindView(R.id.tv_amount1)
    TextView tvAmount1;
    @BindView(R.id.tv_amount2)
    TextView tvAmount2;
    @BindView(R.id.tv_amount3)
    TextView tvAmount3;

    /**
     * Endless idle pulse on the three card fronts; it is started in processLogic and ended once a
     * card is picked.
     */
    private AnimatorSet mShowAnim;
    /**
     * Posts the delayed moveCard call. It is created in initData, so it runs on the looper of the
     * thread that called initData.
     */
    private Handler mFlipHandler;
    /**
     * One pair per card: RightOut turns that card's front away and LeftIn turns its back into
     * view, and showCard starts both of a pair together.
     */
    private AnimatorSet mLeftInAnimatorSet1;
    private AnimatorSet mRightOutAnimatorSet1;
    private AnimatorSet mLeftInAnimatorSet2;
    private AnimatorSet mRightOutAnimatorSet2;
    private AnimatorSet mLeftInAnimatorSet3;
    private AnimatorSet mRightOutAnimatorSet3;

    private Animation mRotateAnim;
    private AnimatorSet mCardAnim;
    /**
     * Endless pulse on the continue button, kept so dismiss can cancel it; X and Y are assigned in
     * the same step.
     */
    private ObjectAnimator mBtnScaleX;
    private ObjectAnimator mBtnScaleY;

    private CountDownTimer continueCountDownTimer;//继续答题按钮倒计时，结束后关闭弹窗
    private CountDownTimer autoFlipCountDownTimer;//6秒倒计时，结束后自动翻开第二张牌
    /**
     * Reward config from setPkgConfig; its value is shown as the won amount and its configId is
     * sent with the reward request.
     */
    private RedPacketRewardConfig mPkgConfig;

    /**
     * Only stores the context and applies the NormalDialog style; all widget setup waits for
     * initWidget.
     */
    public FlipCardDialog(Context context) {
        super(context, R.style.NormalDialog);
        this.context = context;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setWindowLocation();
        setCanceledOnTouchOutside(false);
        mFlipHandler = new Handler();
    }

    /**
     * Must be called before a card is picked, since the amount labels read mPkgConfig.value.
     */
    public void setPkgConfig(RedPacketRewardConfig config) {
        this.mPkgConfig = config;
    }

    /**
     * Stretches the dialog window to fill the screen in both directions and centres it.
     */
    private void setWindowLocation() {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_flip_card;
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        //结束动画背景旋转
        mRotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_image);
        LinearInterpolator lin = new LinearInterpolator();
        mRotateAnim.setInterpolator(lin);
        //提示放大
        mShowAnim = new AnimatorSet();

        // 0.95 => 1.05 => 0.95; 1.05 => 0.95 => 1.05
        ObjectAnimator cardOneX = ObjectAnimator.ofFloat(mCardFront1, "scaleX", 1.0f, 0.95f, 1.0f, 1.05f, 1.0f);
        // A repeat count of -1 equals ValueAnimator.INFINITE, so each 1500 ms cycle repeats until
        // mShowAnim is ended.
        cardOneX.setRepeatCount(-1);
        cardOneX.setDuration(1500);
        ObjectAnimator cardOneY = ObjectAnimator.ofFloat(mCardFront1, "scaleY", 1.0f, 0.95f, 1.0f, 1.05f, 1.0f);
        cardOneY.setRepeatCount(-1);
        cardOneY.setDuration(1500);
        // Card two runs the opposite phase. The five keyframes are 375 ms apart, so at 375 ms
        // cards one and three are at 0.95 while card two is at 1.05.
        ObjectAnimator cardTwoX = ObjectAnimator.ofFloat(mCardFront2, "scaleX", 1.0f, 1.05f, 1.0f, 0.95f, 1.0f);
        cardTwoX.setRepeatCount(-1);
        cardTwoX.setDuration(1500);
        ObjectAnimator cardTwoY = ObjectAnimator.ofFloat(mCardFront2, "scaleY", 1.0f, 1.05f, 1.0f, 0.95f, 1.0f);
        cardTwoY.setRepeatCount(-1);
        cardTwoY.setDuration(1500);
        ObjectAnimator cardThreeX = ObjectAnimator.ofFloat(mCardFront3, "scaleX", 1.0f, 0.95f, 1.0f, 1.05f, 1.0f);
        cardThreeX.setRepeatCount(-1);
        cardThreeX.setDuration(1500);
        ObjectAnimator cardThreeY = ObjectAnimator.ofFloat(mCardFront3, "scaleY", 1.0f, 0.95f, 1.0f, 1.05f, 1.0f);
        cardThreeY.setRepeatCount(-1);
        cardThreeY.setDuration(1500);

        // All six children share a 1500 ms duration and start together, so the three cards stay in
        // phase.
        mShowAnim.playTogether(cardOneX, cardOneY, cardTwoX, cardTwoY, cardThreeX, cardThreeY);

        // load the animations from XML as AnimatorSet
        mLeftInAnimatorSet1 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_flip_left_in);
        // Each card gets its own inflated pair, because setTarget points every child of a set at a
        // single view.
        mRightOutAnimatorSet1 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_flip_right_out);
        // 设置点击后的卡牌正反面
        mRightOutAnimatorSet1.setTarget(mCardFront1);
        mLeftInAnimatorSet1.setTarget(mCardBack1);

        mLeftInAnimatorSet2 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_flip_left_in);
        mRightOutAnimatorSet2 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_flip_right_out);
        // 设置点击后的卡牌正反面
        mRightOutAnimatorSet2.setTarget(mCardFront2);
        mLeftInAnimatorSet2.setTarget(mCardBack2);

        mLeftInAnimatorSet3 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_flip_left_in);
        mRightOutAnimatorSet3 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_flip_right_out);
        // 设置点击后的卡牌正反面
        mRightOutAnimatorSet3.setTarget(mCardFront3);
        mLeftInAnimatorSet3.setTarget(mCardBack3);

        //设置照相机距离，防止旋转时图片变形
        int distance = 16000;
        // The camera distance is scaled by screen density so the perspective looks the same on
        // every screen; at density 3.0 it is 48000.
        float scale = getContext().getResources().getDisplayMetrics().density * distance;
        mCardFront1.setCameraDistance(scale);
        mCardBack1.setCameraDistance(scale);
        mCardFront2.setCameraDistance(scale);
        mCardBack2.setCameraDistance(scale);
        mCardFront3.setCameraDistance(scale);
        mCardBack3.setCameraDistance(scale);
        // 切换动画
        mCardAnim = new AnimatorSet();

        //头像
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
        // translationView makes all three containers unclickable, so only the first accepted tap
        // picks a card.
        mMainContainer1.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            translationView(1);
        });
        mMainContainer2.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            translationView(2);
        });
        mMainContainer3.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            translationView(3);
        });
        // The continue button closes the dialog at once, and dismiss also cancels the close
        // countdown.
        btStart.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Both timers have to exist before the auto-pick timer is started below.
        initDownTime();

        mShowAnim.start();
        // When a pick ends the pulse, this listener removes itself before restarting the set, so
        // the restart does not call it again. The restart runs with zero duration and a reversed
        // interpolator.
        mShowAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animator.removeListener(this);

                animator.setDuration(0);
                animator.setInterpolator(new ReverseInterpolator());
                animator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Starts the six-second auto-pick; each tick writes the whole seconds left to tvCountdown.
        if (autoFlipCountDownTimer != null) {
            autoFlipCountDownTimer.start();
        }

    }
    private void translationView(int num) {
        // The reward request is sent only when a config is set, and the result is posted to the
        // main looper so the toast is shown on the UI thread.
        if (mPkgConfig != null) {
            tvMoney.setText(QuizValueUtil.getInstance().getFormatValue(mPkgConfig.value));
            XSBusiSdk.getRedPacketReward(mPkgConfig.configId, false,
                    (RedPacketRewardResult redPacketRewardResult) -> new Handler(Looper.getMainLooper()).post(() -> {
                        // Any non-zero code counts as a failure, and its message is shown.
                        if (redPacketRewardResult.code!=0){
                            ToastUtil.showShort(redPacketRewardResult.msg);
                        }
                    }));
        }


        mShowAnim.end();
        // Cancelling and nulling the auto-pick timer here means its onFinish cannot start a second
        // pick after a manual one.
        if (autoFlipCountDownTimer!=null){
            autoFlipCountDownTimer.cancel();
            autoFlipCountDownTimer=null;
        }
        llCountdown.setVisibility(View.GONE);
        mCardFront1.clearAnimation();
        mCardFront2.clearAnimation();
        mCardFront2.clearAnimation();

        // All three containers stop taking clicks, so no second card can be picked.
        mMainContainer1.setClickable(false);
        mMainContainer2.setClickable(false);
        mMainContainer3.setClickable(false);
        RelativeLayout targetView = null;
        // Cards 1 and 3 first swap places with the middle container. Card 2 is already in the
        // middle, so its labels are written and it flips straight away.
        if (num == 1) {
            targetView = mMainContainer1;
        } else if (num == 2) {
            String value1 = "\uffe5" + mPkgConfig.value;
            tvAmount1.setText(returnText("\uffe566.66"));
            tvAmount2.setText(returnText(value1));
            tvAmount3.setText(returnText("\uffe50.01"));
            showCard(2);
            return;
        } else if (num == 3) {
            targetView = mMainContainer3;
        }
        // Both views move by the gap between their left edges. With the target at left 40 and the
        // middle card at left 400, the target moves +360 and the middle card -360, so they swap
        // places in 700 ms.
        ObjectAnimator animatorOneX = ObjectAnimator.ofFloat(targetView, "translationX", mMainContainer2.getLeft() - targetView.getLeft());
        animatorOneX.setDuration(700);
        ObjectAnimator animatorTwo = ObjectAnimator.ofFloat(mMainContainer2, "translationX", targetView.getLeft() - mMainContainer2.getLeft());
        animatorTwo.setDuration(700);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorOneX, animatorTwo);
        animatorSet.start();
        // The labels are written and the flip starts only when the swap ends, so the chosen card
        // flips in the middle slot.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The picked container's label gets the configured value, and the other two get
                // the fixed figures.
                if (num==1){
                    String value1 = "\uffe5" + mPkgConfig.value;
                    tvAmount1.setText(returnText(value1));
                    tvAmount2.setText(returnText("\uffe566.66"));
                    tvAmount3.setText(returnText("\uffe50.01"));
                    showCard(1);
                } else if (num==3){
                    String value1 = "\uffe5" + mPkgConfig.value;
                    tvAmount1.setText(returnText("\uffe566.66"));
                    tvAmount2.setText(returnText("\uffe50.01"));
                    tvAmount3.setText(returnText(value1));
                    showCard(3);
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });



    }
    /**
     * Shrinks only the first character, so the input must be at least one character long or
     * setSpan throws.
     */
    private SpannableStringBuilder returnText(String v){
        // 需要展示的文本内容
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(v);
        // 设置部分文本的样式
        RelativeSizeSpan sizeSpan1 = new RelativeSizeSpan(0.6f); // 使用相对大小,0.6倍原始大小
        // Exclusive at both ends, so text inserted at either edge does not take the smaller size.
        spannableStringBuilder.setSpan(sizeSpan1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }
    private void initDownTime() {
        // millisUntilFinished / 1000 truncates, so a tick at 4700 ms shows 4; with a 5500 ms total
        // the first tick shows 5.
        continueCountDownTimer = new CountDownTimer(5500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (btStart != null) {
                    // The label is a fixed prefix followed by the whole seconds left, so 3700 ms
                    // shows 3.
                    btStart.setText("\u7ee7\u7eed\u7b54\u9898" + "\uff08" + millisUntilFinished / 1000 + "s\uff09");
                }
            }

            @Override
            public void onFinish() {
                // Timing out closes the dialog the same way a tap on the button does.
                dismiss();
            }
        };
        // If no card is picked within six seconds, the middle card is picked automatically.
        autoFlipCountDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCountdown.setText(millisUntilFinished / 1000 + "s");

            }

            @Override
            public void onFinish() {
                // The field is nulled first, so translationView finds no pending auto-pick to
                // cancel.
                if (autoFlipCountDownTimer != null) {
                    autoFlipCountDownTimer.cancel();
                    autoFlipCountDownTimer=null;
                }
                translationView(2);
            }
        };
    }


    // 切换动画
    private void showCard(int value) {

        // The picked card's pair starts at once and the other two pairs get a 1000 ms start delay,
        // so they turn one second later.
        if (value ==1){
            mRightOutAnimatorSet1.start();
            mLeftInAnimatorSet1.start();
            mRightOutAnimatorSet2.setStartDelay(1000);
            mLeftInAnimatorSet2.setStartDelay(1000);
            mRightOutAnimatorSet3.setStartDelay(1000);
            mLeftInAnimatorSet3.setStartDelay(1000);
            mRightOutAnimatorSet2.start();
            mLeftInAnimatorSet2.start();
            mRightOutAnimatorSet3.start();
            mLeftInAnimatorSet3.start();
        }else if (value ==2){
            mRightOutAnimatorSet2.start();
            mLeftInAnimatorSet2.start();
            mRightOutAnimatorSet1.setStartDelay(1000);
            mLeftInAnimatorSet1.setStartDelay(1000);
            mRightOutAnimatorSet3.setStartDelay(1000);
            mLeftInAnimatorSet3.setStartDelay(1000);
            mRightOutAnimatorSet1.start();
            mLeftInAnimatorSet1.start();
            mRightOutAnimatorSet3.start();
            mLeftInAnimatorSet3.start();
        }else if (value ==3){
            mRightOutAnimatorSet3.start();
            mLeftInAnimatorSet3.start();
            mRightOutAnimatorSet1.setStartDelay(1000);
            mLeftInAnimatorSet1.setStartDelay(1000);
            mRightOutAnimatorSet2.setStartDelay(1000);
            mLeftInAnimatorSet2.setStartDelay(1000);
            mRightOutAnimatorSet1.start();
            mLeftInAnimatorSet1.start();
            mRightOutAnimatorSet2.start();
            mLeftInAnimatorSet2.start();
        }

        // Every back gets the same opened background, set as soon as the flips start.
        mCardBack1.setBackgroundResource(R.mipmap.flip_money_card_open_bg);
        mCardBack2.setBackgroundResource(R.mipmap.flip_money_card_open_bg);
        mCardBack3.setBackgroundResource(R.mipmap.flip_money_card_open_bg);

        // 2.2秒后显示结束的view动画
        mFlipHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // value is the picked card, passed on so moveCard dims the other two.
                moveCard(value);
            }
        }, 2200);

    }

    private void moveCard(int value) {
        // The end view grows from 0.3 to 1.2 and settles at 1.0 within 500 ms.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mEndView, "scaleX", 0.3f, 1.2f, 1.0f);
        animatorX.setDuration(500);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mEndView, "scaleY", 0.3f, 1.2f, 1.0f);
        animatorY.setDuration(500);
        // The two unpicked containers drop to 0.9 alpha, while the picked one keeps its alpha.
        if (value ==1){
            mMainContainer2.setAlpha(0.9f);
            mMainContainer3.setAlpha(0.9f);
        }else if (value==2){
            mMainContainer1.setAlpha(0.9f);
            mMainContainer3.setAlpha(0.9f);
        }else if (value==3){
            mMainContainer1.setAlpha(0.9f);
            mMainContainer2.setAlpha(0.9f);
        }
        mCardAnim.playTogether(animatorX, animatorY);
        mEndView.setVisibility(View.VISIBLE);
        mCardAnim.start();

        // 背景旋转
        mAnimBg.setAnimation(mRotateAnim);
        mAnimBg.setVisibility(View.VISIBLE);
        imvUser.setVisibility(View.VISIBLE);
        imvOpenTitle.setVisibility(View.VISIBLE);
        imvAmountTip.setVisibility(View.VISIBLE);
        btStart.setVisibility(View.VISIBLE);
        //动画执行
        AnimatorSet setAnim = new AnimatorSet();
        // The old title fades out in 100 ms, while the avatar, the open title and the amount tip
        // fade in over 1000 to 1300 ms, all starting together.
        ObjectAnimator titleAlphaAnim = ObjectAnimator.ofFloat(imvTitle, "alpha", 1f, 0f);
        titleAlphaAnim.setDuration(100);
        ObjectAnimator userAlphaAnim = ObjectAnimator.ofFloat(imvUser, "alpha", 0f, 1f);
        userAlphaAnim.setDuration(1300);
        ObjectAnimator openTitleAlphaAnim = ObjectAnimator.ofFloat(imvOpenTitle, "alpha", 0f, 1f);
        openTitleAlphaAnim.setDuration(1000);
        ObjectAnimator amountTipAlphaAnim = ObjectAnimator.ofFloat(imvAmountTip, "alpha", 0f, 1f);
        amountTipAlphaAnim.setDuration(1300);
        setAnim.playTogether(titleAlphaAnim, userAlphaAnim, openTitleAlphaAnim,amountTipAlphaAnim);
        setAnim.start();

        // The button fades in on its own animator because its end starts both the pulse and the
        // close countdown.
        ValueAnimator buttonAlphaAnim = ObjectAnimator.ofFloat(btStart, "alpha", 0f, 1f);
        buttonAlphaAnim.setDuration(1000);
        buttonAlphaAnim.start();
        buttonAlphaAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // A fade-in that ends after a tap has dismissed the dialog starts no pulse.
                if (!isShowing()) {
                    return;
                }
                // With REVERSE each 500 ms pass runs back, so the button grows to 1.05 and shrinks
                // back once per second until dismiss cancels it.
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(btStart, "scaleX", 1.0f, 1.05f);
                animatorX.setDuration(500);
                animatorX.setRepeatCount(ValueAnimator.INFINITE);
                animatorX.setRepeatMode(ValueAnimator.REVERSE);
                animatorX.start();
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(btStart, "scaleY", 1.0f, 1.05f);
                animatorY.setDuration(500);
                animatorY.setRepeatCount(ValueAnimator.INFINITE);
                animatorY.setRepeatMode(ValueAnimator.REVERSE);
                animatorY.start();
                mBtnScaleX = animatorX;
                mBtnScaleY = animatorY;
                // The 5.5 s close countdown starts only after the button is fully shown.
                if (continueCountDownTimer!=null){
                    continueCountDownTimer.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }
    @Override
    public void dismiss() {
        // After the window closes, both timers are cancelled and nulled, so no later tick or
        // finish can call dismiss or translationView again.
        super.dismiss();
        if (continueCountDownTimer!=null){
            continueCountDownTimer.cancel();
            continueCountDownTimer=null;
        }
        if (autoFlipCountDownTimer!=null){
            autoFlipCountDownTimer.cancel();
            autoFlipCountDownTimer=null;
        }
        // mBtnScaleY is assigned in the same step as mBtnScaleX, so one null check covers both.
        if (mBtnScaleX != null) {
            mBtnScaleX.cancel();
            mBtnScaleY.cancel();
        }
    }
    /**
     * Back does nothing, and taps outside are ignored too, so the dialog closes itself only
     * through the button or the countdown.
     */
    @Override
    public void onBackPressed() {
        //不做处理
    }

    /**
     * Mirrors a delegate interpolator by returning 1 minus the delegate's value; with a linear
     * delegate, 0.25 becomes 0.75.
     */
    private static class ReverseInterpolator implements Interpolator {
        private final Interpolator delegate;

        public ReverseInterpolator(Interpolator delegate) {
            super();
            this.delegate = delegate;
        }

        /**
         * Defaults to a linear delegate, which gives 1 - v.
         */
        public ReverseInterpolator() {
            this(new LinearInterpolator());
        }

        @Override
        public float getInterpolation(float v) {
            return 1.0f - delegate.getInterpolation(v);
        }
    }
}

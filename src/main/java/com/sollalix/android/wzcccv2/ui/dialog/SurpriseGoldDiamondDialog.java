/*
 * Shows a full-screen dialog with three face-down cards: the user picks one, or the middle one is
 * picked when a six-second countdown ends, and then every card flips to show an amount.
 * processLogic reads the reward class and amount from XSBusiSdk, fills money1..money3, and starts
 * the pulsing animation and the countdown. A pick calls translationView, which moves the picked
 * card to the middle so it shows money1, then calls showCard. showCard flips the cards and, 2200
 * ms later, calls moveCard to show the end view, the tip and the close button. initWidget builds
 * the shared animators, so it must run before processLogic or any click.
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
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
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
import com.sollalix.android.wzcccv2.utils.BigDecimalUtil;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.SharedPreferencesUtil;
import com.valrera.android.xsbusi.XSBusiSdk;

/**
 * 惊喜大礼包
 */
public class SurpriseGoldDiamondDialog extends BaseDialog {
    @BindView(R.id.imv_user)
    ImageView imvUser;
    @BindView(R.id.imv_title)
    ImageView imvTitle;
    @BindView(R.id.imv_open_bg)
    ImageView imvOpenBg;
    @BindView(R.id.tv_select_amount)
    TextView tvSelectAmount;
    @BindView(R.id.ll_countdown)
    LinearLayout llCountdown;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @BindView(R.id.flip_main_container_1)
    RelativeLayout mMainContainer1;
    @BindView(R.id.flip_main_container_2)
    RelativeLayout mMainContainer2;
    @BindView(R.id.flip_main_container_3)
    RelativeLayout mMainContainer3;
    @BindView(R.id.flip_card_back1)
    RelativeLayout mCardBack1;
    @BindView(R.id.flip_card_back2)
    RelativeLayout mCardBack2;
    @BindView(R.id.flip_card_back3)
    RelativeLayout mCardBack3;
    @BindView(R.id.flip_card_front1)
    RelativeLayout mCardFront1;
    @BindView(R.id.flip_card_front2)
    RelativeLayout mCardFront2;
    @BindView(R.id.flip_card_front3)
    RelativeLayout mCardFront3;
    @BindView(R.id.flip_end_view)
    RelativeLayout mEndView;
    @BindView(R.id.flip_anim_bg)
    ImageView mAnimBg;
    /**
     * Kept for Glide in initWidget; the other calls use getContext().
     */
    private Context context;
    /**
     * Reused by every moveCard call, which adds its two scale animators to it with playTogether.
     */
    private AnimatorSet mCardAnim;
    /**
     * Created in initData; showCard uses it to delay moveCard by 2200 ms.
     */
    private Handler mFlipHandler;
    private Animation mRotateAnim;
    /**
     * Runs the pulse on all three card fronts until translationView ends it.
     */
    private AnimatorSet mShowAnim;

    /**
     * The left-in sets flip a card back into view and the right-out sets flip a card front away.
     * Index N targets card N.
     */
    private AnimatorSet mLeftInAnimatorSet1;
    private AnimatorSet mLeftInAnimatorSet2;
    private AnimatorSet mLeftInAnimatorSet3;
    private AnimatorSet mRightOutAnimatorSet1;
    private AnimatorSet mRightOutAnimatorSet2;
    private AnimatorSet mRightOutAnimatorSet3;
    @BindView(R.id.tv_amount1)
    TextView tvAmount1;
    @BindView(R.id.tv_amount2)
    TextView tvAmount2;
    @BindView(R.id.tv_amount3)
    TextView tvAmount3;
    /**
     * money1 is the top amount and money2 and money3 are lower ones. processLogic sets all three
     * before any pick can happen, and translationView places them so the picked card always shows
     * money1.
     */
    private String money1;
    private String money2;
    private String money3;

    @BindView(R.id.tv_amount_tip)
    TextView tvAmountTip;

    public interface OnListener{
        public void OnRewardClose(String coin);
        public void OnDirectClose(String adType,boolean isReward,boolean isLhb);
    }
    /**
     * Null means the countdown was never built, has finished, or was cancelled by a pick or by
     * dismiss.
     */
    private CountDownTimer autoFlipCountDownTimer;
    public SurpriseGoldDiamondDialog(Context context) {
        super(context, R.style.NormalDialog);
        this.context=context;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Must run after the dialog's window exists, because it edits getWindow()'s attributes.
        initWindowLocation();
        // With the empty onBackPressed below, touches outside and the back key cannot close the
        // dialog. In this class, only the tvNext click calls dismiss.
        setCanceledOnTouchOutside(false);
        mFlipHandler = new Handler();
    }

    //窗口全屏并居中
    private void initWindowLocation() {
        //获取当前Activity所在的窗体
        Window dialogWindow = getWindow();
        // The window size is set to MATCH_PARENT in both directions, so the dialog covers the
        // screen and its layout controls all placement.
        WindowManager.LayoutParams lp =dialogWindow.getAttributes();

        //获取窗口属性
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height =  WindowManager.LayoutParams.MATCH_PARENT;
        //设置居中
        lp.gravity = Gravity.CENTER;
        //属性设置
        dialogWindow.setAttributes(lp);
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        // The rotating animation is only attached to mAnimBg later in moveCard; here it is loaded
        // and given a linear interpolator so the spin keeps a constant speed.
        mRotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_image);
        LinearInterpolator lir = new LinearInterpolator();
        mRotateAnim.setInterpolator(lir);

        mShowAnim = new AnimatorSet();
        // Each pulse scales a front 1 → 0.95 → 1 → 1.05 → 1 over 1500 ms and repeats without end.
        // Card 2 uses the opposite order, so the middle card grows while the outer two shrink.
        ObjectAnimator cardOneX = ObjectAnimator.ofFloat(mCardFront1, "scaleX", 1f, 0.95f, 1f, 1.05f, 1f);
        cardOneX.setRepeatCount(ValueAnimator.INFINITE);
        cardOneX.setDuration(1500);
        ObjectAnimator cardOneY = ObjectAnimator.ofFloat(mCardFront1, "scaleY", 1f, 0.95f, 1f, 1.05f, 1f);
        cardOneY.setRepeatCount(ValueAnimator.INFINITE);
        cardOneY.setDuration(1500);

        ObjectAnimator cardTwoX = ObjectAnimator.ofFloat(mCardFront2, "scaleX", 1f, 1.05f, 1f, 0.95f, 1f);
        cardTwoX.setRepeatCount(ValueAnimator.INFINITE);
        cardTwoX.setDuration(1500);
        ObjectAnimator cardTwoY = ObjectAnimator.ofFloat(mCardFront2, "scaleY", 1f, 1.05f, 1f, 0.95f, 1f);
        cardTwoY.setRepeatCount(ValueAnimator.INFINITE);
        cardTwoY.setDuration(1500);


        ObjectAnimator cardThreeX = ObjectAnimator.ofFloat(mCardFront3, "scaleX", 1f, 0.95f, 1f, 1.05f, 1f);
        cardThreeX.setRepeatCount(ValueAnimator.INFINITE);
        cardThreeX.setDuration(1500);
        ObjectAnimator cardThreeY = ObjectAnimator.ofFloat(mCardFront3, "scaleY", 1f, 0.95f, 1f, 1.05f, 1f);
        cardThreeY.setRepeatCount(ValueAnimator.INFINITE);
        cardThreeY.setDuration(1500);
        mShowAnim.playTogether(cardOneX, cardOneY,cardTwoX,cardTwoY ,cardThreeX ,cardThreeY);
        // Each card gets its own inflated pair of sets, because one AnimatorSet can only target
        // one view. showCard sets start delays on these same objects and reuses them.
        mLeftInAnimatorSet1 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_flip_left_in);
        mRightOutAnimatorSet1 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_flip_right_out);
        mRightOutAnimatorSet1.setTarget(mCardFront1);
        mLeftInAnimatorSet1.setTarget(mCardBack1);

        mLeftInAnimatorSet2 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_flip_left_in);
        mRightOutAnimatorSet2 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_flip_right_out);
        mRightOutAnimatorSet2.setTarget(mCardFront2);
        mLeftInAnimatorSet2.setTarget(mCardBack2);

        mLeftInAnimatorSet3 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_flip_left_in);
        mRightOutAnimatorSet3 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_flip_right_out);
        mRightOutAnimatorSet3.setTarget(mCardFront3);
        mLeftInAnimatorSet3.setTarget(mCardBack3);


        DisplayMetrics d = getContext().getResources().getDisplayMetrics();
        // A large camera distance keeps the 3D flip from looking stretched. For example, density 3
        // gives 48000 px. Fronts and backs use the same value so both halves of a flip match.
        float distance = 16000 * d.density;
        mCardFront1.setCameraDistance(distance);
        mCardBack1.setCameraDistance(distance);

        mCardFront2.setCameraDistance(distance);
        mCardBack2.setCameraDistance(distance);

        mCardFront3.setCameraDistance(distance);
        mCardBack3.setCameraDistance(distance);
        mCardAnim = new AnimatorSet();

        // Loads the avatar URL saved under "user_head_img" as a circle crop. The default head
        // image shows while loading and if the load fails. imvUser stays hidden until moveCard
        // shows it.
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
        // Each container click is ignored when FastClickUtil reports a fast repeat. Otherwise it
        // starts the pick for its own position.
        mMainContainer1.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()){
                return;
            }
            translationView(1);
        });
        mMainContainer2.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()){
                return;
            }
            translationView(2);
        });
        mMainContainer3.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()){
                return;
            }
            translationView(3);
        });
        tvNext.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()){
                return;
            }
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Builds the timer first so the null check at the end of this method finds it.
        initDownTime();
        // Stays 0 when the reward class is neither 1 nor 2, which leads to the fixed 0.02 / 0.01
        // amounts below.
        double amount=0;
        int rewardClass = XSBusiSdk.getRewardClass();
        if (rewardClass == 1) {
            imvOpenBg.setImageResource(R.mipmap.icon_card_open_bg_gold);
           // Double.parseDouble throws if the SDK string is null or not a number.
           amount=Double.parseDouble(XSBusiSdk.getGoldAmount());
        }else if (rewardClass==2){
            imvOpenBg.setImageResource(R.mipmap.icon_card_open_bg_diamond);
            amount=Double.parseDouble(XSBusiSdk.getDiamondAmount());
        }
        // Only an amount above 0.02 uses the real value. Exactly 0.02 goes to the else branch,
        // which gives "0.02", "0.01" and the text card.
        if (amount>0.02){
            if (XSBusiSdk.getRewardClass() == 1) {
                // Concatenating a double uses Double.toString, so an SDK value "1" shows as "1.0".
                // money2 is BigDecimalUtil.div of the amount by 2.0 with 2 as its last argument.
                money1=""+Double.parseDouble(XSBusiSdk.getGoldAmount());
                money2=""+BigDecimalUtil.div(Double.parseDouble(XSBusiSdk.getGoldAmount()),2.0,2);
            }else if (XSBusiSdk.getRewardClass()==2){
                money1=""+Double.parseDouble(XSBusiSdk.getDiamondAmount());
                money2=""+ BigDecimalUtil.div(Double.parseDouble(XSBusiSdk.getDiamondAmount()),2.0,2);
            }
            money3="0.01";
        }else{
            money1="0.02";
            money2="0.01";
            money3="继续加油";
        }
        // The amount that any pick will reveal is known up front, because the picked card is
        // always given money1.
        tvSelectAmount.setText(money1);
        mShowAnim.start();
        // This listener is added after start, but the set repeats without end, so it can only fire
        // once translationView calls end.
        mShowAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removed first so the restart below does not call this listener again.
                animation.removeListener(this);
                // With zero duration and the reversed interpolator, the set goes straight to
                // interpolated fraction 0. That is each animator's first keyframe, 1f, so the card
                // fronts go back to normal size after the pick.
                animation.setDuration(0);
                animation.setInterpolator(new ReverseInterpolator(new LinearInterpolator()));
                animation.start();
            }
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        if (autoFlipCountDownTimer != null) {
            autoFlipCountDownTimer.start();
        }
    }
    private void initDownTime() {
        // Runs for 6000 ms and ticks every 1000 ms.
        autoFlipCountDownTimer = new CountDownTimer(6000, 1000) {


            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4999 ms left shows "4s".
                tvCountdown.setText((millisUntilFinished/1000)+"s");
            }

            @Override
            public void onFinish() {
                // Cleared before translationView so its own cancel-and-null step is skipped for a
                // timer that has already finished.
                if (autoFlipCountDownTimer != null) {
                    autoFlipCountDownTimer.cancel();
                    autoFlipCountDownTimer = null;
                }
                // No pick within six seconds chooses the middle card.
                translationView(2);
            }
        };
    }

    private void translationView(int num) {
        // Stops the pulse, and the listener set in processLogic resets the scale.
        mShowAnim.end();
        // Cancelling here stops the timer's onFinish from starting a second pick after a click.
        if (autoFlipCountDownTimer != null) {
            autoFlipCountDownTimer.cancel();
            autoFlipCountDownTimer = null;
        }
        llCountdown.setVisibility(View.GONE);
        // 清除动画效果
        mCardFront1.clearAnimation();
        mCardFront2.clearAnimation();
        mCardFront2.clearAnimation();
        // All three containers stop taking clicks, so only one swap and flip sequence can run.
        mMainContainer1.setClickable(false);
        mMainContainer2.setClickable(false);
        mMainContainer3.setClickable(false);
        RelativeLayout currentView=null;
        if (num==1){
            currentView=mMainContainer1;
        }else if (num==2){
            // The middle container is already centred, so it skips the slide and fills the amounts
            // and flips at once. The middle card gets money1.
            tvAmount1.setText(returnText(money2));
            tvAmount2.setText(returnText(money1));
            tvAmount3.setText(returnText(money3));
            // 选择中间
            showCard(2);
            return;
        }else if (num==3){
            currentView=mMainContainer3;
        }
        // 控件平移动画
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(currentView, "translationX", mMainContainer2.getLeft() - currentView.getLeft());
        animator1.setDuration(700);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(mMainContainer2, "translationX", currentView.getLeft() - mMainContainer2.getLeft());
        animator3.setDuration(700);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1,animator3);
        animatorSet.start();
        // The listener is added right after start, which is fine because the 700 ms end has not
        // happened yet. Amounts are written only when the slide ends.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (num == 1) {
                    // For a left pick, tvAmount1 gets money1. The two cards left unpicked show
                    // money2 and money3.
                    tvAmount1.setText(returnText(money1));
                    tvAmount2.setText(returnText(money2));
                    tvAmount3.setText(returnText(money3));
                    // 选择左侧
                    showCard(1);
                }else if (num == 3){
                    // For a right pick, tvAmount3 gets money1 and the other two get money2 and
                    // money3.
                    tvAmount1.setText(returnText(money2));
                    tvAmount2.setText(returnText(money3));
                    tvAmount3.setText(returnText(money1));
                    // 选择右边
                    showCard(3);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void showCard(int num) {

        // The picked card flips at once, and the other two flip 1000 ms later. The start delays
        // stay set on these sets after they run.
        if (num==1){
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
        }else if (num==2){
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
        }else if (num==3){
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

        // The back image is chosen by reward class: class 1 and class 2 each have their own image,
        // and any other value keeps the flip_money_card_open_bg default.
        int bgRes = R.mipmap.flip_money_card_open_bg;
        if (XSBusiSdk.getRewardClass() == 1) {
            bgRes = R.mipmap.flip_gold_card_open_bg;
        }else if (XSBusiSdk.getRewardClass()==2){
            bgRes = R.mipmap.flip_diamond_card_open_bg;
        }
        mCardBack1.setBackgroundResource(bgRes);
        mCardBack2.setBackgroundResource(bgRes);
        mCardBack3.setBackgroundResource(bgRes);

        // 2200 ms leaves time for the delayed flips to finish before the end view appears. The
        // delay is tied to the handler, not to the animators.
        mFlipHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                moveCard(num);
            }
        }, 2200);
    }

    private void moveCard(int num) {
        // The end view pops from 0.3 up to 1.2 and settles at 1.0 over 500 ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mEndView, "scaleX", 0.3f, 1.2f, 1.0f);
        animator1.setDuration(500);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mEndView, "scaleY", 0.3f, 1.2f, 1.0f);
        animator2.setDuration(500);


        // The two unpicked containers are slightly faded so the picked one stands out.
        if (num==1){
            mMainContainer2.setAlpha(0.9f);
            mMainContainer3.setAlpha(0.9f);
        }else if (num==2){
            mMainContainer1.setAlpha(0.9f);
            mMainContainer3.setAlpha(0.9f);
        }else if (num==3){
            mMainContainer1.setAlpha(0.9f);
            mMainContainer2.setAlpha(0.9f);
        }
        mCardAnim.playTogether(animator1, animator2);
        mEndView.setVisibility(View.VISIBLE);
        mCardAnim.start();
        // setAnimation attaches the rotation to mAnimBg; it runs once the view becomes visible on
        // the next line.
        mAnimBg.setAnimation(mRotateAnim);
        mAnimBg.setVisibility(View.VISIBLE);
        imvUser.setVisibility(View.VISIBLE);
        tvAmountTip.setVisibility(View.VISIBLE);
        tvNext.setVisibility(View.VISIBLE);
        Spanned spanned=null;
        // This default is only kept when the reward class is not 1 or 2, and in that case the tip
        // is hidden anyway.
        String money="100个金币";
        int rewardClass = XSBusiSdk.getRewardClass();
        if (rewardClass == 1) {
            // The remaining amount is whatever BigDecimalUtil.sub returns for the SDK limit minus
            // the current amount, followed by the unit.
            money=(BigDecimalUtil.sub(XSBusiSdk.getRewardClassLimit(),Double.parseDouble(XSBusiSdk.getGoldAmount())))+"个金币";
        }else if (rewardClass==2){
            money=(BigDecimalUtil.sub(XSBusiSdk.getRewardClassLimit(),Double.parseDouble(XSBusiSdk.getDiamondAmount())))+"个钻石";
        }else{
            tvAmountTip.setVisibility(View.INVISIBLE);
        }

        // Html.fromHtml colours the fixed prefix white and the remaining amount orange.
        String contentText="<font color='#ffffff'>"+"离提现300元仅差"+"</font>"+
                "<font color='#FF7058'>"+money+"</font>";
        spanned=
                Html.fromHtml(contentText);
        tvAmountTip.setText(spanned);
        AnimatorSet animatorSet = new AnimatorSet();
        // The title fades out in 100 ms while the avatar and tip fade in over 1300 ms.
        ObjectAnimator animatorLogoAlpha = ObjectAnimator.ofFloat(imvTitle, "alpha", 1f, 0f);
        animatorLogoAlpha.setDuration(100);
        ObjectAnimator animatorUserAlpha = ObjectAnimator.ofFloat(imvUser, "alpha", 0f, 1f);
        animatorUserAlpha.setDuration(1300);
        ObjectAnimator animatorContentAlpha = ObjectAnimator.ofFloat(tvAmountTip, "alpha", 0f, 1f);
        animatorContentAlpha.setDuration(1300);
        animatorSet.playTogether(animatorLogoAlpha,animatorUserAlpha,animatorContentAlpha);
        animatorSet.start();
        // The close button only reaches 0.7 alpha, so it stays partly see-through.
        ObjectAnimator animatorNextAlpha = ObjectAnimator.ofFloat(tvNext, "alpha", 0f, 0.7f);
        animatorNextAlpha.setDuration(500);
        animatorNextAlpha.start();
    }
    /**
     * Mirrors any interpolator: the result is 1 minus the wrapped interpolator's output. For
     * example, a linear input of 0.25 gives 0.75, and an input of 1 gives 0.
     */
    private static class ReverseInterpolator implements Interpolator {

        /**
         * 真正的插值器
         */
        private final Interpolator delegate;

        public ReverseInterpolator(Interpolator delegate) {
            this.delegate = delegate;
        }

        public ReverseInterpolator() {
            this(new LinearInterpolator());
        }

        @Override
        public float getInterpolation(float input) {
            return 1 - delegate.getInterpolation(input);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_surprise_gold_diamond;
    }

    @Override
    public void dismiss() {
        // The timer is also cancelled here, so onFinish cannot call translationView on a dialog
        // that is already closed.
        super.dismiss();
        if (autoFlipCountDownTimer != null) {
            autoFlipCountDownTimer.cancel();
            autoFlipCountDownTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    private String returnText( String coin) {
        return coin;
    }
}

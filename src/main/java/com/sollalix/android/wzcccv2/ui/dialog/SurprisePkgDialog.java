/*
 * Runs a three-card pick-a-reward dialog. After setRewardConfig supplies the reward, processLogic
 * derives three amount strings, starts the card pulse and a six-second countdown, and then either
 * a card tap or the end of the countdown calls translationView once. translationView stops the
 * pulse and timer, disables the cards, slides a tapped side card into the middle, and writes the
 * amounts so the picked card always shows money1. showCard flips the picked card at once and the
 * other two a second later, and 2.2 s after that moveCard reveals the result panel with the
 * remaining-amount tip and two buttons that report to OnListener and dismiss.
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
import com.sollalix.android.wzcccv2.utils.BigDecimalUtil;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.QuizValueUtil;
import com.sollalix.android.wzcccv2.utils.SharedPreferencesUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

/**
 * setRewardConfig must be called before processLogic runs, because processLogic, moveCard and both
 * button handlers read redPacketRewardConfig without a null check. Back presses and outside taps
 * never close the dialog, so only the two result buttons or an outside dismiss() end it.
 */
public class SurprisePkgDialog extends BaseDialog {

    /**
     * Runs any interpolator backwards. With the default linear delegate, input 0 gives 1, 0.25
     * gives 0.75 and 1 gives 0, so an animator driven by it moves from its end values to its start
     * values.
     */
    private static class ReverseInterpolator implements Interpolator {
        private final Interpolator delegate;

        public ReverseInterpolator(Interpolator interpolator) {
            this.delegate = interpolator;
        }

        public ReverseInterpolator() {
            this(new LinearInterpolator());
        }

        @Override
        public float getInterpolation(float v) {
            return 1 - delegate.getInterpolation(v);
        }

    }

    /**
     * Receives the result just before the dialog dismisses. OnRewardClose comes from the start
     * button and OnDirectClose from the next text. Both get redPacketRewardConfig.configId.
     */
    public interface OnListener {
        void OnRewardClose(String command);

        void OnDirectClose(String command, boolean playVideo, boolean playVideoEx);
    }

    /**
     * Each card has three views: a container that takes taps and slides, a front face that pulses,
     * and a back face revealed by the flip. Set 2 is the middle card, and translationView slides
     * the side cards toward it.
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
     * Spins with mRotateAnim behind the result once moveCard makes it visible.
     */
    @BindView(R.id.flip_anim_bg)
    ImageView mAnimBg;
    /**
     * Result panel that moveCard scales in from 0.3 through 1.2 to 1.
     */
    @BindView(R.id.flip_end_view)
    RelativeLayout mEndView;

    //带时间的倒计时
    private CountDownTimer autoFlipCountDownTimer;

    private OnListener mListener;
    /**
     * Kept for the Glide avatar load in initWidget.
     */
    private Context context;

    @BindView(R.id.tv_countdown)
    TextView tvCountdown;

    @BindView(R.id.tv_amount_tip)
    TextView tvAmountTip;

    @BindView(R.id.ll_countdown)
    LinearLayout llCountdown;

    /**
     * Shows money1 as soon as processLogic runs, before any card is picked.
     */
    @BindView(R.id.tv_select_amount)
    TextView tvSelectAmount;

    /**
     * The three card amounts are written only in translationView, after the positions are settled.
     */
    @BindView(R.id.tv_amount1)
    TextView tvAmount1;

    @BindView(R.id.tv_amount2)
    TextView tvAmount2;

    @BindView(R.id.tv_amount3)
    TextView tvAmount3;

    @BindView(R.id.imv_title)
    ImageView imvTitle;

    @BindView(R.id.imv_open_bg)
    ImageView imvOpenBg;

    @BindView(R.id.imv_user)
    ImageView imvUser;

    /**
     * tvNext and btStart stay hidden until moveCard shows them.
     */
    @BindView(R.id.tv_next)
    TextView tvNext;

    @BindView(R.id.bt_start)
    Button btStart;

    /**
     * Supplies rewardClass, value, configId and both extra-reward flags.
     */
    private RedPacketRewardConfig redPacketRewardConfig;

    public SurprisePkgDialog(Context context) {
        super(context, R.style.NormalDialog);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_surprise_pkg;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setWindowLocation();
        setCanceledOnTouchOutside(false);
        // A no-arg Handler binds to the looper of the calling thread. It must exist before
        // showCard posts the delayed moveCard.
        mFlipHandler = new Handler();
    }

    public void setRewardConfig(RedPacketRewardConfig redPacketRewardConfig) {
        this.redPacketRewardConfig = redPacketRewardConfig;
    }

    /**
     * Makes the dialog window fill the whole screen.
     */
    private void setWindowLocation() {
        Window window = this.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.MATCH_PARENT;
        attr.gravity = Gravity.CENTER;
        window.setAttributes(attr);
    }

    /**
     * Builds every reusable animator once. The pulse set, the three flip pairs and the empty
     * mCardAnim are later started from processLogic, showCard and moveCard.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        mRotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_image);
        Interpolator interpolator = new LinearInterpolator();
        mRotateAnim.setInterpolator(interpolator);
        // 创建动画序列
        mShowAnim = new AnimatorSet();
        // 让卡片循环晃动
        ObjectAnimator showAnim01 = ObjectAnimator.ofFloat(mCardFront1, "scaleX", 1, 0.95f, 1, 1.05f, 1);
        // A repeat count of -1 is ValueAnimator.INFINITE, so mShowAnim never ends by itself. Only
        // the end() call in translationView stops it.
        showAnim01.setRepeatCount(-1);
        showAnim01.setDuration(1500);
        ObjectAnimator showAnim02 = ObjectAnimator.ofFloat(mCardFront1, "scaleY", 1, 0.95f, 1, 1.05f, 1);
        showAnim02.setRepeatCount(-1);
        showAnim02.setDuration(1500);
        //与卡片01晃动相反
        ObjectAnimator showAnim03 = ObjectAnimator.ofFloat(mCardFront2, "scaleX", 1, 1.05f, 1, 0.95f, 1);
        showAnim03.setRepeatCount(-1);
        showAnim03.setDuration(1500);
        ObjectAnimator showAnim04 = ObjectAnimator.ofFloat(mCardFront2, "scaleY", 1, 1.05f, 1, 0.95f, 1);
        showAnim04.setRepeatCount(-1);
        showAnim04.setDuration(1500);
        //与卡片01晃动相同
        ObjectAnimator showAnim05 = ObjectAnimator.ofFloat(mCardFront3, "scaleX", 1, 0.95f, 1, 1.05f, 1);
        showAnim05.setRepeatCount(-1);
        showAnim05.setDuration(1500);
        ObjectAnimator showAnim06 = ObjectAnimator.ofFloat(mCardFront3, "scaleY", 1, 0.95f, 1, 1.05f, 1);
        showAnim06.setRepeatCount(-1);
        showAnim06.setDuration(1500);
        // AnimatorSet.playTogether() 同时播放里面的动画效果
        mShowAnim.playTogether(showAnim01, showAnim02, showAnim03, showAnim04, showAnim05, showAnim06);
        // AnimatorInflater.loadAnimator 通过资源文件的方式实例化出来
        mLeftInAnimatorSet1 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_flip_left_in);
        mRightOutAnimatorSet1 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_flip_right_out);
        // Each card gets its own inflated pair. The out set targets the front face and the in set
        // the back face, and showCard starts both together.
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
        // Scaling the camera distance by screen density keeps the 3D flip at the same perspective
        // on every screen. A small distance would stretch or clip the faces mid-turn.
        float scale = getContext().getResources().getDisplayMetrics().density * 16000;
        mCardFront1.setCameraDistance(scale);
        mCardBack1.setCameraDistance(scale);
        mCardFront2.setCameraDistance(scale);
        mCardBack2.setCameraDistance(scale);
        mCardFront3.setCameraDistance(scale);
        mCardBack3.setCameraDistance(scale);
        mCardAnim = new AnimatorSet();
        // Loads the stored avatar URL circle-cropped. The default head image is shown while
        // loading and on failure.
        Glide.with(context).load(SharedPreferencesUtil.getInstance().getString("user_head_img"))
                .apply(new RequestOptions().transform(new CircleCrop())).placeholder(R.mipmap.setting_img_default_head)
                .error(R.mipmap.setting_img_default_head)
                .into(imvUser);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // FastClickUtil drops rapid repeat taps. The first accepted tap disables all three
        // containers inside translationView, so only one pick happens.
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

        btStart.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // The listener is optional; the dialog dismisses either way.
            if (mListener != null)
                mListener.OnRewardClose(redPacketRewardConfig.configId);
            dismiss();
        });
        tvNext.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // hasExtraReward and hasExtraRewardv2 arrive as the playVideo and playVideoEx
            // arguments.
            if (mListener != null)
                mListener.OnDirectClose(redPacketRewardConfig.configId, redPacketRewardConfig.hasExtraReward, redPacketRewardConfig.hasExtraRewardv2);
            dismiss();
        });
    }


    @Override
    protected void processLogic() {
        super.processLogic();
        // The timer must be created here before the start() call at the end of this method.
        initDownTime();

        // The task chest (4) shares the money background. Any other class leaves the layout's
        // default image.
        if (redPacketRewardConfig.rewardClass == CLASS_MONEY || redPacketRewardConfig.rewardClass == CLASS_TASK_CHEST) {
            imvOpenBg.setImageResource(R.mipmap.flip_img_card_open_bg);
        } else if (redPacketRewardConfig.rewardClass == CLASS_GOLD) {
            imvOpenBg.setImageResource(R.mipmap.icon_card_open_bg_gold);
        } else if (redPacketRewardConfig.rewardClass == CLASS_DIAMOND) {
            imvOpenBg.setImageResource(R.mipmap.icon_card_open_bg_diamond);
        }

        // Example: a value of 3.0 gives money1 = format(3.0), money2 = format(1.5) and money3 =
        // "0.01". A value of 0.02f widens to about 0.0199999996, which is not above 0.02, so it
        // takes the fixed branch.
        float temp = redPacketRewardConfig.value;
        if (temp > 0.02) {
            money1 = QuizValueUtil.getInstance().getFormatValue(temp) + "";
            temp = temp / 2;
            money2 = QuizValueUtil.getInstance().getFormatValue(temp) + "";
            money3 = "0.01";
        } else {
            money1 = "0.02";
            money2 = "0.01";
            // For small rewards the third card shows a text label instead of an amount.
            money3 = "继续加油";
        }
        tvSelectAmount.setText(money1);
        mShowAnim.start();
        // The set ends only through end() in translationView, so adding the listener after start()
        // cannot miss the event.
        mShowAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // 循环切换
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

        // initDownTime has just assigned the timer, so it is non-null here and the first tick
        // fires now.
        if (autoFlipCountDownTimer != null)
            autoFlipCountDownTimer.start();
    }

    private void initDownTime() {
        // Runs for 6 s with a tick each second. The tick shows whole seconds by integer division,
        // so 4980 ms left shows "4s".
        autoFlipCountDownTimer = new CountDownTimer(6 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCountdown.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // Clearing the field first makes translationView skip its own cancel. Then the
                // middle card is picked automatically, as if tapped.
                if (autoFlipCountDownTimer != null) {
                    autoFlipCountDownTimer.cancel();
                    autoFlipCountDownTimer = null;
                }
                translationView(2);
            }
        };
    }

    /**
     * Reward class codes, compared against both config.rewardClass and XSBusiSdk.getRewardClass().
     * Code 3 matches none of them.
     */
    private static final int CLASS_MONEY = 0;
    private static final int CLASS_GOLD = 1;
    private static final int CLASS_DIAMOND = 2;
    private static final int CLASS_TASK_CHEST = 4;//宝箱是红包

    /**
     * Accepts clickPos 1, 2 or 3 only. Calling end() here fires mShowAnim's end listener, which
     * resets the pulse. Cancelling and nulling the timer stops onFinish from picking a second
     * time.
     */
    private void translationView(int clickPos) {
        mShowAnim.end();
        if (autoFlipCountDownTimer != null) {
            autoFlipCountDownTimer.cancel();
            autoFlipCountDownTimer = null;
        }
        llCountdown.setVisibility(View.GONE);
        mCardFront1.clearAnimation();
        mCardFront2.clearAnimation();
        mCardFront2.clearAnimation();
        // Disabling all three containers makes this method run at most once per dialog from taps.
        mMainContainer1.setClickable(false);
        mMainContainer2.setClickable(false);
        mMainContainer3.setClickable(false);

        View clickedView = null;
        if (clickPos == 1) {
            clickedView = mMainContainer1;
        } else if (clickPos == 2) {
            tvAmount1.setText(returnText(money2));
            tvAmount2.setText(returnText(money1));
            tvAmount3.setText(returnText(money3));
            showCard(2);
            return;
        } else if (clickPos == 3) {
            clickedView = mMainContainer3;
        }
        // Swaps screen positions. For example, with card 1 at left 40 and card 2 at left 280, card
        // 1 moves +240 and card 2 moves −240 over 700 ms.
        ObjectAnimator toContentAnim = ObjectAnimator.ofFloat(clickedView, "translationX", mMainContainer2.getLeft() - clickedView.getLeft());
        toContentAnim.setDuration(700);
        ObjectAnimator toClickedAnim = ObjectAnimator.ofFloat(mMainContainer2, "translationX", clickedView.getLeft() - mMainContainer2.getLeft());
        toClickedAnim.setDuration(700);
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(toContentAnim, toClickedAnim);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // In every branch the picked card gets money1 and the other two get money2 and
                // money3.
                if (clickPos == 1) {
                    // 中间的和左边的交换
                    tvAmount1.setText(returnText(money1));
                    tvAmount2.setText(returnText(money2));
                    tvAmount3.setText(returnText(money3));
                    showCard(1);
                } else if (clickPos == 3) {
                    tvAmount1.setText(returnText(money2));
                    tvAmount2.setText(returnText(money3));
                    tvAmount3.setText(returnText(money1));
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
     * Flips the picked card immediately and the other two after 1000 ms. Then, after a fixed 2200
     * ms, it moves on to moveCard.
     */
    private void showCard(int clickPos) {
        // 翻转中间的卡片
        if (clickPos == 1) {
            mRightOutAnimatorSet1.start();
            mLeftInAnimatorSet1.start();
            // Start delays stay set on these shared sets. The picked card's pair never receives
            // one, so it keeps the default delay of zero.
            mRightOutAnimatorSet2.setStartDelay(1000);
            mLeftInAnimatorSet2.setStartDelay(1000);
            mRightOutAnimatorSet3.setStartDelay(1000);
            mLeftInAnimatorSet3.setStartDelay(1000);
            mRightOutAnimatorSet2.start();
            mLeftInAnimatorSet2.start();
            mRightOutAnimatorSet3.start();
            mLeftInAnimatorSet3.start();
        } else if (clickPos == 2) {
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
        } else if (clickPos == 3) {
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

        // The back image follows XSBusiSdk.getRewardClass(), not config.rewardClass. Anything
        // other than gold or diamond uses the money image.
        int bgRes = R.mipmap.flip_money_card_open_bg;
        if (XSBusiSdk.getRewardClass() == CLASS_GOLD) {
            bgRes = R.mipmap.flip_gold_card_open_bg;
        } else if (XSBusiSdk.getRewardClass() == CLASS_DIAMOND) {
            bgRes = R.mipmap.flip_diamond_card_open_bg;
        }

        mCardBack1.setBackgroundResource(bgRes);
        mCardBack2.setBackgroundResource(bgRes);
        mCardBack3.setBackgroundResource(bgRes);

        // The 2200 ms wait is not derived from the animator resource durations. Lengthening those
        // flips would let moveCard start mid-flip.
        mFlipHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                moveCard(clickPos);
            }
        }, 2200);// 等动画执行完再移动
    }

    /**
     * Reveals the result. The end panel scales in, the two unpicked cards dim to 0.9 alpha, the
     * background spins, and the avatar, tip and buttons fade in.
     */
    private void moveCard(int clickPos) {
        ObjectAnimator endScaleXAnim = ObjectAnimator.ofFloat(mEndView, "scaleX", 0.3f, 1.2f, 1);
        endScaleXAnim.setDuration(500);
        ObjectAnimator endScaleYAnim = ObjectAnimator.ofFloat(mEndView, "scaleY", 0.3f, 1.2f, 1);
        endScaleYAnim.setDuration(500);

        if (clickPos == 1) {
            mMainContainer2.setAlpha(0.9f);
            mMainContainer3.setAlpha(0.9f);
        } else if (clickPos == 2) {
            mMainContainer1.setAlpha(0.9f);
            mMainContainer3.setAlpha(0.9f);
        } else if (clickPos == 3) {
            mMainContainer1.setAlpha(0.9f);
            mMainContainer2.setAlpha(0.9f);
        }
        // mCardAnim is reused from initWidget; playTogether here attaches the two scale animators
        // to it.
        mCardAnim.playTogether(endScaleXAnim, endScaleYAnim);
        mEndView.setVisibility(View.VISIBLE);

        mCardAnim.start();

        mAnimBg.setAnimation(mRotateAnim);
        mAnimBg.setVisibility(View.VISIBLE);

        imvUser.setVisibility(View.VISIBLE);
        // 显示距提现还差的数额
        tvAmountTip.setVisibility(View.VISIBLE);
        btStart.setVisibility(View.VISIBLE);
        tvNext.setVisibility(View.VISIBLE);

        double totalAmount = 0;
        // This default is shown when the reward class matches none of the three branches, such as
        // the task chest.
        String preValue = "0.01元";
        if (XSBusiSdk.getRewardClass() == CLASS_MONEY) {
            // The remaining amount is limit − (balance + reward). For example, with a limit of
            // 300, a balance of 250.5 and a reward of 1.2, the tip shows 48.3元. String.valueOf
            // turns the float into its shortest decimal, so 0.1f parses as 0.1 instead of
            // 0.100000001.
            totalAmount = BigDecimalUtil.add(Double.parseDouble(XSBusiSdk.getUserAmount()), Double.parseDouble(String.valueOf(redPacketRewardConfig.value)));
            preValue = BigDecimalUtil.sub(XSBusiSdk.getRewardClassLimit(), totalAmount) + "元";
        } else if (XSBusiSdk.getRewardClass() == CLASS_GOLD) {
            totalAmount = BigDecimalUtil.add(Double.parseDouble(XSBusiSdk.getGoldAmount()), Double.parseDouble(String.valueOf(redPacketRewardConfig.value)));
            preValue = BigDecimalUtil.sub(XSBusiSdk.getRewardClassLimit(), totalAmount) + "个金币";
        } else if (XSBusiSdk.getRewardClass() == CLASS_DIAMOND) {
            totalAmount = BigDecimalUtil.add(Double.parseDouble(XSBusiSdk.getDiamondAmount()), Double.parseDouble(String.valueOf(redPacketRewardConfig.value)));
            preValue = BigDecimalUtil.sub(XSBusiSdk.getRewardClassLimit(), totalAmount) + "个钻石";
        }

        // The fixed label is white and the computed remaining amount is highlighted in a separate
        // color.
        Spanned preText = Html.fromHtml("<font color='#ffffff'>离提现300元仅差</font>"
                + "<font color='#FF7058'>" + preValue + "</font>");
        tvAmountTip.setText(preText);
        AnimatorSet setAnim = new AnimatorSet();
        // The title vanishes in 100 ms while the avatar and tip fade in over 1300 ms. The next
        // text only reaches 0.7 alpha, which keeps it dimmer than the start button.
        ObjectAnimator hideTitleAnim = ObjectAnimator.ofFloat(imvTitle, "alpha", 1f, 0);
        hideTitleAnim.setDuration(100);
        ObjectAnimator showUserAnim = ObjectAnimator.ofFloat(imvUser, "alpha", 0, 1);
        showUserAnim.setDuration(1300);
        ObjectAnimator showMsgAnim = ObjectAnimator.ofFloat(tvAmountTip, "alpha", 0, 1);
        showMsgAnim.setDuration(1300);
        setAnim.playTogether(hideTitleAnim, showUserAnim, showMsgAnim);
        setAnim.start();
        ObjectAnimator showNextAnim = ObjectAnimator.ofFloat(tvNext, "alpha", 0, 0.7f);
        showNextAnim.setDuration(500);
        showNextAnim.start();
        ObjectAnimator opeAnim = ObjectAnimator.ofFloat(btStart, "alpha", 0, 1);
        opeAnim.setDuration(1000);
        opeAnim.start();
        // Once the button has faded in, it pulses between 1 and 1.05 scale to draw attention, until
        // dismiss cancels it.
        opeAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // A fade-in that ends after a tap has dismissed the dialog starts no pulse.
                if (!isShowing()) {
                    return;
                }
                ObjectAnimator xOk = ObjectAnimator.ofFloat(btStart, "scaleX", 1, 1.05f);
                xOk.setDuration(500);
                xOk.setRepeatCount(-1);
                xOk.setRepeatMode(ValueAnimator.REVERSE);
                xOk.start();

                ObjectAnimator yOk = ObjectAnimator.ofFloat(btStart, "scaleY", 1, 1.05f);
                yOk.setDuration(500);
                yOk.setRepeatCount(-1);
                yOk.setRepeatMode(ValueAnimator.REVERSE);
                yOk.start();
                mBtnScaleX = xOk;
                mBtnScaleY = yOk;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    // 部件1
    private AnimatorSet mLeftInAnimatorSet1;
    private AnimatorSet mRightOutAnimatorSet1;
    // 部件2
    private AnimatorSet mLeftInAnimatorSet2;
    private AnimatorSet mRightOutAnimatorSet2;
    // 部件3
    private AnimatorSet mLeftInAnimatorSet3;
    private AnimatorSet mRightOutAnimatorSet3;
    // Handler
    private Handler mFlipHandler;
    /**
     * Filled in processLogic. money1 always lands on the picked card.
     */
    private String money1;
    private String money2;
    private String money3;
    private Animation mRotateAnim;
    private AnimatorSet mShowAnim;
    private AnimatorSet mCardAnim;
    /**
     * Null until the start button's pulse begins. dismiss cancels them.
     */
    private ObjectAnimator mBtnScaleX;
    private ObjectAnimator mBtnScaleY;

    @Override
    public void dismiss() {
        // Cancelling the timer stops onFinish from flipping cards on a closed dialog. Only
        // mBtnScaleX is checked because both pulse animators are assigned together.
        super.dismiss();
        if (autoFlipCountDownTimer != null) {
            autoFlipCountDownTimer.cancel();
            autoFlipCountDownTimer = null;
        }
        if (mBtnScaleX != null) {
            mBtnScaleX.cancel();
            mBtnScaleY.cancel();
        }
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    /**
     * Returns its argument unchanged, so the amounts appear exactly as processLogic built them.
     */
    private String returnText(String text) {
        return text;
    }

    /**
     * Left empty so the Back key cannot close the dialog.
     */
    @Override
    public void onBackPressed() {

    }
}

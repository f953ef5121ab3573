/*
 * Shows the result screen after a correct quiz answer: the reward amount, a progress panel toward
 * the next user level, a streak bonus line and a countdown on the claim-and-continue button. The
 * caller passes in the reward config and answer counts through the setters before the dialog
 * builds its views. initWidget picks the reward artwork from the config's reward class, and
 * processLogic fills the texts and stores the next level in the shared QuizValueUtil singleton.
 * Both buttons report to the OnListener with the config id and then dismiss. Dismissing also
 * cancels the countdown posted on the main-thread Handler.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.utils.BigDecimalUtil;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.FontManager;
import com.sollalix.android.wzcccv2.utils.LogUtil;
import com.sollalix.android.wzcccv2.utils.QuizValueUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

import java.util.Random;

public class QuizResultTrueDialog extends BaseDialog {

    @BindView(R.id.quiz_reward_tv)
    TextView mRewardTv;
    @BindView(R.id.quiz_answer_tips1_tv)
    TextView mTips1Tv;
    @BindView(R.id.quiz_answer_tips_layout)
    LinearLayout mTipsLayout;
    @BindView(R.id.quiz_answer_tips2_tv)
    TextView mTips2Tv;
    @BindView(R.id.quiz_answer_tips3_tv)
    TextView mTips3Tv;
    @BindView(R.id.quiz_reward_btn)
    TextView mRewardBtn;
    @BindView(R.id.quiz_cancle_btn)
    TextView mCancleBtn;
    @BindView(R.id.quiz_level_rl)
    RelativeLayout mLevelRl;
    @BindView(R.id.quiz_level_tips)
    TextView mLevelTips;
    @BindView(R.id.quiz_level_pb)
    ProgressBar mLevelPb;
    @BindView(R.id.quiz_last_level)
    TextView mLastLevel;
    @BindView(R.id.quiz_current_level)
    TextView mCurrentLevel;
    @BindView(R.id.quiz_level_desc)
    TextView mLevelDesc;
    @BindView(R.id.tv_difference)
    TextView tvDifference;
    @BindView(R.id.tv_no_reward_tip)
    TextView tvNoRewardTip;
    @BindView(R.id.rl_reward1)
    RelativeLayout rlReward1;
    @BindView(R.id.imv_reward_bg1)
    ImageView imvRewardBg1;
    @BindView(R.id.rl_reward2)
    RelativeLayout rlReward2;
    @BindView(R.id.imv_reward_gif)
    ImageView imvRewardGif;
    @BindView(R.id.imv_reward_bg2)
    ImageView imvRewardBg2;
    @BindView(R.id.imv_reward_type)
    ImageView imvRewardType;
    @BindView(R.id.ll_reward_num1)
    LinearLayout llRewardNum1;
    @BindView(R.id.ll_reward_num2)
    LinearLayout llRewardNum2;
    @BindView(R.id.tv_reward_num1)
    TextView tvRewardNum1;
    @BindView(R.id.tv_reward_num2)
    TextView tvRewardNum2;
    @BindView(R.id.imv_is_double)
    ImageView imvIsDouble;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    /**
     * Reward config for this answer, set through setPkgConfig. initWidget reads it without a null
     * check, so it must be set before the dialog builds its widgets; processLogic skips its text
     * setup when it is null.
     */
    private RedPacketRewardConfig mPkgConfig;
    private OnListener mListener;
    private QuizValueUtil mValueUtil;
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Seconds left on the cancel-button countdown. The runnable counts it down to 0 and then
     * resets it to 3, so a later countdown starts from 3 again.
     */
    private int mTimes = 3;
    /**
     * Running total of correct answers, compared against the level thresholds in processLogic.
     */
    private int mTotalTrueNum = 0;
    private int mTodayTrueNum = 0;
    /**
     * Current streak of consecutive correct answers; it picks the bonus percentage tier.
     */
    private int mTrueNum = 0;
    private boolean isCanShow = false;
    private DoubleRewardDialog doubleRewardDialog;
    /**
     * Only read for reward classes 0 and 3, where it shows or hides the double marker.
     */
    private boolean isDoubleCard;
    private Context context;

    /**
     * The context is kept because Glide loads are bound to it.
     */
    public QuizResultTrueDialog(Context context) {
        super(context, R.style.NormalDialog);
        this.context = context;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Makes the window fill the screen. Together with the next line and the empty
        // onBackPressed, this means only the two buttons can close the dialog.
        setWindowLocation();
        setCanceledOnTouchOutside(false);
        mValueUtil = QuizValueUtil.getInstance();
        // The Handler is bound to the main looper, so the countdown runnable can update the button
        // text directly.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /***
     * 将对话框设置为铺满屏幕
     */
    private void setWindowLocation() {
        //全屏
        Window window = this.getWindow();
        // Both dimensions are set to MATCH_PARENT and written back with setAttributes, because
        // editing the returned params alone does not resize the window.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_quiz_result_true;
    }

    /**
     * Chooses one of two reward layouts by mPkgConfig.rewardClass. Classes 0 and 3 use the
     * red-packet layout with its rotating background. Class 1 shows the gold icon with the number
     * in llRewardNum1, and class 2 shows the diamond icon with the number in llRewardNum2. For any
     * other class neither layout's visibility is changed here.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        FontManager.bindSerifMedium(mRewardTv);//设置字体
        //初始化页面元素,根据红包的 rewardClass 判断显示红包背景还是金币、钻石背景
        if (mPkgConfig.rewardClass == 0 || mPkgConfig.rewardClass == 3) {
            rlReward1.setVisibility(View.VISIBLE);
            rlReward2.setVisibility(View.GONE);
            rewardBgAnim(imvRewardBg1);
            if (isDoubleCard) {
                imvIsDouble.setVisibility(View.VISIBLE);
            } else {
                imvIsDouble.setVisibility(View.INVISIBLE);
            }
        } else if (mPkgConfig.rewardClass == 1) {
            rlReward1.setVisibility(View.GONE);
            rlReward2.setVisibility(View.VISIBLE);
            imvRewardType.setImageResource(R.mipmap.icon_reward_gold);
            rewardBgAnim(imvRewardBg2);
            Glide.with(context).asGif().load(R.drawable.icon_reward_star_gif).into(imvRewardGif);
            llRewardNum1.setVisibility(View.VISIBLE);

            // A zero or negative value shows "0" instead of a negative number; for example, a
            // value of -1 shows "0".
            if (mPkgConfig.value > 0) {
                tvRewardNum1.setText(mPkgConfig.value + "");
            } else {
                tvRewardNum1.setText("0");
            }
            llRewardNum2.setVisibility(View.GONE);
        } else if (mPkgConfig.rewardClass == 2) {
            rlReward1.setVisibility(View.GONE);
            rlReward2.setVisibility(View.VISIBLE);
            imvRewardType.setImageResource(R.mipmap.icon_reward_diamond);
            rewardBgAnim(imvRewardBg2);
            Glide.with(context).asGif().load(R.drawable.icon_reward_star_gif).into(imvRewardGif);
            llRewardNum1.setVisibility(View.GONE);

            llRewardNum2.setVisibility(View.VISIBLE);
            if (mPkgConfig.value > 0) {
                tvRewardNum2.setText(mPkgConfig.value + "");
            } else {
                tvRewardNum2.setText("0");
            }
        }
    }

    public void isShowDoubleDialog() {
        if (isCanShow) {
            isCanShow = false;
            if (doubleRewardDialog != null) doubleRewardDialog.show();
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        // FastClickUtil drops rapid repeat taps, so the listener fires at most once per burst
        // before the dialog dismisses.
        mRewardBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            if (mListener != null) {
                mListener.OnRewardClose(mPkgConfig.configId);
            }
            dismiss();
        });

        mCancleBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            if (mListener != null) {
                // The cancel path also passes both extra-reward flags, so the listener can decide
                // on follow-up rewards.
                mListener.OnDirectClose(mPkgConfig.configId, mPkgConfig.hasExtraReward, mPkgConfig.hasExtraRewardv2);
            }
            dismiss();
        });
    }

    /**
     * Fills the reward text, the remaining distance to the limit, the streak bonus and the level
     * panel from mPkgConfig. It then starts the cancel-button countdown when the SDK reports an
     * interval.
     */
    @Override
    protected void processLogic() {
        super.processLogic();

        Glide.with(context).asGif().load(R.drawable.icon_reward_star_gif).into(imvRewardGif);

        if (mPkgConfig != null) {
            // A non-positive value shows a consolation message instead of a "+0元" amount.
            if (mPkgConfig.value <= 0) {
                mRewardTv.setText("好可惜");
            } else {
                mRewardTv.setText("+" + mValueUtil.getFormatValue(mPkgConfig.value) + "元");
            }

            double difference = 0;
            String unit = "元";

            // The reward class here comes from the SDK, not from mPkgConfig.rewardClass, which
            // initWidget uses. The two can choose different branches.
            int rewardClass = XSBusiSdk.getRewardClass();
            if (rewardClass == 0) {
                // difference = limit − current balance − this reward. For example, a limit of 300,
                // a user amount of "280.5" and a value of 0.5 give 19.0, shown as "19.0元". A
                // non-numeric amount string makes Double.parseDouble throw NumberFormatException.
                difference = BigDecimalUtil.sub(BigDecimalUtil.sub(XSBusiSdk.getRewardClassLimit(), Double.parseDouble(XSBusiSdk.getUserAmount())), Double.parseDouble(String.valueOf(mPkgConfig.value)));
                unit = "元";
            } else if (rewardClass == 1) {
                difference = BigDecimalUtil.sub(BigDecimalUtil.sub(XSBusiSdk.getRewardClassLimit(), Double.parseDouble(XSBusiSdk.getGoldAmount())), Double.parseDouble(String.valueOf(mPkgConfig.value)));
                unit = "个金币";
            } else if (rewardClass == 2) {
                difference = BigDecimalUtil.sub(BigDecimalUtil.sub(XSBusiSdk.getRewardClassLimit(), Double.parseDouble(XSBusiSdk.getDiamondAmount())), Double.parseDouble(String.valueOf(mPkgConfig.value)));
                unit = "个钻石";
            } else {
                llTip.setVisibility(View.INVISIBLE);
            }
            // Only a positive gap is written; otherwise tvDifference keeps whatever text it
            // already had.
            if (difference > 0) {
                tvDifference.setText(difference + unit);
            }

            if (mPkgConfig.antiMode) {
                mTips1Tv.setVisibility(View.VISIBLE);
            } else {
                mTips1Tv.setVisibility(View.GONE);
            }
            // The bonus tiers by streak are 5–14 for 10%, 15–29 for 20%, 30–49 for 30%, and 50 or
            // more for 50%. For example, a streak of 20 with a value of 2.0 shows "x20" and "20%（"
            // + getFormatValue(0.4) + "元）".
            if (mTrueNum >= 5 && mPkgConfig.value >= 0.01) {  //显示连对加成 5之前没有加成
                mTipsLayout.setVisibility(View.VISIBLE);
                mTips2Tv.setText("x" + mTrueNum);
                if (mTrueNum < 15) {
                    if (mPkgConfig.value * 0.1f > 0) {
                        mTips3Tv.setText("10%（" + mValueUtil.getFormatValue(mPkgConfig.value * 0.1f) + "元）");
                    }
                } else if (mTrueNum < 30) {
                    if (mPkgConfig.value * 0.2f > 0) {
                        mTips3Tv.setText("20%（" + mValueUtil.getFormatValue(mPkgConfig.value * 0.2f) + "元）");
                    }
                } else if (mTrueNum < 50) {
                    if (mPkgConfig.value * 0.3f > 0) {
                        mTips3Tv.setText("30%（" + mValueUtil.getFormatValue(mPkgConfig.value * 0.3f) + "元）");
                    }
                } else {
                    if (mPkgConfig.value * 0.5f > 0) {
                        mTips3Tv.setText("50%（" + mValueUtil.getFormatValue(mPkgConfig.value * 0.5f) + "元）");
                    }
                }
            } else {
                mTipsLayout.setVisibility(View.INVISIBLE);
            }

            // The level panel starts hidden and is shown only by the branches below. From level 29
            // upward it stays hidden.
            mLevelRl.setVisibility(View.INVISIBLE);
            if (mPkgConfig.level < 29) {
                if (mPkgConfig.level <= 10) {   //10级以下每1级显示一次
                    LogUtil.e("111 NeedTopic=" + mValueUtil.getLevelNeedTopics(mPkgConfig.level) + "\tmTotalTrueNum=" + mTotalTrueNum);
                    // For levels up to 10 the panel appears only when the total exactly equals the
                    // level's required topic count, meaning the level was just reached. The bar is
                    // drawn full as 1 of 1.
                    if (mTotalTrueNum == mValueUtil.getLevelNeedTopics(mPkgConfig.level)) {
                        mLevelRl.setVisibility(View.VISIBLE);
                        mLevelTips.setVisibility(View.VISIBLE);
                        mLastLevel.setText("Lv" + (mPkgConfig.level - 1));
                        mCurrentLevel.setText("Lv" + mPkgConfig.level);
                        mLevelPb.setMax(1);
                        mLevelPb.setProgress(1);
                        // nextInt(9) returns 0–8, so the shown percentage is between 90 and 98.
                        int lastValue = new Random().nextInt(9) + 90;
                        mLevelTips.setText("超过" + lastValue + "%的人");
                        Spanned span = Html.fromHtml("<font color='#FFFFFF'>恭喜您的用户等级达到</font><font color='#ECC83E'> " + mPkgConfig.level + " </font><font color='#FFFFFF'>级</font>");
                        mLevelDesc.setText(span);
                    }
                } else {
                    // For levels 11 to 28 the panel always shows the bar as mTotalTrueNum out of
                    // nextLevelTitleCount. The remaining count is clamped to at least 1; for
                    // example, 500 − 480 gives 20, and 500 − 510 gives 1.
                    mLevelRl.setVisibility(View.VISIBLE);
                    mLevelTips.setVisibility(View.GONE);
                    mLastLevel.setText("Lv" + mPkgConfig.level);
                    mCurrentLevel.setText("Lv" + (mPkgConfig.level + 1));
                    mLevelPb.setMax(mPkgConfig.nextLevelTitleCount);
                    mLevelPb.setProgress(mTotalTrueNum);
                    int needAnswer = mPkgConfig.nextLevelTitleCount - mTotalTrueNum;
                    Spanned span = Html.fromHtml("<font color='#FFFFFF'>还需答对</font><font color='#ECC83E'> " + (needAnswer <= 0 ? 1 : needAnswer) + " </font><font color='#FFFFFF'>道题升到</font><font color='#ECC83E'> " + (mPkgConfig.level + 1) + " </font><font color='#FFFFFF'>级</font>");
                    mLevelDesc.setText(span);
                }
            }
            // These values are stored in the shared singleton on every call, whether or not the
            // panel was shown.
            mValueUtil.setNextLevel(mPkgConfig.level + 1);
            mValueUtil.setNextLevelAnswer(mPkgConfig.nextLevelTitleCount);
            // The reward value is recorded only while the account balance is in the range [280,
            // 300).
            if (mValueUtil.getAccountBalance() >= 280 && mValueUtil.getAccountBalance() < 300) {
                mValueUtil.setLastAnswerNum(mPkgConfig.value);
            }

        }

        // With an interval, the button starts unclickable and shows "3s". The runnable shows 3s,
        // 2s and 1s, one second apart, and then restores the label and clickability about three
        // seconds after posting.
        if (!XSBusiSdk.hasDTInterval()) {
            mCancleBtn.setText("领奖，开始下一题");
        } else {
            mCancleBtn.setText("3s");
            mCancleBtn.setClickable(false);
            mHandler.post(getCountDownRunnable());
        }

    }

    /**
     * Attaches the rotate animation with a linear interpolator, so the background spins at a
     * constant speed instead of easing.
     */
    private void rewardBgAnim(ImageView imageView){
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_image);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imageView.setAnimation(operatingAnim);
    }

    public void setPkgConfig(RedPacketRewardConfig pkgConfig) {
        mPkgConfig = pkgConfig;
    }

    public void setDoubleCard(boolean isDoubleCard) {
        this.isDoubleCard = isDoubleCard;
    }

    public void setTotalTrueNum(int totalTrueNum) {
        mTotalTrueNum = totalTrueNum;
    }

    public void setTodayTrueNum(int todayTrueNum) {
        mTodayTrueNum = todayTrueNum;
    }

    /**
     * Sets the consecutive-correct streak used for the bonus tiers.
     */
    public void setContinuTrueNum(int trueNum) {
        mTrueNum = trueNum;
    }

    /**
     * The runnable is created once and cached in mRunnable, so every postDelayed reposts the same
     * instance. This lets removeCallbacksAndMessages in dismiss stop the chain.
     */
    protected Runnable getCountDownRunnable() {
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                public void run() {
                    // When it reaches zero the runnable stops reposting itself. That ends the
                    // chain of one-second callbacks.
                    if (mTimes == 0) {
                        mCancleBtn.setClickable(true);
                        mCancleBtn.setText("领奖，开始下一题");
                        mTimes = 3;
                    } else {
                        mCancleBtn.setText(mTimes + "s");
                        mTimes--;
                        mHandler.postDelayed(getCountDownRunnable(), 1000);
                    }
                }
            };
        }
        return mRunnable;
    }

    @Override
    public void dismiss() {
        // Removes every pending callback on this Handler, so the countdown cannot touch views
        // after the dialog closes.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }
    //监听各种情形，领取，跳过或其他
    public interface OnListener {
        /**
         * Called from the reward button; the cancel button calls OnDirectClose with the
         * extra-reward flags.
         */
        void OnRewardClose(String configId);

        void OnDirectClose(String configId, boolean hasExtraReward, boolean hasExtraRewardV2);
    }

    /**
     * Left empty, so the back key does not close the dialog.
     */
    @Override
    public void onBackPressed() {

    }

}

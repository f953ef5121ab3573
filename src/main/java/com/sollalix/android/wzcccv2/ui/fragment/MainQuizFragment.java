/*
 * Runs the quiz screen: it shows one two-choice question, judges the tapped answer by its text,
 * and after a right answer asks XSBusiSdk for a red-packet reward. That result opens a chain of
 * reward, tip and milestone dialogs. Position, total and daily right answers live in fields, while
 * lucky-draw progress lives in MainActivity statics, and saveRecordToDB writes both to DBManager.
 * A cycle runs updateQuestionView, then checkAnswer, then getWinReward or the wrong-answer dialog,
 * and most paths end in OnLoadQuestionView. SDK callbacks are posted to a main-looper Handler that
 * onDestroy clears, and the host receives requests through OnClickListener.
 */
package com.sollalix.android.wzcccv2.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseMVPFragment;
import com.sollalix.android.wzcccv2.event.RedTaskMsg;
import com.sollalix.android.wzcccv2.event.RxBus;
import com.sollalix.android.wzcccv2.event.UserAmountMsg;
import com.sollalix.android.wzcccv2.model.bean.DailyTaskRecordBean;
import com.sollalix.android.wzcccv2.model.bean.LuckDrawRecordBean;
import com.sollalix.android.wzcccv2.model.bean.QuestionBean;
import com.sollalix.android.wzcccv2.model.bean.QuizRecordBean;
import com.sollalix.android.wzcccv2.model.bean.StatisticalRecordBean;
import com.sollalix.android.wzcccv2.model.local.DBManager;
import com.sollalix.android.wzcccv2.presenter.MainQuizPresenter;
import com.sollalix.android.wzcccv2.presenter.contract.MainQuizContract;
import com.sollalix.android.wzcccv2.ui.activity.MainActivity;
import com.sollalix.android.wzcccv2.ui.dialog.AccountConfirmDialog;
import com.sollalix.android.wzcccv2.ui.dialog.CongratsDialog;
import com.sollalix.android.wzcccv2.ui.dialog.DivinationDialog;
import com.sollalix.android.wzcccv2.ui.dialog.DoubleCardDialog;
import com.sollalix.android.wzcccv2.ui.dialog.DoubleRewardDialog;
import com.sollalix.android.wzcccv2.ui.dialog.FirstEnterDialog;
import com.sollalix.android.wzcccv2.ui.dialog.FlipCardDialog;
import com.sollalix.android.wzcccv2.ui.dialog.ForecastReduceDialog;
import com.sollalix.android.wzcccv2.ui.dialog.ForecastResultDialog;
import com.sollalix.android.wzcccv2.ui.dialog.ForecastTaskDialog;
import com.sollalix.android.wzcccv2.ui.dialog.ForecastTurntableDialog;
import com.sollalix.android.wzcccv2.ui.dialog.LoadingDialog;
import com.sollalix.android.wzcccv2.ui.dialog.LuckForecastDialog;
import com.sollalix.android.wzcccv2.ui.dialog.MoneyTip2Dialog;
import com.sollalix.android.wzcccv2.ui.dialog.MoneyTipDialog;
import com.sollalix.android.wzcccv2.ui.dialog.PkgBufferDialog;
import com.sollalix.android.wzcccv2.ui.dialog.PkgBufferFailDialog;
import com.sollalix.android.wzcccv2.ui.dialog.PkgNewUserDialog;
import com.sollalix.android.wzcccv2.ui.dialog.PkgTurntableDialog;
import com.sollalix.android.wzcccv2.ui.dialog.QuizResultFalseDialog;
import com.sollalix.android.wzcccv2.ui.dialog.QuizResultTrueDialog;
import com.sollalix.android.wzcccv2.ui.dialog.RankDialog;
import com.sollalix.android.wzcccv2.ui.dialog.SurprisePkgDialog;
import com.sollalix.android.wzcccv2.ui.dialog.WithdrawDailyDialog;
import com.sollalix.android.wzcccv2.ui.dialog.WithdrawRedTaskDialog;
import com.sollalix.android.wzcccv2.utils.BigDecimalUtil;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.LogUtil;
import com.sollalix.android.wzcccv2.utils.QuizValueUtil;
import com.sollalix.android.wzcccv2.utils.ScreenUtil;
import com.sollalix.android.wzcccv2.utils.SharedPreferencesUtil;
import com.sollalix.android.wzcccv2.utils.TimeUtil;
import com.sollalix.android.wzcccv2.utils.ToastUtil;
import com.sollalix.android.wzcccv2.utils.UMengStatisticsUtil;
import com.sollalix.android.wzcccv2.widget.text.SerifHeiMediumTextView;
import com.umeng.analytics.MobclickAgent;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Fragment implementing the quiz view contract. MainQuizPresenter supplies audio playback and the
 * animators. Lucky-draw state shared with the host sits in MainActivity statics
 * (mProgressAnswerNum, mNextLuckDrawNum, isAvailable), not in this class.
 */
@SuppressLint("NonConstantResourceId")
public class MainQuizFragment extends BaseMVPFragment<MainQuizContract.Presenter> implements MainQuizContract.View {

    //当前题目位置，从第一题开始
    private int mCurrentQuestionPos = 1;
    /**
     * Lifetime count of right answers. It is restored from the saved QuizRecordBean and compared
     * against milestone numbers such as 9, 20, 25 and 35 throughout the screen.
     */
    private int mTotalTrueAnswerNum = 0;
    /**
     * Right answers for the day named by mTodayTimeStr. It is read from and written to that day's
     * DailyTaskRecordBean.
     */
    private int mTodayTrueAnswerNum = 0;
    /**
     * Current streak, drawn as two digit images. It is not persisted, so it starts at 0 each time
     * the fragment is created. A wrong answer that closes or skips the question resets it.
     */
    private int mContinuousTrueNum = 0;
    /**
     * Set when the video offer on the wrong-answer dialog is taken on question 1. The first right
     * answer then logs one extra event and clears it.
     */
    private boolean isFirstQuizSeeVideo = false;
    /**
     * Remembers that a money tip took the place of the rank dialog on a count of 9 modulo 20. The
     * next showMoneyDialogTip call then forces the rank dialog.
     */
    private boolean isHaveRankDialog;

    private DBManager mDBManager;
    private SharedPreferencesUtil mSpUtil;
    private QuizValueUtil mValueUtil;
    private Handler mHandler;
    private LoadingDialog mLoadingDialog;
    /**
     * Single runnable instance that shows the loading dialog. Keeping one object lets
     * getDelayLoadingDismiss remove exactly the callback that getDelayLoadingShow posted.
     */
    private Runnable mDelayLoadingRunnable;
    private QuestionBean mCurrentQuestion;
    private List<QuestionBean> mQuestionList;
    /**
     * Fixed prompt shown once the progress bar reaches its target. It is built once in initData
     * with two characters coloured.
     */
    private SpannableStringBuilder mRewardText;
    /**
     * Host callbacks. Every use checks for null, so the fragment still works before
     * setOnClickListener is called, just without navigation or reward animation.
     */
    private OnClickListener mListener;
    private DoubleRewardDialog mDoubleRewardDialog;
    private QuizResultTrueDialog mTrueDialog;
    private QuizResultFalseDialog mFalseDialog;
    private PkgBufferDialog mBufferDialog;
    private PkgBufferFailDialog mBufferFailDialog;
    private PkgTurntableDialog mPkgTurntableDialog;
    private WithdrawRedTaskDialog mRedTaskDialog;
    private WithdrawDailyDialog mWithdrawDailyDialog;
    private PkgNewUserDialog mPkgNewUserDialog;
    private boolean isDelyView = false;

    @BindView(R.id.pb_gold)
    ProgressBar pbGold;
    @BindView(R.id.pb_diamond)
    ProgressBar pbDiamond;
    @BindView(R.id.imv_withdraw_gold)
    ImageView imvWithdrawGold;
    @BindView(R.id.imv_withdraw_diamond)
    ImageView imvWithdrawDiamond;

    /**
     * Time read once in initLastData, plus its formatted date. The date string keys the daily
     * record, so a fragment that lives past midnight keeps writing to the day it was created on.
     */
    private long mTodayTime = 0;
    private String mTodayTimeStr = "";

    public static MainQuizFragment getInstance() {
        return new MainQuizFragment();
    }

    @Override
    protected int getLayout() {
        // Picks the layout by screen size. Height above 1920 with width at most 1080 gets
        // fragment_main_quiz, and anything else gets the _1920 layout. For example, 1080x2340 gets
        // the first, while 1080x1920 and 1440x2560 both get the second.
        if (ScreenUtil.getScreenHight() > 1920 && ScreenUtil.getScreenWidth() <= 1080) {
            return R.layout.fragment_main_quiz;
        }else{
            return R.layout.fragment_main_quiz_1920;
        }
    }

    @Override
    protected MainQuizContract.Presenter bindPresenter() {
        return new MainQuizPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mDBManager = DBManager.getInstance();
        mSpUtil = SharedPreferencesUtil.getInstance();
        mValueUtil = QuizValueUtil.getInstance();
        // The question bank is loaded here and the list is assigned nowhere else. Every later
        // position indexes into this one list.
        mQuestionList = mDBManager.getQuestionList();
        // SDK callbacks are funnelled through this main-looper handler, so view work runs on the
        // UI thread. onDestroy clears its queue.
        mHandler = new Handler(Looper.getMainLooper());
        mRewardText = new SpannableStringBuilder("恭喜获得提现机会，快去提现吧");
        // Colours characters 11 and 12 (end index 13 is exclusive) of the 14-character prompt, the
        // two characters just before the final one.
        mRewardText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FFFF7058)), 11, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        // Order matters here. The presenter is asked for the package and answer-button animators
        // before the first OnLoadQuestionView, which starts mAnswerBtnAnim. initLastData runs
        // first so the counters, mTodayTime and the draw point are restored before the view and
        // the first-enter timestamp use them.
        mPresenter.initPkgAnim(mPkgIv);
        mPresenter.initAnswerBtnAnim(mAnswer1Btn, mAnswer2Btn);
        initLastData();
        OnLoadQuestionView();

        if (mValueUtil.getBuisOpen()) {
            mProgressPkgBtn.setVisibility(View.VISIBLE);
            mQuestionsLeftTv.setVisibility(View.VISIBLE);
            mQuizProgressBar.setVisibility(View.VISIBLE);
            mTipsSwitchl.setVisibility(View.VISIBLE);

            mPresenter.initTopScollAnim(mTopScollTips1, mTopScollTips2);
            mTipsSwitchl.setChecked(mSpUtil.getBoolean("quiz_tips_switch", true));

            // First launch only. The flag is cleared before the dialog appears, so the welcome
            // dialog and guide hand show once even if the user leaves early. Playback is paused
            // when the dialog is queued and resumed when it is dismissed.
            if (mSpUtil.getBoolean("first_time_enter", true)) {
                mSpUtil.putBoolean("first_time_enter", false);
                mSpUtil.putLong("first_time_enter_time", mTodayTime);
                mPresenter.setPlayWhenReady(false);
                FirstEnterDialog firstEnterDialog = new FirstEnterDialog(getContext());
                firstEnterDialog.setOnDismissListener(dialog -> {
                    mPresenter.setPlayWhenReady(true);
                    mFistGuideIv.setVisibility(View.VISIBLE);
                    // Guide hand wobble: rotationX goes 0 to -25 and back, and rotation goes 0 to
                    // -15 and back, each in 1.5 s. A repeat count of 15 gives 16 runs, about 24 s
                    // in all. checkAnswer hides the view on the first tap.
                    mGuideAnim = new AnimatorSet();
                    ObjectAnimator objectAnimatorRotationX = ObjectAnimator.ofFloat(mFistGuideIv, "rotationX", 0.0F, -25F, 0.0F);
                    objectAnimatorRotationX.setRepeatCount(15);
                    objectAnimatorRotationX.setDuration(1500 * 1);

                    ObjectAnimator objectAnimatorRotation = ObjectAnimator.ofFloat(mFistGuideIv, "rotation", 0.0F, -15F, 0.0F);
                    objectAnimatorRotation.setRepeatCount(15);
                    objectAnimatorRotation.setDuration(1500 * 1);

                    mGuideAnim.playTogether(objectAnimatorRotationX,objectAnimatorRotation);
                    mGuideAnim.start();
                });
                // The 800 ms delay goes through mHandler, so destroying the fragment before then
                // cancels the show.
                mHandler.postDelayed(firstEnterDialog::show, 800);
            }
        }else {
            // With the business switch off, the progress, tips and guide widgets are hidden and
            // the tips switch is unchecked.
            mProgressPkgBtn.setVisibility(View.GONE);
            mQuestionsLeftTv.setVisibility(View.INVISIBLE);
            mQuizProgressBar.setVisibility(View.INVISIBLE);
            mTipsSwitchl.setVisibility(View.GONE);
            mTipsSwitchl.setChecked(false);
            mFistGuideIv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        // The tips switch state is saved under quiz_tips_switch and immediately starts or stops
        // the top scrolling tips. onResume reapplies it.
        mTipsSwitchl.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mSpUtil.putBoolean("quiz_tips_switch", isChecked);
            mPresenter.setPlayScollAnim(isChecked);
        });
        mAnswer1Btn.setOnClickListener(v -> {
            // FastClickUtil drops rapid repeat taps. The button's current text is passed because
            // checkAnswer judges rightness by text, not by which button was tapped.
            if (FastClickUtil.isFastClick()) return;
            checkAnswer(mAnswer1Btn.getText().toString(), 1);
        });
        mAnswer2Btn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            checkAnswer(mAnswer2Btn.getText().toString(), 2);
        });

        imvWithdrawGold.setOnClickListener(v -> {
            // Shows the gap to the reward-class limit. With a limit of 300 and a gold amount of
            // 250.5, the toast reports 49.5 coins short. The amount string must parse as a number,
            // or Double.parseDouble throws.
            double diffAmt = BigDecimalUtil.sub(XSBusiSdk.getRewardClassLimit(), Double.parseDouble(XSBusiSdk.getGoldAmount()));
            ToastUtil.showShort("仅差" + diffAmt + "个金币即可提现300元");
        });

        imvWithdrawDiamond.setOnClickListener(v -> {
            double diffAmt = BigDecimalUtil.sub(XSBusiSdk.getRewardClassLimit(), Double.parseDouble(XSBusiSdk.getDiamondAmount()));
            ToastUtil.showShort("仅差" + diffAmt + "个钻石即可提现300元");
        });

        mProgressPkgBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            checkPkgReward();
        });
        mReadTaskIv.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            // Tapping the red-task icon only reports an analytics event here.
            XSSdk.onEvent("Answer", "{\"Answer\":\"Answer1\"}");
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // RedTaskMsg events from RxBus are handled on the main thread, and the subscription is
        // registered through addDisposable. Type 1 hides the red-task icon and type 2 rechecks the
        // current task.
        addDisposable(RxBus.getInstance().toObservable(RedTaskMsg.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(redTask ->{
                    if (redTask.getType() == 1) {
                        if (mReadTaskIv != null) {
                            mReadTaskIv.setVisibility(View.GONE);
                        }
                    }else if (redTask.getType() == 2) {
                        // For type 2 only status 1 shows the icon, whereas the visibility and init
                        // paths also accept status 0.
                        LocalRedTask doingRedTask = XSBusiSdk.getDoingRedTask();
                        if (doingRedTask != null && doingRedTask.status == 1) {
                            if (mReadTaskIv != null) {
                                mReadTaskIv.setVisibility(View.VISIBLE);
                            }
                        }else {
                            if (mReadTaskIv != null) {
                                mReadTaskIv.setVisibility(View.GONE);
                            }
                        }
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking pairs with the onPageEnd call in onPause.
        MobclickAgent.onPageStart("MainQuizFragment");
        // Playback resumes only when the fragment is marked visible to the user, so resuming while
        // hidden stays silent.
        if (getUserVisibleHint()) {
            mPresenter.setPlayWhenReady(true);
        }
        if (mValueUtil.getBuisOpen()) {
            if (mTipsSwitchl != null) {
                boolean shown = mTipsSwitchl.isChecked();
                mPresenter.setPlayScollAnim(shown);
            }
            // tips_03_show is a one-shot flag. It is cleared before showUserTips, so the user tip
            // plays once each time the flag is set.
            if (mSpUtil.getBoolean("tips_03_show", false)) {
                mSpUtil.putBoolean("tips_03_show", false);
                showUserTips();
            }
            if (mSpUtil != null && getUserVisibleHint()) {
                // new_user_03_show_dialog is set by the CongratsDialog listener in initPkgRogress.
                // Whichever of onResume or setUserVisibleHint sees it first while visible consumes
                // it and shows LuckForecastDialog once.
                if (mSpUtil.getBoolean("new_user_03_show_dialog", false)) {
                    mSpUtil.putBoolean("new_user_03_show_dialog", false);
                    new LuckForecastDialog(getContext()).show();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before the views and presenter exist, hence the null checks. Becoming
        // visible resumes playback and refreshes the red-task icon; becoming hidden pauses
        // playback.
        if (isVisibleToUser) {
            if (mPresenter != null) {
                mPresenter.setPlayWhenReady(true);
            }
            // If the package tips are still showing but no lucky-draw record is inside its time
            // window, the tips are hidden and the package animation is ended.
            if (!MainActivity.isAvailable && mPkgAnim != null) {
                if (mPkgTips != null && mPkgTips.getVisibility() == View.VISIBLE) {
                    if (!checkPkgCanJump()) {
                        mPkgTips.setVisibility(View.INVISIBLE);
                        mPkgAnim.end();
                    }
                }
            }
            if (mSpUtil != null) {
                if (mSpUtil.getBoolean("new_user_03_show_dialog", false)) {
                    mSpUtil.putBoolean("new_user_03_show_dialog", false);
                    new LuckForecastDialog(getContext()).show();
                }
            }
            LocalRedTask doingRedTask = XSBusiSdk.getDoingRedTask();
            // Status 0 or 1 counts as an active red task and shows the icon. Any other status, or
            // no task, hides it.
            if (doingRedTask != null && (doingRedTask.status == 0 || doingRedTask.status == 1)) {
                if (mReadTaskIv != null) {
                    mReadTaskIv.setVisibility(View.VISIBLE);
                }
            }else {
                if (mReadTaskIv != null) {
                    mReadTaskIv.setVisibility(View.GONE);
                }
            }
        } else {
            if (mPresenter != null) {
                mPresenter.setPlayWhenReady(false);
            }
        }
    }

    @Override
    public void OnLoadQuestionView() {
        // Draws the next question and any follow-up tips. Several dialogs use it as their listener
        // target, so it returns early once the activity is destroyed or finishing.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) return;
        updateQuestionView();
        showMoneyDialogTip();
        showGoldOrDiamondIcon();
    }

    public void showMoneyDialogTip() {
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance();
        // Each tip is guarded by its own SharedPreferences flag, set before showing, so it appears
        // at most once while that flag stays set. Every tip branch returns, so one call shows at
        // most one tip and skips the rank check at the end. Example: a user amount of 460 shows
        // the 500 tip with a gap of 40.0.
        if (!spUtil.getBoolean("money500", false) &&
                Double.parseDouble(XSBusiSdk.getUserAmount()) >= 450) {
            spUtil.putBoolean("money500", true);
            MoneyTipDialog dialog = new MoneyTipDialog(getActivity());
            double diff = BigDecimalUtil.sub(500, Double.parseDouble(XSBusiSdk.getUserAmount()));
            dialog.setText(diff + "元");
            dialog.setMoney(" 500.00元");
            dialog.show();
            // If this call lands on a rank-dialog count (9, 29, 49 and so on), the rank dialog is
            // deferred and forced on the next call.
            isHaveRankDialog = (mTotalTrueAnswerNum % 20 == 9);
            return;
        }

        // The near-limit tip fires within 1 of the class limit; a limit of 300 gives a threshold
        // of 299.
        double tipsLimit = BigDecimalUtil.sub(XSBusiSdk.getRewardClassLimit(), 1);
        int rewardClass = XSBusiSdk.getRewardClass();
        // Class 0 compares the user amount, class 1 the gold amount and class 2 the diamond
        // amount. Other classes go straight to the rank check.
        if (rewardClass == 0) {
            if (!spUtil.getBoolean("money2_money", false) &&
                    Double.parseDouble(XSBusiSdk.getUserAmount()) >= tipsLimit) {
                spUtil.putBoolean("money2_money", true);
                isHaveRankDialog = (mTotalTrueAnswerNum % 20 == 9);
                MoneyTip2Dialog dialog = new MoneyTip2Dialog(getActivity());
                double diff = BigDecimalUtil.sub(XSBusiSdk.getRewardClassLimit(), Double.parseDouble(XSBusiSdk.getUserAmount()));
                dialog.setText(diff + "元");
                dialog.show();
                return;
            }
        } else if (rewardClass == 1) {
            // While money1_money is unset, class 1 first shows the limit introduction, formatted
            // with up to two decimals (300.0 prints as 300). The near-limit tip can fire only
            // after that.
            if (!spUtil.getBoolean("money1_money", false)) {
                spUtil.putBoolean("money1_money", true);
                isHaveRankDialog = (mTotalTrueAnswerNum % 20 == 9);
                MoneyTipDialog dialog = new MoneyTipDialog(getActivity());
                String limit = new DecimalFormat("####.##").format(XSBusiSdk.getRewardClassLimit());
                dialog.setText(limit + "个金币");
                dialog.isShowSurpriseDialog(true);
                dialog.show();
                return;
            }

            if (!spUtil.getBoolean("money2_gold", false) &&
                    Double.parseDouble(XSBusiSdk.getGoldAmount()) >= tipsLimit) {
                spUtil.putBoolean("money2_gold", true);
                isHaveRankDialog = mTotalTrueAnswerNum % 20 == 9;
                MoneyTip2Dialog dialog = new MoneyTip2Dialog(getActivity());
                double diff = BigDecimalUtil.sub(XSBusiSdk.getRewardClassLimit(), Double.parseDouble(XSBusiSdk.getGoldAmount()));
                dialog.setText(diff + "个金币");
                dialog.show();
                return;
            }
        } else if (rewardClass == 2) {
            if (!spUtil.getBoolean("money1_gold", false)) {
                spUtil.putBoolean("money1_gold", true);
                isHaveRankDialog = (mTotalTrueAnswerNum % 20 == 9);
                MoneyTipDialog dialog = new MoneyTipDialog(getActivity());
                String limit = new DecimalFormat("####.##").format(XSBusiSdk.getRewardClassLimit());
                dialog.setText(limit + "个钻石");
                dialog.isShowSurpriseDialog(true);
                dialog.show();
                return;
            }

            if (!spUtil.getBoolean("money2_diamond", false) &&
                    Double.parseDouble(XSBusiSdk.getDiamondAmount()) >= tipsLimit) {
                spUtil.putBoolean("money2_diamond", true);
                isHaveRankDialog = mTotalTrueAnswerNum % 20 == 9;
                MoneyTip2Dialog dialog = new MoneyTip2Dialog(getActivity());
                double diff = BigDecimalUtil.sub(XSBusiSdk.getRewardClassLimit(), Double.parseDouble(XSBusiSdk.getDiamondAmount()));
                dialog.setText(diff + "个钻石");
                dialog.show();
                return;
            }

            // The last class-2 tip uses a threshold of the limit minus 2. The limit-minus-1 check
            // runs first, so at 299.5 of 300 the money2_diamond tip wins. At 298.5 only this tip
            // fires, showing a gap of 1.5.
            tipsLimit = BigDecimalUtil.sub(XSBusiSdk.getRewardClassLimit(), 2);
            if (Double.parseDouble(XSBusiSdk.getDiamondAmount()) >= tipsLimit && !spUtil.getBoolean("money1_diamond", false)) {
                spUtil.putBoolean("money1_diamond", true);
                isHaveRankDialog = mTotalTrueAnswerNum % 20 == 9;
                MoneyTipDialog dialog = new MoneyTipDialog(getActivity());
                double diff = BigDecimalUtil.sub(XSBusiSdk.getRewardClassLimit(), Double.parseDouble(XSBusiSdk.getDiamondAmount()));
                dialog.setText(diff + "个钻石");
                dialog.show();
                return;
            }
        }

        // The forced path clears the flag after use. Otherwise showRankDialog applies its own
        // modulo-20 test.
        if (isHaveRankDialog) {
            showRankDialog(true);
            isHaveRankDialog = false;
        }else {
            showRankDialog(false);
        }
    }

    public void showGoldOrDiamondIcon() {
        // Only reward classes 1 and 2 have a withdraw icon and progress bar. Any other class hides
        // all four views.
        if (XSBusiSdk.getRewardClass() == 1) {
            imvWithdrawGold.setVisibility(View.VISIBLE);
            imvWithdrawDiamond.setVisibility(View.GONE);
            pbGold.setVisibility(View.VISIBLE);
            pbDiamond.setVisibility(View.GONE);
            // ProgressBar takes ints, so the limit and amount are truncated: 299.9 of 300 shows as
            // 299.
            pbGold.setMax((int) XSBusiSdk.getRewardClassLimit());
            pbGold.setProgress((int) Double.parseDouble(XSBusiSdk.getGoldAmount()));
        } else if (XSBusiSdk.getRewardClass() == 2) {
            imvWithdrawGold.setVisibility(View.GONE);
            imvWithdrawDiamond.setVisibility(View.VISIBLE);
            pbGold.setVisibility(View.GONE);
            pbDiamond.setVisibility(View.VISIBLE);
            pbDiamond.setMax((int) XSBusiSdk.getRewardClassLimit());
            pbDiamond.setProgress((int) Double.parseDouble(XSBusiSdk.getDiamondAmount()));
        } else {
            imvWithdrawGold.setVisibility(View.GONE);
            imvWithdrawDiamond.setVisibility(View.GONE);
            pbGold.setVisibility(View.GONE);
            pbDiamond.setVisibility(View.GONE);
        }
    }

    private void initLastData() {
        // Reads the clock and today's date string once. Every later daily-record read and write
        // uses this string.
        mTodayTime = QuizValueUtil.getSystemTime();
        mTodayTimeStr = TimeUtil.getDateFormat().format(new Date(mTodayTime));
        //读取数据库中上一次答题记录
        QuizRecordBean quizRecordBean = mDBManager.getQuizRecord();
        // Without a saved record, the counters keep their field defaults: position 1 and zero
        // right answers.
        if (quizRecordBean != null) {
            mTotalTrueAnswerNum = quizRecordBean.getTotalTrueAnswer();
            mCurrentQuestionPos = quizRecordBean.getAnswerProgress();
            MainActivity.mProgressAnswerNum = quizRecordBean.getCurrentRewardProgress();
            MainActivity.mNextLuckDrawNum = quizRecordBean.getNextRewardPos();
        } else {
            MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum);
        }
        // The next draw point is recomputed from the restored progress count after either branch,
        // so the saved nextRewardPos is replaced.
        MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum);
        // When progress sits exactly on a first draw point of 5, the draw point for progress 6 is
        // used instead. This moves the target past the one already reached.
        if ((MainActivity.mNextLuckDrawNum == 5 && MainActivity.mProgressAnswerNum == 5)) {
            MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum + 1);
        }
        // Today's count comes only from the record for this date. On a new day no record exists
        // yet, so the count starts at 0.
        DailyTaskRecordBean dailyTaskRecord = mDBManager.getDailyTaskRecord(mTodayTimeStr);
        if (dailyTaskRecord != null) {
            mTodayTrueAnswerNum = dailyTaskRecord.getTodayAnswerNum();
        }
        LocalRedTask doingRedTask = XSBusiSdk.getDoingRedTask();
        if (doingRedTask != null && (doingRedTask.status == 0 || doingRedTask.status == 1)) {
            if (mReadTaskIv != null) {
                mReadTaskIv.setVisibility(View.VISIBLE);
            }
        }else {
            if (mReadTaskIv != null) {
                mReadTaskIv.setVisibility(View.GONE);
            }
        }
    }

    private void updateQuestionView() {
        // The _01 shown event is sent once per question position. The StatisticalRecordBean saved
        // here with show set to true blocks it afterwards, and the _02 to _05 events elsewhere
        // require this record to exist.
        StatisticalRecordBean statistical = mDBManager.getStatisticalRecord(mCurrentQuestionPos);
        if (statistical == null || !statistical.isShow()) {
            XSSdk.onEvent("T" + mCurrentQuestionPos, "{\"Quiz\":\"T" + mCurrentQuestionPos + "_01\"}");
            mDBManager.saveStatisticalRecord(new StatisticalRecordBean().setRecordSubjectPos(mCurrentQuestionPos).setShow(true));
            UMengStatisticsUtil.getInstance().reportOnEvent("Quiz", "T" + mCurrentQuestionPos, "T" + mCurrentQuestionPos + "_01");
        }

        mAnswer1Btn.setBackgroundResource(R.mipmap.quiz_ic_answer_bg);
        mAnswer2Btn.setBackgroundResource(R.mipmap.quiz_ic_answer_bg);

        // Both counters are drawn before the empty-bank return, so they update even when there are
        // no questions.
        mQizeNumberTv.setText("" + mCurrentQuestionPos);
        mTotalTureAnswerTv.setText("" + mTotalTrueAnswerNum);

        if (mQuestionList.size() == 0)
            return;

        // The index wraps over the whole bank. With 100 questions, positions 1..100 map to
        // indices 0..99, and position 101 goes back to index 0.
        mCurrentQuestion = mQuestionList.get((mCurrentQuestionPos - 1) % mQuestionList.size());
        mQuizTitleTv.setText(mCurrentQuestion.getDesc());
        // Question 1 always has the right answer on button 1. Later questions swap with
        // probability one half, since nextInt(10) is even for 0, 2, 4, 6 and 8.
        if (mCurrentQuestionPos == 1 || (new Random().nextInt(10) % 2) == 0) {
            mAnswer1Btn.setText(mCurrentQuestion.getAnswer());
            mAnswer2Btn.setText(mCurrentQuestion.getErrorAnswer());
        } else {
            mAnswer1Btn.setText(mCurrentQuestion.getErrorAnswer());
            mAnswer2Btn.setText(mCurrentQuestion.getAnswer());
        }
        // Plays this question's audio through the presenter. It then replays the button entrance
        // animation and re-enables both buttons that checkAnswer disabled.
        mPresenter.playUrl(mCurrentQuestion.getQuestionId());
        //加载答案按钮动画
        mAnswerBtnAnim.start();
        mAnswer1Btn.setClickable(true);
        mAnswer2Btn.setClickable(true);

        //显示连对数
        int shiwei = mContinuousTrueNum / 10;
        int gewei = mContinuousTrueNum % 10;
        // The streak is drawn from asset images number/num_N.png: a streak of 23 loads num_2 and
        // num_3, and a streak under 10 hides the tens view. A failed asset read or decode is
        // swallowed and leaves the previous digits in place.
        mLianduiShiwei.setVisibility(shiwei == 0 ? View.GONE : View.VISIBLE);
        try {
            if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                InputStream in1 = getActivity().getAssets().open("number/num_" + shiwei + ".png");
                Bitmap icon1 = BitmapFactory.decodeStream(in1);
                in1.close();
                Glide.with(getActivity()).load(icon1).into(mLianduiShiwei);
                InputStream in2 = getActivity().getAssets().open("number/num_" + gewei + ".png");
                Bitmap icon2 = BitmapFactory.decodeStream(in2);
                in2.close();
                Glide.with(getActivity()).load(icon2).into(mLianduiGewei);
            }
        } catch (Exception e) {
            //ignore
        }

        // The milestone checks below run only with the business switch on. initPkgRogress also
        // saves the record.
        if (mValueUtil.getBuisOpen()) {
            initPkgRogress();
            if (XSBusiSdk.getDesensitization()) {
                // The 20-answer flag is cleared by the dialog when its turntable spins, so the
                // dialog shows again at 20 only if it was closed before the spin.
                if (mTotalTrueAnswerNum == 20 && mSpUtil.getBoolean("tuomin_20ti", true)) {
                    if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                        ForecastTurntableDialog dialog = new ForecastTurntableDialog(getActivity());
                        dialog.setOnListener(() -> {
                            XSSdk.onEvent("Forecast_Turntable_Reward");
                            new ForecastTaskDialog(getActivity()).show();
                        });
                        dialog.show();
                    }
                }
                // The 25 and 35 milestones clear their flags before checking the activity, so each
                // dialog is offered once even if the activity is gone at that moment.
                if (mTotalTrueAnswerNum == 25 && mSpUtil.getBoolean("tuomin_25ti", true)) {
                    mSpUtil.putBoolean("tuomin_25ti", false);
                    if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                        new ForecastReduceDialog(getActivity()).show();
                    }
                }
                if (mTotalTrueAnswerNum == 35 && mSpUtil.getBoolean("tuomin_35ti", true)) {
                    mSpUtil.putBoolean("tuomin_35ti", false);
                    if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                        new AccountConfirmDialog(getActivity()).show();
                    }
                }
                // This milestone uses today's count, not the total, and waits for a reward call
                // first. Its flag is cleared only from the DivinationDialog listener, so later
                // views at a daily count of 41 try again until that listener runs.
                if (mTodayTrueAnswerNum == 41 && mSpUtil.getBoolean("tuomin_40ti", true)) {
                    getDelayLoadingShow();
                    XSBusiSdk.getAnswerReward(mTodayTrueAnswerNum, result -> {
                        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                            getActivity().runOnUiThread(() -> {
                                getDelayLoadingDismiss();
                                if (result != null && result.getData() != null) {
                                    XSSdk.onEvent("Forecast_Divination_Show");
                                    new DivinationDialog(getActivity())
                                            .setData(result.getData())
                                            .setOnListener(() -> {
                                                mSpUtil.putBoolean("tuomin_40ti", false);
                                                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                                                    XSSdk.onEvent("Forecast_Divination_Ti");
                                                    new ForecastResultDialog(getActivity()).show();
                                                }
                                            })
                                            .show();
                                }

                            });
                        }
                    });
                }
            }

            // The interval reward fires at totals 4, 9, 14, 19, 24, 29, 34 and 39, where (total -
            // 4) % 5 == 0 within 1..39. Three seconds later, totals 9, 14 and 19 also raise the
            // host notification. The early return skips the notification block below for this
            // call.
            if (XSBusiSdk.isAnonnOpen() && mTotalTrueAnswerNum > 0 && mTotalTrueAnswerNum < 40) {
                if ((mTotalTrueAnswerNum - 4) % 5 == 0) {
                    showIntervalReward();
                    mHandler.postDelayed(() -> {
                        if (mTotalTrueAnswerNum == 9 || mTotalTrueAnswerNum == 14 || mTotalTrueAnswerNum == 19) {
                            // notifi_inside_show_pos stores the last notified total, so reloading
                            // the same question does not notify twice.
                            if (mSpUtil.getInt("notifi_inside_show_pos", 0) != mTotalTrueAnswerNum) {
                                mSpUtil.putInt("notifi_inside_show_pos", mTotalTrueAnswerNum);
                                if (mListener != null)
                                    mListener.OnShowNotifiView(mTotalTrueAnswerNum);
                            }
                        }
                    }, 3000);
                    return;
                }
            }

            // Without the interval path (anonymous mode off, or total outside 1..39),
            // notifications fire at totals 2, 6, 9, 14 and 19. With it on, only 2 and 6 reach this
            // block, because 9, 14 and 19 returned above.
            if (mTotalTrueAnswerNum == 2 || mTotalTrueAnswerNum == 6 || mTotalTrueAnswerNum == 9 ||
                    mTotalTrueAnswerNum == 14 || mTotalTrueAnswerNum == 19) {
                if (mSpUtil.getInt("notifi_inside_show_pos", 0) != mTotalTrueAnswerNum) {
                    mSpUtil.putInt("notifi_inside_show_pos", mTotalTrueAnswerNum);
                    if (mListener != null)
                        mListener.OnShowNotifiView(mTotalTrueAnswerNum);
                }
            }
        }
    }

    private void initPkgRogress() {
        // Updates the lucky-draw progress widget. With no draw available, it either keeps showing
        // a draw still in its time window or recomputes progress from the total. An available draw
        // at the first target of 5 is advanced once today's count passes 5. The record is saved at
        // the end, except on the early return.
        if (!MainActivity.isAvailable) {
            // If a draw is inside its window and the bar already reads full (for example 10 / 10),
            // the widget keeps showing it. If the total has also reached the next point and
            // progress is past 5, another type-1 draw is recorded at the total and the next point
            // is fetched.
            if (checkPkgCanJump() && mProgressCurrentNumTv.getText().toString().equals(mProgressTotalNumTv.getText().toString())) {
                if (mTotalTrueAnswerNum >= MainActivity.mNextLuckDrawNum && MainActivity.mProgressAnswerNum > 5) {
                    MainActivity.isAvailable = false;
                    long systemTime = QuizValueUtil.getSystemTime();
                    LuckDrawRecordBean luckDrawRecordBean = new LuckDrawRecordBean();
                    luckDrawRecordBean.setRecordTime(systemTime);
                    luckDrawRecordBean.setRecordType(1);
                    luckDrawRecordBean.setRewardPos(mTotalTrueAnswerNum);
                    mDBManager.saveLuckDrwaRecord(luckDrawRecordBean);
                    MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(mTotalTrueAnswerNum + 1);
                    RxBus.getInstance().post(new UserAmountMsg().setType(5).setShowTips(true));
                }
                checkPkgRewardProgress();
                return;
            }
            // Progress follows the lifetime total from here on.
            MainActivity.mProgressAnswerNum = mTotalTrueAnswerNum;
            if (MainActivity.mProgressAnswerNum >= 5) {
                // Reaching 5 with a first target of 5 advances the target and pauses playback.
                // While user_withdraw_show_dialog is unset, CongratsDialog shows 100 ms later. Its
                // listener arms the LuckForecastDialog flag and asks the host to open the mine
                // page.
                if (MainActivity.mNextLuckDrawNum == 5) {
                    mPresenter.setPlayWhenReady(false);
                    MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum + 1);
                    if (!mSpUtil.getBoolean("user_withdraw_show_dialog", false)) {
                        mSpUtil.putBoolean("user_withdraw_show_dialog", true);
                        new Handler().postDelayed(() -> {
                            if (getActivity() == null) return;
                            CongratsDialog dialog = new CongratsDialog(getActivity());
                            dialog.setListener(dialog1 -> {
                                mSpUtil.putBoolean("new_user_03_show_dialog", true);
                                if (mListener != null) mListener.OnToMinePageBtn();
                            });
                            dialog.show();
                        }, 100);
                    }
                }
            }
            mQuizProgressBar.setMax(MainActivity.mNextLuckDrawNum);
            mQuizProgressBar.setProgress(MainActivity.mProgressAnswerNum);
            // The left number is capped at the target: progress 12 with a target of 10 shows 10 /
            // 10.
            mProgressCurrentNumTv.setText("" + Math.min(MainActivity.mProgressAnswerNum, MainActivity.mNextLuckDrawNum));
            mProgressTotalNumTv.setText("" + MainActivity.mNextLuckDrawNum);

            // Below the target, the prompt spells out the gap. With 3 left the number sits at 4..5
            // and 提现 at 10..12, which are offsets 4 and 9 shifted by the number's length.
            if (MainActivity.mProgressAnswerNum < MainActivity.mNextLuckDrawNum) {
                String leftStr = "" + (MainActivity.mNextLuckDrawNum - MainActivity.mProgressAnswerNum);
                SpannableStringBuilder builder = new SpannableStringBuilder("继续答对" + leftStr + "题，就可以提现啦");
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FFFF7058)), 4,
                        leftStr.length() + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FFFF7058)),
                        leftStr.length() + 9, leftStr.length() + 11, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mQuestionsLeftTv.setText(builder);
                RxBus.getInstance().post(new UserAmountMsg().setType(5).setShowTips(false));
            } else {
                // Reaching the target marks a draw available and starts the package animation.
                // When progress is above 5, a timed type-1 draw record is written at once,
                // availability is dropped and the next point is fetched. Otherwise the draw stays
                // available for checkPkgReward to handle on a tap.
                mQuestionsLeftTv.setText(mRewardText);
                MainActivity.isAvailable = true;
                mPkgAnim.start();
                mPkgTips.setVisibility(View.VISIBLE);

                if (MainActivity.mProgressAnswerNum > 5) {
                    MainActivity.isAvailable = false;
                    long systemTime = QuizValueUtil.getSystemTime();
                    LuckDrawRecordBean luckDrawRecordBean = new LuckDrawRecordBean();
                    luckDrawRecordBean.setRecordTime(systemTime);
                    luckDrawRecordBean.setRecordType(1);
                    luckDrawRecordBean.setRewardPos(MainActivity.mNextLuckDrawNum);
                    mDBManager.saveLuckDrwaRecord(luckDrawRecordBean);
                    MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum + 1);
                    RxBus.getInstance().post(new UserAmountMsg().setType(5).setShowTips(true));
                }
            }
            // Any stored type-1 draw then overrides the bar with the smallest reward position.
            checkPkgRewardProgress();
        } else if (MainActivity.mNextLuckDrawNum == 5) {
            // An available draw at the first target of 5 is dropped once today's count exceeds 5.
            // The target moves on, the tips stop, and the method runs again through the
            // not-available branch.
            if (mTodayTrueAnswerNum > 5) {
                MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(mTodayTrueAnswerNum);
                MainActivity.isAvailable = false;
                mPkgTips.setVisibility(View.INVISIBLE);
                mPkgAnim.end();
                initPkgRogress();
            }
        }
        saveRecordToDB();
    }

    /**
     * Returns true when any type-1 draw record is younger than 599 s. The remaining time is 600000
     * ms minus the record's age and must exceed 1000 ms. A record 5 min old leaves 300000 ms
     * (true); one 9 min 59.5 s old leaves 500 ms (false).
     */
    private boolean checkPkgCanJump() {
        List<LuckDrawRecordBean> luckDrawList = mDBManager.getLuckDrawRecord();
        if (luckDrawList != null && luckDrawList.size() > 0) {
            for (LuckDrawRecordBean bean : luckDrawList) {
                if (bean.getRecordType() == 1) {
                    long forwardTime = 600 * 1000;
                    long time = forwardTime - (QuizValueUtil.getSystemTime() - bean.getRecordTime());
                    if (time > 1000) return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows the bar full at the smallest rewardPos among type-1 draw records, whatever their age.
     * With records at 15 and 10, it shows 10 / 10. The 1000000 sentinel means no type-1 record was
     * found, and then nothing changes.
     */
    private void checkPkgRewardProgress() {
        List<LuckDrawRecordBean> luckDrawList = mDBManager.getLuckDrawRecord();
        if (luckDrawList != null && luckDrawList.size() > 0) {
            int minTrueNum = 1000000;
            for (LuckDrawRecordBean bean : luckDrawList) {
                if (minTrueNum > bean.getRewardPos() && bean.getRecordType() == 1) {
                    minTrueNum = bean.getRewardPos();
                }
            }
            if (minTrueNum != 1000000) {
                mQuizProgressBar.setMax(minTrueNum);
                mQuizProgressBar.setProgress(minTrueNum);
                mProgressCurrentNumTv.setText("" + minTrueNum);
                mProgressTotalNumTv.setText("" + minTrueNum);
                mPkgAnim.start();
                mPkgTips.setVisibility(View.VISIBLE);
                mQuestionsLeftTv.setText(mRewardText);
            }
        }
    }

    /**
     * chosenAnswer is the text of the tapped button, chosenPos its number (1 or 2). A match with
     * the stored answer is what makes the answer right. Buttons stay disabled until a later view
     * reload or OnSeeVideo re-enables them.
     */
    private void checkAnswer(String chosenAnswer, int chosenPos) {
        mFistGuideIv.setVisibility(View.GONE);
        mAnswer1Btn.setClickable(false);
        mAnswer2Btn.setClickable(false);
        // Playback stops and both buttons are disabled first, so a second tap cannot score the
        // same question while dialogs or network calls are pending.
        mPresenter.setPlayWhenReady(false);

        if (mQuestionList.size() == 0)
            return;
        // Right answer: the _02 and Quiz 1 events are sent once per position, and only if the
        // record from updateQuestionView exists.
        if (chosenAnswer.equals(mCurrentQuestion.getAnswer())) {
            XSSdk.onEvent("level", "{\"Level\":\"" + mCurrentQuestionPos + "\"}");
            StatisticalRecordBean statistical = mDBManager.getStatisticalRecord(mCurrentQuestionPos);
            if (statistical != null && !statistical.getIsTrue()){
                XSSdk.onEvent("T" + mCurrentQuestionPos, "{\"Quiz\":\"T" + mCurrentQuestionPos + "_02\"}");
                XSSdk.onEvent("Quiz", "{\"Quiz\":\"1\"}");
                statistical.setIsTrue(true);
                mDBManager.saveStatisticalRecord(statistical);
                UMengStatisticsUtil.getInstance().reportOnEvent("Quiz", "T" + mCurrentQuestionPos, "T" + mCurrentQuestionPos + "_02");
            }
            // Position and all three counters advance before the reward request. That is why
            // getWinReward sends the position minus 1 for the question just answered.
            mCurrentQuestionPos += 1;
            mTotalTrueAnswerNum += 1;
            mTodayTrueAnswerNum += 1;
            mContinuousTrueNum += 1;
            if (chosenPos == 1) {
                mAnswer1Btn.setBackgroundResource(R.mipmap.quiz_ic_answer_bg_true);
            } else {
                mAnswer2Btn.setBackgroundResource(R.mipmap.quiz_ic_answer_bg_true);
            }
            mPresenter.playRawFile(R.raw.quiz_answer_success, getContext());
            // With the business switch off there is no reward flow, and the next question loads
            // straight away.
            if (mValueUtil.getBuisOpen()) {
                getWinReward();
            }else {
                OnLoadQuestionView();
            }
        } else {
            // Wrong answer: position and counters stay put, and the _04 and Quiz 0 events go out
            // once per position.
            StatisticalRecordBean statistical = mDBManager.getStatisticalRecord(mCurrentQuestionPos);
            if (statistical != null && !statistical.getIsFalse()){
                XSSdk.onEvent("T" + mCurrentQuestionPos, "{\"Quiz\":\"T" + mCurrentQuestionPos + "_04\"}");
                XSSdk.onEvent("Quiz", "{\"Quiz\":\"0\"}");
                statistical.setIsFalse(true);
                mDBManager.saveStatisticalRecord(statistical);
                UMengStatisticsUtil.getInstance().reportOnEvent("Quiz", "T" + mCurrentQuestionPos, "T" + mCurrentQuestionPos + "_04");
            }
            if (chosenPos == 1) {
                mAnswer1Btn.setBackgroundResource(R.mipmap.quiz_ic_answer_bg_fail);
            } else {
                mAnswer2Btn.setBackgroundResource(R.mipmap.quiz_ic_answer_bg_fail);
            }
            //如果没有开启功能屏蔽答错逻辑
            if (mValueUtil.getBuisOpen()) {
                mPresenter.playRawFile(R.raw.quiz_answer_fail, getContext());
                // The false dialog decides what happens next. OnSeeVideo re-enables the right
                // button for another try; OnClose resets the streak and moves to the next
                // question.
                getFalseDialog().show();
            }else {
                // Without the business switch, a wrong answer costs the streak and skips to the
                // next question immediately.
                mContinuousTrueNum = 0;
                mCurrentQuestionPos += 1;
                OnLoadQuestionView();
            }
        }
        // The record is saved before any reward callback returns, so a right answer is kept even
        // if the reward request fails.
        saveRecordToDB();
    }

    /**
     * 答对获取红包数据
     */
    private void getWinReward() {
        try {
            getDelayLoadingShow();
            // The SDK receives the total and the answered position. Its callback is posted to
            // mHandler, so dialogs and views are touched on the main thread. The loading dialog
            // appears only if the answer takes longer than 500 ms.
            XSBusiSdk.getWinReward(mTotalTrueAnswerNum, mCurrentQuestionPos - 1, result -> mHandler.post(() -> {
                getDelayLoadingDismiss();
                if (result != null && result.code == 0 && result.config != null) {
                    RedPacketRewardConfig rewardConfig = result.config;
                    // The first right answer, while first_time_right is still true, goes to the
                    // flip-card dialog whatever the config says.
                    if (mSpUtil.getBoolean("first_time_right", true)) {
                        mSpUtil.putBoolean("first_time_right", false);
                        if (isFirstQuizSeeVideo) {
                            isFirstQuizSeeVideo = false;
                            XSSdk.onEvent("New", "{\"Quiz\":\"New_02\"}");
                        }
                        showFlipCardDialog(rewardConfig);
                    } else {
                        // After that, a config in buffer state goes to PkgBufferDialog. Otherwise
                        // the reward dialog follows, preceded by DoubleCardDialog at totals 12,
                        // 22, 32 and so on when the value is positive and anti mode is off.
                        if (rewardConfig.huanChongStatus) {
                            getBufferDialog().setPkgConfig(rewardConfig);
                            getBufferDialog().show();
                        } else {
                            //如果满足弹窗条件先显示二倍翻牌
                            if (mTotalTrueAnswerNum > 10 && (mTotalTrueAnswerNum % 10 == 2) && rewardConfig.value > 0 && !rewardConfig.antiMode) {
                                DoubleCardDialog dialog = new DoubleCardDialog(getActivity());
                                dialog.show();
                                // The double-card flag reaches the reward dialog only through this
                                // dismiss listener.
                                dialog.setDismissListener(() -> showGetRewardDialog(rewardConfig, true));
                            }else {
                                showGetRewardDialog(rewardConfig, false);
                            }
                        }
                    }

                    // The red-task icon is refreshed after each successful reward config, using
                    // the same status 0 or 1 rule as elsewhere.
                    LocalRedTask localRedTask = XSBusiSdk.getDoingRedTask();
                    if (localRedTask != null && (localRedTask.status == 0 || localRedTask.status == 1)) {
                        mReadTaskIv.setVisibility(View.VISIBLE);
                    }else {
                        mReadTaskIv.setVisibility(View.GONE);
                    }
                } else {
                    // An error code or missing config falls back to a toast and the next question.
                    // So does an exception thrown while making the request.
                    ToastUtil.showShort("红包正在路上，请继续答题");
                    OnLoadQuestionView();
                }
            }));
        } catch (Exception e) {
            ToastUtil.showShort("红包正在路上，请继续答题");
            OnLoadQuestionView();
        }
    }

    private void showGetRewardDialog(RedPacketRewardConfig pkgConfig, boolean isDoubleRewardCard) {
        // Totals 17, 27, 37 and so on (above 10, ending in 7) with a reward class of at most 2 get
        // a new SurprisePkgDialog. All others reuse the cached QuizResultTrueDialog, refreshed
        // with the current counters and the double-card flag.
        if (mTotalTrueAnswerNum > 10 && (mTotalTrueAnswerNum % 10 == 7) && XSBusiSdk.getRewardClass() <= 2) {
            //显示惊喜红包
            getSurprisePkgDialog(pkgConfig).show();
        } else {
            getTrueDialog().setTotalTrueNum(mTotalTrueAnswerNum);
            getTrueDialog().setTodayTrueNum(mTodayTrueAnswerNum);
            getTrueDialog().setContinuTrueNum(mContinuousTrueNum);
            getTrueDialog().setPkgConfig(pkgConfig);
            getTrueDialog().setDoubleCard(isDoubleRewardCard);
            getTrueDialog().show();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainQuizFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback stops whenever the fragment stops. Resuming depends on onResume and on
        // visibility.
        mPresenter.setPlayWhenReady(false);
    }

    /**
     * Built once and reused. Its listeners read fragment fields when they fire, so they see the
     * counters as they are when the dialog closes.
     */
    private PkgBufferDialog getBufferDialog() {
        if (mBufferDialog == null) {
            mBufferDialog = new PkgBufferDialog(getActivity());
            //设置红包来源渠道
            mBufferDialog.setEnterType(1);
            mBufferDialog.setOnListener(new PkgBufferDialog.OnListener() {
                @Override
                public void OnRewardClose(String configId, int value) {
                    getDelayLoadingShow();
                    XSBusiSdk.getRedPacketReward(configId, true ,result -> mHandler.post(() -> {
                        MainQuizFragment.this.getDelayLoadingDismiss();
                        if (result.code == 0) {
                            // A zero or negative amount from a successful request goes to the
                            // failure dialog, whose listener loads the next question.
                            if (result.amount <= 0) {
                                getBufferFailDialog().show();
                            } else {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    XSSdk.onEvent("Buffer", "{\"Buffer_Quiz_Pkg\":\"Reward\"}");
                                    getDoubleRewardDialog().setOwnerActivity(getActivity());
                                    getDoubleRewardDialog().setPkgResult(result);
                                    getDoubleRewardDialog().show();
                                }
                                if (mListener != null) {
                                    mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                                }
                                // A successful reward shows the double-reward dialog if the
                                // activity is alive, asks the host to animate, and updates the
                                // withdraw icons and the balance.
                                showGoldDiamondAnimator(result);
                            }
                        } else {
                            ToastUtil.showShort(result.msg);
                            OnLoadQuestionView();
                        }
                    }));
                }

                @Override
                public void OnDirectClose(RedPacketRewardConfig pkgConfig) {
                    // Direct close uses the four-argument request. With the v2 extra reward and a
                    // positive amount, the result shows at once. With the older extra reward, a
                    // second config is fetched by total and position, and only type 1 triggers a
                    // further request. Every other outcome moves to the next question.
                    XSBusiSdk.getRedPacketReward(pkgConfig.configId, false, true, result ->
                            mHandler.post(() -> {
                                if (pkgConfig.hasExtraRewardv2 && result.amount > 0) {
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        getDoubleRewardDialog().setOwnerActivity(getActivity());
                                        getDoubleRewardDialog().setPkgResult(result);
                                        getDoubleRewardDialog().show();
                                    }
                                    if (mListener != null) {
                                        mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                                    }
                                    showGoldDiamondAnimator(result);
                                }else if (pkgConfig.hasExtraReward && result.amount > 0) {
                                    try {
                                        RedPacketRewardConfig config = XSBusiSdk.getExtraRewardConfig(mTotalTrueAnswerNum, mCurrentQuestionPos);
                                        if (config.type == 1) {
                                            mPresenter.setPlayWhenReady(false);
                                            ToastUtil.showShort("观看视频获得翻倍奖励");
                                            getDelayLoadingShow();
                                            XSBusiSdk.getRedPacketReward(config.configId, true, extraResult -> mHandler.post(() -> {
                                                getDelayLoadingDismiss();
                                                if (extraResult.code == 0) {
                                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                                        getDoubleRewardDialog().setOwnerActivity(getActivity());
                                                        getDoubleRewardDialog().setPkgResult(extraResult);
                                                        getDoubleRewardDialog().show();
                                                    }
                                                } else {
                                                    ToastUtil.showShort(extraResult.msg);
                                                }
                                                if (mListener != null) {
                                                    mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                                                }
                                                showGoldDiamondAnimator(result);
                                            }));
                                        }else{
                                            OnLoadQuestionView();
                                        }
                                    } catch (Exception e) {
                                        OnLoadQuestionView();
                                    }
                                }else {
                                    OnLoadQuestionView();
                                }
                            }));
                }
            });
        }
        return mBufferDialog;
    }

    /**
     * Built once; closing it loads the next question.
     */
    private PkgBufferFailDialog getBufferFailDialog() {
        if (mBufferFailDialog == null) {
            mBufferFailDialog = new PkgBufferFailDialog(getActivity());
            mBufferFailDialog.setEnterType(1);
            mBufferFailDialog.setOnListener(this::OnLoadQuestionView);
        }
        return mBufferFailDialog;
    }

    /**
     * A fresh surprise dialog is made for each use, unlike the cached true dialog. Both send their
     * close events to doubleRewardClose and directRewardClose.
     */
    private SurprisePkgDialog getSurprisePkgDialog(RedPacketRewardConfig pkgConfig) {
        SurprisePkgDialog surprisePkgDialog = new SurprisePkgDialog(getActivity());
        surprisePkgDialog.setRewardConfig(pkgConfig);
        surprisePkgDialog.setOnListener(new SurprisePkgDialog.OnListener() {
            @Override
            public void OnRewardClose(String configId) {
                doubleRewardClose(configId);
            }

            @Override
            public void OnDirectClose(String configId, boolean hasExtraReward, boolean hasExtraRewardV2) {
                directRewardClose(configId, hasExtraReward, hasExtraRewardV2);
            }
        });
        return surprisePkgDialog;
    }

    private QuizResultTrueDialog getTrueDialog() {
        if (mTrueDialog == null) {
            mTrueDialog = new QuizResultTrueDialog(getActivity());
            mTrueDialog.setOnListener(new QuizResultTrueDialog.OnListener() {
                @Override
                public void OnRewardClose(String configId) {
                    doubleRewardClose(configId);
                }

                @Override
                public void OnDirectClose(String configId, boolean hasExtraReward, boolean hasExtraRewardV2) {
                    directRewardClose(configId, hasExtraReward, hasExtraRewardV2);
                }
            });
        }
        return mTrueDialog;
    }

    /**
     * Requests the reward with the second argument true. The _03 event is keyed to position minus
     * 1 because checkAnswer already advanced past the answered question. A null result or an error
     * code loads the next question; success shows the double-reward dialog and the animations.
     */
    private void doubleRewardClose(String configId) {
        getDelayLoadingShow();
        ToastUtil.showShort("观看视频获得翻倍奖励");

        StatisticalRecordBean statistical = mDBManager.getStatisticalRecord(mCurrentQuestionPos - 1);
        if (statistical != null && !statistical.getIsDoubleVideo()){
            XSSdk.onEvent("T" + (mCurrentQuestionPos - 1), "{\"Quiz\":\"T" + (mCurrentQuestionPos - 1) + "_03\"}");
            statistical.setIsDoubleVideo(true);
            mDBManager.saveStatisticalRecord(statistical);
            UMengStatisticsUtil.getInstance().reportOnEvent("Quiz", "T" + (mCurrentQuestionPos - 1), "T"
                    + (mCurrentQuestionPos - 1) + "_03");
        }

        XSBusiSdk.getRedPacketReward(configId, true, result -> mHandler.post(() -> {
            getDelayLoadingDismiss();
            if (result == null) {
                OnLoadQuestionView();
                return;
            }
            if (result.code == 0) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getDoubleRewardDialog().setOwnerActivity(getActivity());
                    getDoubleRewardDialog().setPkgResult(result);
                    getDoubleRewardDialog().show();
                }
                if (mListener != null) {
                    mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                }
                showGoldDiamondAnimator(result);
            } else {
                ToastUtil.showShort(result.msg);
                OnLoadQuestionView();
            }
        }));
    }

    /**
     * Makes the same request with false. On success, the extra-reward flags choose between showing
     * the result, fetching an extra type-1 reward, or only animating. Errors show a toast and load
     * the next question.
     */
    private void directRewardClose(String configId, boolean hasExtraReward, boolean hasExtraRewardV2) {
        getDelayLoadingShow();
        XSBusiSdk.getRedPacketReward(configId, false, result -> mHandler.post(() -> {
            getDelayLoadingDismiss();
            if (result == null) {
                OnLoadQuestionView();
                return;
            }

            //领取红包失败则重置界面继续答题
            if (result.code == 0) {
                if (hasExtraRewardV2) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getDoubleRewardDialog().setOwnerActivity(getActivity());
                        getDoubleRewardDialog().setPkgResult(result);
                        getDoubleRewardDialog().show();
                    }
                    if (mListener != null) {
                        mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                    }
                    showGoldDiamondAnimator(result);
                } else if (hasExtraReward) {
                    try {
                        // The extra config is looked up by total and current position. Any
                        // exception, or a type other than 1, falls back to animating the first
                        // result.
                        RedPacketRewardConfig config = XSBusiSdk.getExtraRewardConfig(mTotalTrueAnswerNum, mCurrentQuestionPos);
                        if (config.type == 1) {
                            mPresenter.setPlayWhenReady(false);
                            ToastUtil.showShort("观看视频获得翻倍奖励");
                            getDelayLoadingShow();
                            XSBusiSdk.getRedPacketReward(config.configId, true, extraResult -> mHandler.post(() -> {
                                getDelayLoadingDismiss();
                                if (extraResult.code == 0) {
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        getDoubleRewardDialog().setOwnerActivity(getActivity());
                                        getDoubleRewardDialog().setPkgResult(extraResult);
                                        getDoubleRewardDialog().show();
                                    }
                                } else {
                                    ToastUtil.showShort(extraResult.msg);
                                }
                                if (mListener != null) {
                                    mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                                }
                                showGoldDiamondAnimator(result);
                            }));
                        } else {
                            if (mListener != null) {
                                mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                            }
                            showGoldDiamondAnimator(result);
                        }
                    } catch (Exception e) {
                        if (mListener != null) {
                            mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                        }
                        showGoldDiamondAnimator(result);
                    }
                } else {
                    if (mListener != null) {
                        mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                    }
                    showGoldDiamondAnimator(result);
                }
            } else {
                ToastUtil.showShort(result.msg);
                OnLoadQuestionView();
            }

            //如果有任务显示任务弹窗
            if (result.redTask != null && (result.redTask.status == 1 ||
                    result.redTask.status == 2)) {
                // This runs whether the claim succeeded or failed, as long as the result carries a
                // red task with status 1 or 2.
                showReadTasDialog(result.redTask);
            }
        }));
    }

    /**
     * Classes 0 and 3 animate the gold icon only when the reward moved the user to a new class.
     * Class 1 animates gold and class 2 animates diamond. The balance update is posted on RxBus in
     * every case.
     */
    public void showGoldDiamondAnimator(RedPacketRewardResult result) {
        if (result.rewardClass == 0 || result.rewardClass == 3) {
            if (result.isRewardClassChanged) {
                mPresenter.setGoldIconAnimator(imvWithdrawGold).start();
            }
        } else if (result.rewardClass == 1) {
            mPresenter.setGoldIconAnimator(imvWithdrawGold).start();
        } else if (result.rewardClass == 2) {
            mPresenter.setDiamondIconAnimator(imvWithdrawDiamond).start();
        }
        RxBus.getInstance().post(new UserAmountMsg().setType(7)
                .setAmount(XSBusiSdk.getUserAmount()));
    }

    /**
     * Shows a rank dialog at most 30 times. The stored rate starts at 99.70, grows by 0.01 per
     * show and stops after 99.99; the first show passes 0.01 (99.70 - 99.69). rank_dialog_tag
     * holds the total of the last show, so that total cannot show it again. force skips only the
     * modulo-20 test.
     */
    private void showRankDialog(boolean force) {
        String ratePct = mSpUtil.getString("rank_first_pro");
        if (TextUtils.isEmpty(ratePct)) {
            ratePct = "99.70";
            mSpUtil.putString("rank_first_pro", "99.70");
        }
        int tag = mSpUtil.getInt("rank_dialog_tag", 0);
        double diff = Double.parseDouble(ratePct);
        if (diff <= 99.99 && (mTotalTrueAnswerNum % 20 == 9 || force) && tag!= mTotalTrueAnswerNum) {
            mSpUtil.putString("rank_first_pro", "" + BigDecimalUtil.add(diff, 0.01));
            mSpUtil.putInt("rank_dialog_tag", mTotalTrueAnswerNum);
            RankDialog rankDialog = new RankDialog(getActivity());
            rankDialog.setNum(BigDecimalUtil.sub(diff,99.69));
            rankDialog.show();
        }
    }

    /**
     * Status 1 shows the red-task icon and logs a start event. Any other status, such as 2 from
     * directRewardClose, hides it and logs completion. Both events carry the time, balance, total
     * and task ids, and the dialog instance is reused with the new task.
     */
    private void showReadTasDialog(LocalRedTask task) {
        if (task.status == 1) {
            mReadTaskIv.setVisibility(View.VISIBLE);
            XSSdk.onEvent("Seep", "{\"Seep_" + task.id + "\":\"StratTime=" + QuizValueUtil.getSystemTime()
                    + "/Balance=" + XSBusiSdk.getUserAmount() + "/TotalAnser=" + mTotalTrueAnswerNum + "/Path=Quiz/sid=" + task.sid + "\"}");
        }else {
            mReadTaskIv.setVisibility(View.GONE);
            XSSdk.onEvent("Seep", "{\"Seep_" + task.id + "\":\"CompleteTime=" + QuizValueUtil.getSystemTime()
                    + "/Balance=" + XSBusiSdk.getUserAmount() + "/TotalAnser=" + mTotalTrueAnswerNum + "/Path=Quiz/sid=" + task.sid + "\"}");
        }

        if (mRedTaskDialog == null) {
            mRedTaskDialog = new WithdrawRedTaskDialog(getActivity());
        }
        mRedTaskDialog.setRedTask(task);
        mRedTaskDialog.show();
    }

    /**
     * Built once with fixed listeners. OnClickSeeVideo logs _05 once per position. OnSeeVideo
     * keeps the streak and position and re-enables only the button holding the right answer,
     * flagging the first-quiz event on question 1. OnClose gives up the question.
     */
    private QuizResultFalseDialog getFalseDialog() {
        if (mFalseDialog == null) {
            mFalseDialog = new QuizResultFalseDialog(getActivity());
            mFalseDialog.setOwnerActivity(getActivity());
            mFalseDialog.setOnListener(new QuizResultFalseDialog.OnListener() {
                @Override
                public void OnClickSeeVideo() {
                    StatisticalRecordBean statistical = mDBManager.getStatisticalRecord(mCurrentQuestionPos);
                    if (statistical != null && !statistical.getIsSeeVideo()) {
                        XSSdk.onEvent("T" + mCurrentQuestionPos, "{\"Quiz\":\"T" + mCurrentQuestionPos + "_05\"}");
                        statistical.setIsSeeVideo(true);
                        mDBManager.saveStatisticalRecord(statistical);
                        UMengStatisticsUtil.getInstance().reportOnEvent("Quiz", "T" + mCurrentQuestionPos,
                                "T" + mCurrentQuestionPos + "_05");
                    }
                }

                @Override
                public void OnSeeVideo() {
                    if (mCurrentQuestionPos == 1) {
                        isFirstQuizSeeVideo = true;
                    }
                    if (mAnswer1Btn != null && mAnswer1Btn.getText() != null && mAnswer2Btn != null) {
                        if (mAnswer1Btn.getText().toString().equals(mCurrentQuestion.getAnswer())) {
                            mAnswer1Btn.setClickable(true);
                        } else {
                            mAnswer2Btn.setClickable(true);
                        }
                    }
                    mPresenter.setPlayWhenReady(true);
                }

                @Override
                public void OnClose() {
                    mContinuousTrueNum = 0;
                    mCurrentQuestionPos += 1;
                    OnLoadQuestionView();
                }
            });
        }
        return mFalseDialog;
    }

    /**
     * Cached. Its listener dismisses the dialog only while the fragment is attached and the
     * activity is running. onDestroy detaches the listener and drops the cached dialog.
     */
    public DoubleRewardDialog getDoubleRewardDialog() {
        if (mDoubleRewardDialog == null) {
            mDoubleRewardDialog = new DoubleRewardDialog(getActivity());
            mDoubleRewardDialog.setOnListener(() -> {
                if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                    return;
                }
                if (mDoubleRewardDialog != null) {
                    mDoubleRewardDialog.dismiss();
                }
            });
        }
        return mDoubleRewardDialog;
    }

    /**
     * 挂件点击事件
     */
    public void checkPkgReward() {
        //已经完成答题任务，触发领取提现机会逻辑
        if (MainActivity.isAvailable) {
            // While a draw is available, a tap opens the mine page only if progress equals the
            // target; otherwise the tap does nothing.
            if (MainActivity.mProgressAnswerNum == MainActivity.mNextLuckDrawNum) {
                mPresenter.setPlayWhenReady(false);
                if (mListener != null) {
                    mListener.OnToMinePageBtn();
                }
            }
        }else{
            // With no draw available, a draw inside its time window also opens the mine page.
            // Otherwise the toast shows the gap (target 15 with total 12 gives 3), and the daily
            // withdraw dialog opens with today's count.
            if (checkPkgCanJump()) {
                mPresenter.setPlayWhenReady(false);
                if (mListener != null) {
                    mListener.OnToMinePageBtn();
                }
            } else {
                ToastUtil.showShort("继续答对" + (MainActivity.mNextLuckDrawNum - mTotalTrueAnswerNum) + "道题");
                getWithdrawDailyDialog().setTodayAnswerNum(mTodayTrueAnswerNum);
                getWithdrawDailyDialog().show();
            }
        }
    }

    /**
     * A new flip-card dialog is made each time. Dismissing it only starts the host reward
     * animation; it does not load the next question itself.
     */
    private void showFlipCardDialog(RedPacketRewardConfig pkgConfig) {
        FlipCardDialog flipCardDialog = new FlipCardDialog(getActivity());
        flipCardDialog.show();
        flipCardDialog.setPkgConfig(pkgConfig);
        flipCardDialog.setOnDismissListener(dialog -> {
            if (mListener != null) {
                mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
            }
        });
    }

    /**
     * Cached. Closing with true starts the reward animation, and closing with false loads the next
     * question.
     */
    private PkgNewUserDialog getPkgNewUserDialog() {
        if (mPkgNewUserDialog == null) {
            mPkgNewUserDialog = new PkgNewUserDialog(getActivity());
            mPkgNewUserDialog.setOnListener(dismissType -> {
                if (dismissType) {
                    if (mListener != null) {
                        mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                    }
                }else{
                    OnLoadQuestionView();
                }
            });
        }
        return mPkgNewUserDialog;
    }

    /**
     * Cached turntable whose callbacks go to the host: one opens the mine page, the other starts
     * the reward animation with the current total.
     */
    private PkgTurntableDialog getPkgTurntableDialog() {
        if (mPkgTurntableDialog == null) {
            mPkgTurntableDialog = new PkgTurntableDialog(getActivity());
            mPkgTurntableDialog.setListener(new PkgTurntableDialog.OnClickListener() {
                @Override
                public void ToMinePage() {
                    if (mListener != null) {
                        mListener.OnToMinePageBtn();
                    }
                }

                @Override
                public void OnStartRewardAnim() {
                    if (mListener != null) {
                        mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                    }
                }
            });
        }
        return mPkgTurntableDialog;
    }

    private WithdrawDailyDialog getWithdrawDailyDialog() {
        if (mWithdrawDailyDialog == null) {
            mWithdrawDailyDialog = new WithdrawDailyDialog(getActivity());
            mWithdrawDailyDialog.setOnListener(enterNum -> {
                try {
                    // The daily dialog's listener opens the turntable only when the SDK returns
                    // draw configs. An empty list shows a toast, and exceptions are printed and
                    // otherwise ignored.
                    List<LuckDrawReward> configs = XSBusiSdk.getLuckDrawConfig();
                    if (configs != null && configs.size() > 0) {
                        getPkgTurntableDialog().setEnterNum(enterNum, mTotalTrueAnswerNum);
                        getPkgTurntableDialog().setLuckDrawList(configs);
                        getPkgTurntableDialog().show();
                    } else {
                        ToastUtil.showShort("红包正在路上，请继续答题");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
        return mWithdrawDailyDialog;
    }

    private LoadingDialog getLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        return mLoadingDialog;
    }

    /**
     * The loading dialog appears only if the matching dismiss comes later than 500 ms, so fast
     * responses never flash it.
     */
    private void getDelayLoadingShow() {
        mHandler.postDelayed(getDelayLoadingRunnable(), 500);
    }

    private void getDelayLoadingDismiss() {
        // Removing the pending runnable first covers the fast case. The dialog itself is dismissed
        // only while the activity is alive.
        mHandler.removeCallbacks(getDelayLoadingRunnable());
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (getLoadingDialog().isShowing()) getLoadingDialog().dismiss();
    }

    private Runnable getDelayLoadingRunnable() {
        if (mDelayLoadingRunnable == null) {
            mDelayLoadingRunnable = new Runnable() {
                @Override
                public void run() {
                    getLoadingDialog().setOwnerActivity(getActivity());
                    getLoadingDialog().show();
                }
            };
        }
        return mDelayLoadingRunnable;
    }

    @Override
    public void complete() {
    }

    @Override
    public void showError() {
    }

    //撤销上一次答对的计数并恢复答题按钮
    @Override
    public void OnReloadQuestionView() {
        // Reverses the position, total and daily increments that checkAnswer makes on a right
        // answer. The streak is not reversed, and nothing is saved here.
        mCurrentQuestionPos -= 1;
        mTotalTrueAnswerNum -= 1;
        mTodayTrueAnswerNum -= 1;
        mAnswer1Btn.setBackgroundResource(R.mipmap.quiz_ic_answer_bg);
        mAnswer2Btn.setBackgroundResource(R.mipmap.quiz_ic_answer_bg);
        mAnswer1Btn.setClickable(true);
        mAnswer2Btn.setClickable(true);
        mPresenter.setPlayWhenReady(true);
    }

    @Override
    public void OnPkgIvAnmin(AnimatorSet pkgAnim) {
        // The presenter hands back the animator sets it built in initPkgAnim and
        // initAnswerBtnAnim. Later code calls start and end on them directly.
        mPkgAnim = pkgAnim;
    }

    @Override
    public void OnAnswerBtnAmin(AnimatorSet answerBtnAnim) {
        mAnswerBtnAnim = answerBtnAnim;
    }

    /**
     * Writes the whole progress snapshot, including the MainActivity statics, as a new
     * QuizRecordBean. It then updates, or creates, the record for mTodayTimeStr with today's
     * count.
     */
    private void saveRecordToDB() {
        //使用一个对象保存当前的答题信息
        QuizRecordBean quizRecordBean = new QuizRecordBean();
        quizRecordBean.setSaveTime(mTodayTimeStr);
        quizRecordBean.setAnswerProgress(mCurrentQuestionPos);
        quizRecordBean.setTotalTrueAnswer(mTotalTrueAnswerNum);
        quizRecordBean.setNextRewardPos(MainActivity.mNextLuckDrawNum);
        quizRecordBean.setCurrentRewardProgress(MainActivity.mProgressAnswerNum);
        mDBManager.saveQuizRecord(quizRecordBean);

        DailyTaskRecordBean record = mDBManager.getDailyTaskRecord(mTodayTimeStr);
        if (record == null) {
            record = new DailyTaskRecordBean();
        }
        record.setRecordTime(mTodayTimeStr);
        record.setTodayAnswerNum(mTodayTrueAnswerNum);
        mDBManager.saveDailyTaskRecord(record);

        // A day with a balance of at least 300 and at least 80 right answers is counted once per
        // date. A stored date different from today adds one, the same date adds nothing, and no
        // stored date starts the count at 1.
        if (mValueUtil.getAccountBalance() >= 300 && mTodayTrueAnswerNum >= 80) {
            String todayTrue300Time = mSpUtil.getString("continu_login_pushtime");
            if (todayTrue300Time != null) {
                if (!todayTrue300Time.equals(mTodayTimeStr)) {
                    mSpUtil.putString("continu_login_pushtime", mTodayTimeStr);
                    int continuLoginDays = mSpUtil.getInt("continu_login_days", 0);
                    mSpUtil.putInt("continu_login_days", continuLoginDays + 1);
                }
            } else {
                mSpUtil.putString("continu_login_pushtime", mTodayTimeStr);
                mSpUtil.putInt("continu_login_days", 1);
            }
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Plays the one-off user tip: the third tip row slides left from 0 to minus (screen width +
     * 200 dp) over 18 s at constant speed. The regular scrolling tips pause while it runs and
     * resume at the end only if the tips switch is on. The avatar and nickname come from saved
     * preferences.
     */
    public void showUserTips() {
        AnimatorSet tipsAnim = new AnimatorSet();
        ObjectAnimator topScollAnim3 = ObjectAnimator.ofFloat(mTopScollTips3, "translationX", 0F,
                -getScreenWidth() - ScreenUtil.dpToPx(200));
        topScollAnim3.setInterpolator(new LinearInterpolator());
        topScollAnim3.setDuration(18000);
        tipsAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mPresenter.setPlayScollAnim(false);
                if (mTopScollTips3 != null) {
                    mTopScollTips3.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (mTopScollTips3 != null) {
                    mTopScollTips3.setVisibility(View.GONE);
                }
                if (mTipsSwitchl != null && mTipsSwitchl.isChecked())
                    mPresenter.setPlayScollAnim(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        tipsAnim.playTogether(topScollAnim3);

        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            String userImg = mSpUtil.getString("user_head_img");
            Glide.with(getActivity()).load(userImg)
                    .apply(new RequestOptions().transform(new CircleCrop()))
                    .into(mUserImg);
        }

        String nickname = mSpUtil.getString("user_nike_name");
        mNickname.setText("" + nickname);
        tipsAnim.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending post on mHandler, including the delayed loading dialog, the
        // first-enter dialog and the notification runnables, so none of them runs after destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mDoubleRewardDialog != null) {
            mDoubleRewardDialog.setOnListener(null);
            mDoubleRewardDialog = null;
        }
    }

    /**
     * Callbacks the host supplies through setOnClickListener: open the mine page, start the reward
     * animation for a total, and show the in-app notification for a total.
     */
    public interface OnClickListener {
        void OnToMinePageBtn();

        void OnStarRewardAnim(int position);

        void OnShowNotifiView(int position);
    }

    @BindView(R.id.quiz_first_guide)
    ImageView mFistGuideIv;//首次答题答对引导手势
    @BindView(R.id.quiz_title_tv)
    TextView mQuizTitleTv;//题目
    @BindView(R.id.quiz_tips_switch)
    CheckBox mTipsSwitchl;//开关
    @BindView(R.id.quiz_answer1_btn)
    SerifHeiMediumTextView mAnswer1Btn;//选项A按钮
    @BindView(R.id.quiz_answer2_btn)
    SerifHeiMediumTextView mAnswer2Btn;//选项B按钮
    @BindView(R.id.quiz_number_tv)
    TextView mQizeNumberTv;//题目序号
    @BindView(R.id.quiz_total_true_answer_tv)
    TextView mTotalTureAnswerTv;//累计答对
    @BindView(R.id.quiz_progress_pkg_btn)
    RelativeLayout mProgressPkgBtn;//红包挂件容器
    @BindView(R.id.quiz_progress_pkg_iv)
    ImageView mPkgIv;//红包挂件
    @BindView(R.id.quiz_pkg_tips)
    ImageView mPkgTips;//红包提示
    @BindView(R.id.quiz_questions_left_tv)
    TextView mQuestionsLeftTv;//剩余题数提示
    @BindView(R.id.quiz_progress_bar)
    ProgressBar mQuizProgressBar;//进度条
    @BindView(R.id.quiz_current_true_num_tv)
    TextView mProgressCurrentNumTv;//进度条左边
    @BindView(R.id.quiz_progress_total_tv)
    TextView mProgressTotalNumTv;//进度条右边
    @BindView(R.id.quiz_top_scoll_user_img)
    ImageView mUserImg;//滚动条头像
    @BindView(R.id.quiz_top_scoll_nickname)
    TextView mNickname;//滚动条昵称
    @BindView(R.id.quiz_top_scoll_tips1)
    ImageView mTopScollTips1;//滚动条1
    @BindView(R.id.quiz_top_scoll_tips2)
    ImageView mTopScollTips2;//滚动条2
    @BindView(R.id.quiz_top_scoll_tips3)
    RelativeLayout mTopScollTips3;//滚动条3
    /**
     * Red-task icon. It is shown for an active task (status 0 or 1) and toggled by RedTaskMsg
     * events.
     */
    @BindView(R.id.quiz_read_task_tv)
    ImageView mReadTaskIv;

    @BindView(R.id.interval_reward_rl)
    RelativeLayout mIntervalRewardRl;
    @BindView(R.id.interval_reward_bg)
    ImageView mIntervalRewardBg;
    @BindView(R.id.interval_reward_ll)
    LinearLayout mIntervalRewardLl;
    @BindView(R.id.interval_reward_head)
    ImageView mIntervalRewardHead;
    @BindView(R.id.interval_reward_name)
    TextView mIntervalRewardName;
    @BindView(R.id.interval_reward_price)
    TextView mIntervalRewardPrice;
    @BindView(R.id.liandui_gewei)
    ImageView mLianduiGewei;
    @BindView(R.id.liandui_shiwei)
    ImageView mLianduiShiwei;

    /**
     * The package and answer-button animators arrive through the presenter callbacks above. The
     * guide and interval animators are built in this class.
     */
    private AnimatorSet mPkgAnim;//挂件动画
    private AnimatorSet mAnswerBtnAnim;//答案按钮动画
    private AnimatorSet mGuideAnim;//新手引导动画
    private AnimatorSet mIntervalAnim;//间隔奖励动画

    /**
     * Animates a winner banner. The animator set is created once and reused on later calls.
     */
    public void showIntervalReward() {
        if (mIntervalAnim == null) {
            mIntervalAnim = new AnimatorSet();
            // Nine keyframes over 3 s give eight 375 ms segments. The banner grows in the first
            // 375 ms, holds, and shrinks to 0 in the last 375 ms.
            ObjectAnimator intervalAnimX = ObjectAnimator.ofFloat(mIntervalRewardLl, "scaleX", 0.0F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 0.0F);
            intervalAnimX.setDuration(3000);

            ObjectAnimator intervalAnimY = ObjectAnimator.ofFloat(mIntervalRewardLl, "scaleY", 0.0F, 1F, 1F, 1F, 1F, 1F, 1F, 1F, 0.0F);
            intervalAnimY.setDuration(3000);

            mIntervalAnim.playTogether(intervalAnimX, intervalAnimY);
            mIntervalAnim.addListener(new Animator.AnimatorListener() {
                // Each start shows the container, plays the sound through the presenter and loads
                // the GIF background; the end hides the container again.
                @Override
                public void onAnimationStart(Animator animation) {
                    if (mIntervalRewardRl != null)
                        mIntervalRewardRl.setVisibility(View.VISIBLE);
                    mPresenter.playRawFile(R.raw.quiz_boom_bg, getContext());
                    if (getActivity() == null || getActivity().isDestroyed() ||getActivity().isFinishing()) {
                        return;
                    }
                    Glide.with(getActivity()).asGif().load(R.drawable.quiz_img_interval_reward).into(mIntervalRewardBg);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mIntervalRewardRl != null)
                        mIntervalRewardRl.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        // One random index from 0 to 9 picks the matching nickname prefix, amount and avatar.
        // Index 2 gives the third surname, 150元 and head3, while index 0 keeps the default head1.
        Random random = new Random();
        int userPos = random.nextInt(10);
        String[] nicknames = new String[]{"王", "杨", "马", "赵", "魏", "孙", "周", "吴", "曹", "蒋"};
        String[] inisidePrice = new String[]{"0.3", "100", "150", "200", "300", "320", "340", "360", "400", "420"};
        String nickname = nicknames[userPos] + "**";
        String price = inisidePrice[userPos] + "元";
        if (mIntervalRewardName != null) {
            mIntervalRewardName.setText(nickname);
        }
        if (mIntervalRewardPrice != null) {
            mIntervalRewardPrice.setText(price);
        }
        if (mIntervalRewardHead != null) {
            int headImag = R.mipmap.user_img_default_head1;
            switch (userPos) {
                case 1:
                    headImag = R.mipmap.user_img_default_head2;
                    break;
                case 2:
                    headImag = R.mipmap.user_img_default_head3;
                    break;
                case 3:
                    headImag = R.mipmap.user_img_default_head4;
                    break;
                case 4:
                    headImag = R.mipmap.user_img_default_head5;
                    break;
                case 5:
                    headImag = R.mipmap.user_img_default_head6;
                    break;
                case 6:
                    headImag = R.mipmap.user_img_default_head7;
                    break;
                case 7:
                    headImag = R.mipmap.user_img_default_head8;
                    break;
                case 8:
                    headImag = R.mipmap.user_img_default_head9;
                    break;
                case 9:
                    headImag = R.mipmap.user_img_default_head10;
                    break;
                default:
                    break;
            }
            if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                Glide.with(getActivity()).load(headImag).into(mIntervalRewardHead);
            }
        }
        LogUtil.e("QuizLog", "showIntervalReward - Anim start");
        mIntervalAnim.start();
    }
}

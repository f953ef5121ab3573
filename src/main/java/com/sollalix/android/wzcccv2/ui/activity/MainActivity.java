/*
 * Runs the app's main screen: a three-page ViewPager holding the quiz, task and mine fragments,
 * under a header that shows the account balance, a red-packet button with a count badge, a task
 * badge and a two-line tip. Most header changes arrive as UserAmountMsg events on RxBus. A type-1
 * message animates the balance from the stored value to the new amount, reports balance thresholds
 * once each and rebuilds the tip; other types switch pages or play the reward animation.
 * Red-packet dialogs report back through listeners that either claim a reward through XSBusiSdk at
 * once or set a flag that onResume turns into a dialog. initData must fill the fragment list
 * before initWidget builds the pager adapter and before processLogic attaches listeners to the
 * quiz fragment. When QuizValueUtil.getBuisOpen() is false, the tab navigator, the animators and
 * the RxBus subscription are never set up, and a plain green title bar is shown instead.
 */
package com.sollalix.android.wzcccv2.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseFragmentAdapter;
import com.sollalix.android.wzcccv2.base.BaseMVPActivity;
import com.sollalix.android.wzcccv2.event.RxBus;
import com.sollalix.android.wzcccv2.event.UserAmountMsg;
import com.sollalix.android.wzcccv2.model.bean.DailyTaskRecordBean;
import com.sollalix.android.wzcccv2.model.bean.QuizRecordBean;
import com.sollalix.android.wzcccv2.model.local.DBManager;
import com.sollalix.android.wzcccv2.presenter.MainActivityPresenter;
import com.sollalix.android.wzcccv2.presenter.contract.MainActivityContract;
import com.sollalix.android.wzcccv2.ui.dialog.ChaiRewardDialog;
import com.sollalix.android.wzcccv2.ui.dialog.DoubleRewardDialog;
import com.sollalix.android.wzcccv2.ui.dialog.EnvelopesDialog;
import com.sollalix.android.wzcccv2.ui.dialog.PkgBufferFailDialog;
import com.sollalix.android.wzcccv2.ui.dialog.WithdrawRedTaskDialog;
import com.sollalix.android.wzcccv2.ui.fragment.MainMineFragment;
import com.sollalix.android.wzcccv2.ui.fragment.MainQuizFragment;
import com.sollalix.android.wzcccv2.ui.fragment.MainTaskFragment;
import com.sollalix.android.wzcccv2.utils.BigDecimalUtil;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.LogUtil;
import com.sollalix.android.wzcccv2.utils.NotifiUtil;
import com.sollalix.android.wzcccv2.utils.QuizValueUtil;
import com.sollalix.android.wzcccv2.utils.ScreenUtil;
import com.sollalix.android.wzcccv2.utils.SharedPreferencesUtil;
import com.sollalix.android.wzcccv2.utils.SystemBarUtil;
import com.sollalix.android.wzcccv2.utils.TimeUtil;
import com.sollalix.android.wzcccv2.utils.ToastUtil;
import com.sollalix.android.wzcccv2.utils.UMengStatisticsUtil;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.bridge.android.GDTPopCallback;
import com.valrera.android.xsbusi.bridge.android.RewardCallback;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Click handling switches on R.id values, which is why the non-constant-resource-id lint check is
 * suppressed for the whole class.
 */
@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseMVPActivity<MainActivityContract.Presenter> implements MainActivityContract.View{
    public static boolean isAvailable = false;

    @BindView(R.id.system_bar)
    RelativeLayout mSystemBar;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    /**
     * Green title bar shown only when the business switch is off; it replaces both mTitleBar and
     * mTabLayout.
     */
    @BindView(R.id.title_bar_green)
    RelativeLayout mTitleBarGreen;
    @BindView(R.id.quiz_notifi_layout)
    LinearLayout mNotifiLayout;
    @BindView(R.id.quiz_notifi_content)
    TextView mNotifiContent;
    @BindView(R.id.main_tab_layout)
    RelativeLayout mTabLayout;
    @BindView(R.id.main_vp)
    ViewPager mVp;
    @BindView(R.id.main_tab)
    MagicIndicator mTab;
    @BindView(R.id.quiz_total_price_tv)
    TextView mTotalPriceTv;
    @BindView(R.id.quiz_total_price_iv)
    ImageView mTotalPriceIv;
    @BindView(R.id.main_to_mine_layout)
    LinearLayout mToMineLayout;
    @BindView(R.id.main_geen_feedback)
    ImageView mFeedbackBtn;
    /**
     * Badge that updateChaiPkgNum fills with the count the presenter computes after each
     * checkChaiPkgNum call.
     */
    @BindView(R.id.main_pkg_dot)
    TextView mPkgDotTv;
    @BindView(R.id.main_mine_dot)
    TextView mMineDot;
    /**
     * Lottie reward animation played by showRewardAnimator for reward classes 0 and 3; its start
     * listener re-publishes the SDK balance.
     */
    @BindView(R.id.quiz_reward_pkg_anim)
    LottieAnimationView mRewardPkgAnim;
    @BindView(R.id.main_withdraw_tips_iv)
    ImageView mTitleWithdrawTipsIv;
    /**
     * Two-line tip row filled by setTipView; it stays hidden while the mine page (index 2) is
     * current.
     */
    @BindView(R.id.quiz_top_tips_rl)
    LinearLayout mTopTipsRl;
    @BindView(R.id.main_top_tips_price1_tv)
    TextView mTopTipsPrice1Tv;
    @BindView(R.id.main_top_tips_price2_tv)
    TextView mTopTipsPrice2Tv;
    @BindView(R.id.qize_envelopes_btn)
    ImageView mEnvelopesBtn;
    /**
     * Badge showing how many tasks can be claimed; hidden when QuizValueUtil reports zero or
     * fewer.
     */
    @BindView(R.id.main_task_dot)
    TextView mTaskDot;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;

    /**
     * Bound to the main looper, so the delayed tip refresh posted from the balance subscriber runs
     * on the UI thread.
     */
    private Handler mHandler;
    /**
     * True only until the first type-1 balance message, which delays its tip refresh by 800 ms;
     * every later message refreshes at once.
     */
    private boolean isDelayTips = true;

    private AnimatorSet mWithdrawTipsAnim;
    /**
     * Last visibility requested by a type-5 message; it also decides whether the pulse animation
     * runs or is paused.
     */
    private boolean isShowWithdrawTips = false;

    private DBManager mDBManager;
    private QuizValueUtil mValueUtil;
    private SharedPreferencesUtil mSpUtil;

    /**
     * Holds only the most recent balance animator; each type-1 message replaces it without
     * cancelling the previous one.
     */
    private ValueAnimator mAmountGrowthAnim;
    private FloatEvaluator mFloatEvalutor;
    private EnvelopesDialog mEnvelopesDialog;
    private DoubleRewardDialog mDoubleRewardDialog;
    private WithdrawRedTaskDialog mRedTaskDialog;
    private ChaiRewardDialog mChaiDialog;
    private PkgBufferFailDialog mBufferFailDialog;
    /**
     * Set when a non-buffer red packet is picked, so that onResume shows the chai reward dialog
     * once and clears the flag.
     */
    private boolean isShowChaiReward = false;
    /**
     * Set when a buffer red packet has a positive value; onResume then shows the double-reward
     * dialog once.
     */
    private boolean isShowBufferReward = false;

    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * leaves the app.
     */
    private long mExitTime;
    private AnimatorSet mNotifiAnim;

    /**
     * Counts tab clicks; the navigator only tries an interstitial when this reaches a multiple of
     * 4.
     */
    int mTabChangeTimes = 0;

    private MainQuizFragment mQuizFragment;
    private MainTaskFragment mMainTaskFragment;
    private MainMineFragment mMainMineFragment;
    /**
     * Page order in this list is the pager index: 0 quiz, 1 task, 2 mine. The index-based checks
     * across the class depend on that order.
     */
    private List<Fragment> mFragment = new ArrayList<>();

    /**
     * Public static initialised to 5; the balance subscriber subtracts the user's total correct
     * answers from it to get the count shown in the notification.
     */
    public static int mNextLuckDrawNum = 5;
    public static int mProgressAnswerNum = 1;


    @Override
    protected MainActivityContract.Presenter bindPresenter() {
        return new MainActivityPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        SystemBarUtil.transparentStatusBar(this);
        // The status bar is made transparent, so this placeholder view is sized to the status bar
        // height to push the header below it.
        mSystemBar.getLayoutParams().height = ScreenUtil.getStatusBarHeight();

        mSpUtil = SharedPreferencesUtil.getInstance();
        mDBManager = DBManager.getInstance();
        mValueUtil = QuizValueUtil.getInstance();
        mFloatEvalutor = new FloatEvaluator();
        mHandler = new Handler(Looper.getMainLooper());


        // Fragments saved by onSaveInstanceState are looked up under the same three keys used
        // there.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            mQuizFragment = (MainQuizFragment) fm.getFragment(savedInstanceState, "mQuizFragment");
            mMainTaskFragment = (MainTaskFragment) fm.getFragment(savedInstanceState, "mMainTaskFragment");
            mMainMineFragment = (MainMineFragment) fm.getFragment(savedInstanceState, "mMainMineFragment");

            // All or nothing: if any of the three is missing, all three are created anew, so the
            // list never mixes restored and new fragments.
            if (mQuizFragment == null || mMainTaskFragment == null || mMainMineFragment == null) {
                mQuizFragment = MainQuizFragment.getInstance();
                mMainTaskFragment = MainTaskFragment.getInstance();
                mMainMineFragment = MainMineFragment.getInstance();
            }
        } else {
            mQuizFragment = MainQuizFragment.getInstance();
            mMainTaskFragment = MainTaskFragment.getInstance();
            mMainMineFragment = MainMineFragment.getInstance();
        }

        // Cleared first so the list always holds exactly the three current fragments, even if
        // initData runs again.
        mFragment.clear();
        mFragment.add(mQuizFragment);
        mFragment.add(mMainTaskFragment);
        mFragment.add(mMainMineFragment);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        FragmentManager fm = getSupportFragmentManager();

        if (mQuizFragment != null && mQuizFragment.isAdded() && mMainTaskFragment != null && mMainTaskFragment.isAdded() && mMainMineFragment != null && mMainMineFragment.isAdded()) {
            fm.putFragment(outState, "mQuizFragment", mQuizFragment);
            fm.putFragment(outState, "mMainTaskFragment", mMainTaskFragment);
            fm.putFragment(outState, "mMainMineFragment", mMainMineFragment);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // The adapter takes mFragment as filled by initData, so list order fixes page order.
        mVp.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager()).setList(mFragment));
        // With three pages, a limit of 2 keeps every page alive on both sides of the current one,
        // so fragments are not torn down when switching tabs.
        mVp.setOffscreenPageLimit(2);

        // Only with the business switch on are the tab navigator, the animators and the balance
        // subscription created; later code that uses mWithdrawTipsAnim or mNotifiAnim depends on
        // this branch.
        if (mValueUtil.getBuisOpen()) {
            initTabNav();
            intAnimView();
            initUserAmountMsg();

            mTitleBar.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
            mTitleBarGreen.setVisibility(View.GONE);
        } else {
            mTitleBar.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
            mTitleBarGreen.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Launches from a notification carry NoticeLaunch=true and are reported to both analytics
        // SDKs.
        if (getIntent().getBooleanExtra("NoticeLaunch", false)) {
            XSSdk.onEvent("clickopen");
            UMengStatisticsUtil.getInstance().reportOnEvent("NotifiClick");
        }
    }

    @OnClick({R.id.main_to_mine_layout, R.id.quiz_total_price_iv, R.id.qize_envelopes_btn, R.id.main_geen_feedback})
    public void OnClick(View v) {
        // Taps that come too close together are dropped before any branch runs, which guards
        // against opening the envelopes dialog twice.
        if (FastClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.main_to_mine_layout:
            case R.id.quiz_total_price_iv:
                if (mVp != null) {
                    // Index 2 is the mine page; false switches without scrolling through the task
                    // page.
                    mVp.setCurrentItem(2, false);
                }
                break;
            case R.id.qize_envelopes_btn:
                // Set on every click, because the dialog is created once and reused.
                getEnvelopesDialog().setOwnerActivity(this);
                getEnvelopesDialog().show();
                break;
            case R.id.main_geen_feedback:
                BrowserActivity.intentTo(this, "意见反馈", "https://support.qq.com/products/YOUR_PRODUCT_ID");
                break;
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The quiz page uses its own background and both other pages share the mine
                // background.
                rlMain.setBackgroundResource(position == 0 ? R.mipmap.main_img_bg_content : R.mipmap.main_img_bg_mine);
                if (mValueUtil.getBuisOpen()) {
                    // On the mine page the balance icon, the mine shortcut, the envelopes button
                    // with its badge, the withdraw tip and the tip row are all hidden; leaving it
                    // restores them and rebuilds the tip from the stored balance.
                    if (position == 2) {
                        mTotalPriceIv.setVisibility(View.GONE);
                        mToMineLayout.setVisibility(View.GONE);
                        mEnvelopesBtn.setVisibility(View.GONE);
                        mPkgDotTv.setVisibility(View.GONE);
                        mTitleWithdrawTipsIv.setVisibility(View.GONE);
                        mTopTipsRl.setVisibility(View.GONE);
                    } else {
                        mTotalPriceIv.setVisibility(View.VISIBLE);
                        mToMineLayout.setVisibility(View.VISIBLE);
                        mEnvelopesBtn.setVisibility(View.VISIBLE);
                        mPkgDotTv.setVisibility(View.VISIBLE);
                        // setTipView decides again whether the tip row should be visible, because
                        // it was hidden while on page 2.
                        setTipView(mValueUtil.getAccountBalance());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Callbacks from the quiz fragment: jump to the mine page, play the reward sound and
        // animation after a rewarded answer, or ask the presenter to prepare a notification
        // banner.
        mQuizFragment.setOnClickListener(new MainQuizFragment.OnClickListener() {
            @Override
            public void OnToMinePageBtn() {
                mVp.setCurrentItem(2, false);
            }

            @Override
            public void OnStarRewardAnim(int value) {
                mPresenter.playRawFile(MainActivity.this, R.raw.quiz_answer_reweard);
                showRewardAnimator();
                // After the reward animation starts, the fragment is told to load the next
                // question view.
                if (mQuizFragment != null)
                    mQuizFragment.OnLoadQuestionView();
            }

            @Override
            public void OnShowNotifiView(int index) {
                mPresenter.prepareNotifi(index);
            }
        });


        // The SDK balance is cached in preferences and posted on RxBus; the subscriber set up in
        // initWidget turns it into the header animation and tip.
        String userAmount = XSBusiSdk.getUserAmount();
        mSpUtil.putString("user_amount_count", userAmount);
        UserAmountMsg quizUserAmountMsg = new UserAmountMsg();
        quizUserAmountMsg.setType(1);
        quizUserAmountMsg.setAmount(userAmount);
        RxBus.getInstance().post(quizUserAmountMsg);

        // Asks the presenter for the current red-packet count, which comes back through
        // updateChaiPkgNum.
        mPresenter.checkChaiPkgNum();
    }

    /**
     * Builds a three-tab navigator whose icons swap between focus and unfocus images on selection,
     * and binds it to the pager so swipes and taps stay in sync.
     */
    private void initTabNav() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Must match the number of fragments in mFragment; the selection switches below
                // handle indexes 0 to 2.
                return 3;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // Inflated without a parent because CommonPagerTitleView adds the view itself with
                // setContentView.
                View contentView = LayoutInflater.from(context).inflate(R.layout.tab_main_costom_layout, null);
                // Final so the selection listener can capture it; each tab gets its own ImageView.
                final ImageView titleImg = contentView.findViewById(R.id.main_tab_img);

                commonPagerTitleView.setContentView(contentView);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        switch (index) {
                            case 0:
                                titleImg.setImageResource(R.mipmap.main_ic_tab1_img_focus);
                                break;
                            case 1:
                                titleImg.setImageResource(R.mipmap.main_ic_tab2_img_focus);
                                break;
                            case 2:
                                titleImg.setImageResource(R.mipmap.main_ic_tab3_img_focus);
                                break;
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        switch (index) {
                            case 0:
                                titleImg.setImageResource(R.mipmap.main_ic_tab1_img_unfocus);
                                break;
                            case 1:
                                titleImg.setImageResource(R.mipmap.main_ic_tab2_img_unfocus);
                                break;
                            case 2:
                                titleImg.setImageResource(R.mipmap.main_ic_tab3_img_unfocus);
                                break;
                        }
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });

                // A tap on the already selected tab also increments the counter, so taps 4, 8, 12
                // and so on are the ones checked, whichever tabs they hit.
                commonPagerTitleView.setOnClickListener(v -> {
                    // every fourth tab switch may show an interstitial ad
                    mTabChangeTimes++;
                    // The server flag from XSBusiSdk.isTabInsertion can still suppress the ad on
                    // those taps; all four ad callbacks are empty.
                    if (mTabChangeTimes % 4 == 0 && XSBusiSdk.isTabInsertion()) {
                        XSAdSdk.showInterVideo("answer_insertion_1002", new XSAdSdk.VideoRewardCallback() {
                            @Override
                            public void onAdCD() {
                            }

                            @Override
                            public void onAdError() {
                            }

                            @Override
                            public void onAdPlay() {
                            }

                            @Override
                            public void onAdOver() {
                            }
                        });
                    }

                    // The page switch does not wait for the ad; it runs right after the ad call on
                    // every tap.
                    mVp.setCurrentItem(index, false);
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn; selection is shown only through the icon swap.
                return null;
            }
        });
        mTab.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mTab, mVp);
    }


    /**
     * Sets up three animations: an endless pulse on the withdraw tip, a slide-in/slide-out banner
     * for notifications, and the Lottie cash-reward animation.
     */
    private void intAnimView() {
        mWithdrawTipsAnim = new AnimatorSet();
        // Keyframes 1.0, 0.85, 1.0, 0.9, 1.0 over 2 s give two shrinks per cycle; INFINITE repeat
        // keeps it running until paused or cancelled.
        ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(mTitleWithdrawTipsIv, "scaleX", new float[]{1.0f, 0.85f, 1.0f, 0.9f, 1.0f});
        objectAnimatorScaleX.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimatorScaleX.setDuration(2 * 1000);
        ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(mTitleWithdrawTipsIv, "scaleY", new float[]{1.0f, 0.85f, 1.0f, 0.9f, 1.0f});
        objectAnimatorScaleY.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimatorScaleY.setDuration(2 * 1000);
        mWithdrawTipsAnim.playTogether(objectAnimatorScaleX, objectAnimatorScaleY);

        mNotifiAnim = new AnimatorSet();
        // Starts 150 dp above its rest position and slides down to 0 in 600 ms.
        ObjectAnimator objectAnimatorTranslate = ObjectAnimator.ofFloat(mNotifiLayout, "translationY", new float[]{-ScreenUtil.dpToPx(150), 0});
        objectAnimatorTranslate.setDuration(600);
        ObjectAnimator objectAnimatorTranslate2 = ObjectAnimator.ofFloat(mNotifiLayout, "translationY", new float[]{0, -ScreenUtil.dpToPx(150)});
        // The slide back up starts at 3100 ms, so the banner rests for 2500 ms and the whole set
        // ends at 3700 ms.
        objectAnimatorTranslate2.setStartDelay(3100);
        objectAnimatorTranslate2.setDuration(600);
        mNotifiAnim.playTogether(objectAnimatorTranslate, objectAnimatorTranslate2);

        // Both the animation JSON and its image folder are loaded from assets by these names.
        mRewardPkgAnim.setAnimation("data_cash_reward.json");
        mRewardPkgAnim.setImageAssetsFolder("images_cash_reward/");
        mRewardPkgAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Each time the reward animation starts, the SDK balance is posted as a type-1
                // message, so the counter grows while the animation plays.
                String userAmount = XSBusiSdk.getUserAmount();
                LogUtil.e("Quiz", "onAnimationStart price=" + userAmount);

                UserAmountMsg quizUserAmountMsg = new UserAmountMsg();
                quizUserAmountMsg.setType(1);
                quizUserAmountMsg.setAmount(userAmount);
                RxBus.getInstance().post(quizUserAmountMsg);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // The banner is shown only while the set runs and hidden when it ends; the null checks
        // cover a view already unbound.
        mNotifiAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (mNotifiLayout != null) {
                    mNotifiLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (mNotifiLayout != null) {
                    mNotifiLayout.setVisibility(View.GONE);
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

    private void initUserAmountMsg() {
        // Registered through addDisposable; the base activity owns the subscription. Messages are
        // handled on the main thread because every branch touches views.
        addDisposable(RxBus.getInstance().toObservable(UserAmountMsg.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userAmountMsg -> {
                    // Type 1 carries a new balance; types 2 and 6 switch pages, 3 and 7 play the
                    // reward effect, 5 shows or hides the withdraw tip. Other types are ignored.
                    if (userAmountMsg.getType() == 1) {
                        float beforePrice = mValueUtil.getAccountBalance();
                        // Float.parseFloat throws NumberFormatException if the amount is not
                        // numeric text.
                        float currentPrice = Float.parseFloat(userAmountMsg.getAmount());
                        LogUtil.e("Quiz", "currentPrice=" + currentPrice);

                        // The animation runs from the stored balance to the new one over 2500 ms;
                        // a message with an equal value still starts an animation that keeps the
                        // same text.
                        mAmountGrowthAnim = ValueAnimator.ofFloat(beforePrice, currentPrice);
                        mAmountGrowthAnim.addUpdateListener(animation -> {
                            float animatedFraction = animation.getAnimatedFraction();
                            // Example: before 1.20 and current 1.50; at fraction 0.5 the evaluator
                            // gives 1.35, shown formatted with the yuan suffix.
                            float evaluateValue = mFloatEvalutor.evaluate(animatedFraction, beforePrice, currentPrice);
                            if (mTotalPriceTv != null) {
                                mTotalPriceTv.setText(mValueUtil.getFormatValue(evaluateValue) + "元");
                            }
                        });
                        mAmountGrowthAnim.setDuration(2500);
                        mAmountGrowthAnim.start();

                        // A missing record is replaced by a fresh bean so the answer count can
                        // still be read.
                        QuizRecordBean quizRecordBean = mDBManager.getQuizRecord();
                        if (quizRecordBean == null) {
                            quizRecordBean = new QuizRecordBean();
                        }
                        // Example: mNextLuckDrawNum 5 and 3 correct answers update the
                        // notification with "2"; at 5 or more answers the notification is left as
                        // it is.
                        if (mValueUtil.getBuisOpen() && mNextLuckDrawNum - quizRecordBean.getTotalTrueAnswer() > 0) {
                            NotifiUtil.getInstance().updataNotifi(mValueUtil.getFormatValue(currentPrice) + "元", (mNextLuckDrawNum - quizRecordBean.getTotalTrueAnswer()) + "");
                        }

                        // The stored balance comes from the SDK again, not from the message, while
                        // the preferences copy keeps the message value.
                        mValueUtil.setAccountBalance(Float.parseFloat(XSBusiSdk.getUserAmount()));
                        mSpUtil.putString("user_amount_count", currentPrice + "");

                        // Each threshold is reported once, guarded by a preference flag that
                        // starts true and is cleared on first use; a jump from 280 to 305 fires
                        // all three reports in one message.
                        if (currentPrice >= 290 && mSpUtil.getBoolean("arrive_290_time", true)) {
                            mSpUtil.putBoolean("arrive_290_time", false);
                            XSSdk.onEvent("Buffer", "{\"Buffer_290\":\"TotalAnswer=" + quizRecordBean.getTotalTrueAnswer() + "/Balance=" + currentPrice + "/Reward=" + mValueUtil.getLastAnswerNum() + "/Time=" + QuizValueUtil.getSystemTime() + "\"}");
                        }
                        if (currentPrice >= 299 && mSpUtil.getBoolean("arrive_299_time", true)) {
                            mSpUtil.putBoolean("arrive_299_time", false);
                            XSSdk.onEvent("Buffer", "{\"Buffer_299\":\"TotalAnswer=" + quizRecordBean.getTotalTrueAnswer() + "/Balance=" + currentPrice + "/Reward=" + mValueUtil.getLastAnswerNum() + "/Time=" + QuizValueUtil.getSystemTime() + "\"}");
                        }
                        if (currentPrice >= 300 && mSpUtil.getBoolean("arrive_300_time", true)) {
                            mSpUtil.putBoolean("arrive_300_time", false);
                            XSSdk.onEvent("Arrive", "{\"Answer_300\":\"TotalAnswer=" + quizRecordBean.getTotalTrueAnswer() + "/Balance=" + currentPrice + "/Time=" + QuizValueUtil.getSystemTime() + "\"}");
                        }

                        // The tip row is hidden first; setTipView shows it again only if its own
                        // conditions hold.
                        mTopTipsRl.setVisibility(View.GONE);
                        // The first message waits 800 ms before building the tip; later ones build
                        // it at once.
                        if (isDelayTips) {
                            isDelayTips = false;
                            mHandler.postDelayed(() -> {
                                setTipView(currentPrice);
                            }, 800);
                        } else {
                            setTipView(currentPrice);
                        }

                        // Refreshed after every balance change, because claimable tasks depend on
                        // the balance and answers.
                        int taskCanReceive = mValueUtil.checkTaskCanReceive();
                        if (taskCanReceive > 0) {
                            mTaskDot.setVisibility(View.VISIBLE);
                            mTaskDot.setText(taskCanReceive + "");
                        } else {
                            mTaskDot.setVisibility(View.GONE);
                        }
                    } else if (userAmountMsg.getType() == 2) {
                        if (mVp != null) {
                            mVp.setCurrentItem(2, false);
                        }
                    } else if (userAmountMsg.getType() == 3) {
                        // Type 3 plays only the sound and reward animation; type 7 also rebuilds
                        // the tip first.
                        mPresenter.playRawFile(this, R.raw.quiz_answer_reweard);
                        showRewardAnimator();
                    } else if (userAmountMsg.getType() == 5) {
                        isShowWithdrawTips = userAmountMsg.isShowTips();
                        mTitleWithdrawTipsIv.setVisibility(isShowWithdrawTips ? View.VISIBLE : View.GONE);
                        if (isShowWithdrawTips) {
                            mWithdrawTipsAnim.start();
                        } else {
                            // Paused, not cancelled, so a later type-5 message with tips on starts
                            // it again.
                            mWithdrawTipsAnim.pause();
                        }
                    } else if (userAmountMsg.getType() == 6) {
                        scollToHome();
                    } else if (userAmountMsg.getType() == 7) {
                        mPresenter.playRawFile(this, R.raw.quiz_answer_reweard);
                        // The fixed value 2 passes the guard in setTipView, which then reads the
                        // SDK values and does not use this number.
                        setTipView(2);
                        showRewardAnimator();
                    }
                }));
    }


    /**
     * Fills the two tip lines, which differ by reward class, and shows the row unless the mine
     * page is current. Values of 1 or below, or unbound text views, skip everything.
     */
    private void setTipView(float currentPrice) {
        if (currentPrice <= 1 || mTopTipsPrice1Tv == null || mTopTipsPrice2Tv == null) {
            return;
        }

        // Class 3 depends on the withdraw config and the daily record; every other class shows the
        // distance to 300 in yuan, gold or diamonds.
        int rewardClass = XSBusiSdk.getRewardClass();
        if (rewardClass == 3) {
            // Runs in the config callback; only config items whose balance equals "300" are used.
            mValueUtil.getWithdrawConfig(withdrawConfig -> {
                if (withdrawConfig != null && withdrawConfig.withdrawConfigs != null && withdrawConfig.withdrawConfigs.size() > 0) {
                    for (WithdrawItemV3 value : withdrawConfig.withdrawConfigs) {
                        if (value != null && !TextUtils.isEmpty(value.balance) && value.balance.equals("300")) {
                            int myLoginDdays = 0;
                            // The login-day count comes from the item when serverLogin is set,
                            // otherwise from the config as a whole.
                            if (withdrawConfig.serverLogin) {
                                myLoginDdays = value.daysLogin;
                            } else {
                                myLoginDdays = withdrawConfig.daysLogin;
                            }

                            // Still short of the login days the item needs: the tip depends on
                            // today's answers.
                            if (myLoginDdays < value.totalDdays) {
                                // Today's record is looked up by the formatted date of
                                // QuizValueUtil.getSystemTime(); with no record the tip is not
                                // changed.
                                DailyTaskRecordBean dailyTaskRecord = mDBManager.getDailyTaskRecord(TimeUtil.getDateFormat().format(new Date(QuizValueUtil.getSystemTime())));
                                if (dailyTaskRecord != null) {
                                    // Example: 65 answers today gives the line "answer 15 more
                                    // today" followed by "can withdraw".
                                    if (dailyTaskRecord.getTodayAnswerNum() < 80) {
                                        Spanned title1 = Html.fromHtml("<font color='#243853'>今日再答</font><font color='#D46251'>" + (80 - dailyTaskRecord.getTodayAnswerNum()) + "</font><font color='#243853'> 题</font>");
                                        mTopTipsPrice1Tv.setText(title1);
                                        Spanned title2 = Html.fromHtml("<font color='#243853'>可提现</font>");
                                        mTopTipsPrice2Tv.setText(title2);

                                        if (mVp != null && mVp.getCurrentItem() != 2) {
                                            mTopTipsRl.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // Once 80 answers are reached, today counts as a login
                                        // day; example: 6 days out of 7 makes day 7, which reaches
                                        // the total and refreshes the withdraw config.
                                        int day = myLoginDdays + 1;
                                        if (day >= value.totalDdays) {
                                            mValueUtil.getWithdrawConfig(true);
                                        }
                                    }
                                }
                            } else {
                                // Login days met: below level 29 and with a quiz record, the tip
                                // shows the answers needed for the next level.
                                QuizRecordBean quizRecordBean = mDBManager.getQuizRecord();
                                if (withdrawConfig.level < 29 && quizRecordBean != null) {
                                    // Example: the next level needs 50 and the user has 48, giving
                                    // 2; zero or a negative result is shown as 1.
                                    int todayAnswer = mValueUtil.getNextLevelAnswer() - quizRecordBean.getTotalTrueAnswer();
                                    Spanned title1 = Html.fromHtml("<font color='#243853'>今日再答</font><font color='#D46251'>" + (todayAnswer > 0 ? todayAnswer : 1) + "</font><font color='#243853'> 题</font>");
                                    mTopTipsPrice1Tv.setText(title1);

                                    Spanned title2 = Html.fromHtml("<font color='#243853'>可升级 </font><font color='#D46251'>" + mValueUtil.getNextLevel() + "</font><font color='#243853'> 级</font>");
                                    mTopTipsPrice2Tv.setText(title2);

                                    // The row is also kept hidden when the next level is 0.
                                    if (mVp != null && mVp.getCurrentItem() != 2 && mValueUtil.getNextLevel() != 0) {
                                        mTopTipsRl.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                        }
                    }
                }
            });
        } else {
            // An unknown class keeps an empty amount and unit, so the second line shows no number.
            String currentPrice2 = "";
            String priceUnit = "元";
            if (rewardClass == 0) {
                // Example: a limit of 300 and a balance of 12.5 give 287.5, shown as the double's
                // text form.
                double subPrice = BigDecimalUtil.sub(XSBusiSdk.getRewardClassLimit(), Double.parseDouble(XSBusiSdk.getUserAmount()));
                currentPrice2 = subPrice + "";
            } else if (rewardClass == 1) {
                // For classes 1 and 2 the balance text is set directly from the SDK, with no
                // growth animation, and the gap is measured in gold or diamonds.
                mTotalPriceTv.setText(XSBusiSdk.getUserAmount() + "元");
                double subPrice = BigDecimalUtil.sub(XSBusiSdk.getRewardClassLimit(), Double.parseDouble(XSBusiSdk.getGoldAmount()));
                currentPrice2 = subPrice + "";
                priceUnit = "个金币";
            } else if (rewardClass == 2) {
                mTotalPriceTv.setText(XSBusiSdk.getUserAmount() + "元");
                double subPrice = BigDecimalUtil.sub(XSBusiSdk.getRewardClassLimit(), Double.parseDouble(XSBusiSdk.getDiamondAmount()));
                currentPrice2 = subPrice + "";
                priceUnit = "个钻石";
            } else {
                priceUnit = "";
            }

            // The first line always names the 300 yuan target in this branch.
            Spanned title1 = Html.fromHtml("<font color='#243853'>离提现</font><font color='#D46251'>300</font><font color='#243853'>元</font>");
            mTopTipsPrice1Tv.setText(title1);

            Spanned title2 = Html.fromHtml("<font color='#243853'>仅差</font><font color='#D46251'>" + currentPrice2 + "</font><font color='#243853'>" + priceUnit + "</font>");
            mTopTipsPrice2Tv.setText(title2);

            // Skips showing the row on the mine page, matching the page-change listener.
            if (mVp != null && mVp.getCurrentItem() != 2) {
                mTopTipsRl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isShowChaiReward) {
            isShowChaiReward = false;
            getChaiRewardDialog().show();
        }

        if (isShowBufferReward) {
            isShowBufferReward = false;
            getDoubleRewardDialog().show();
        }

    }


    /**
     * Index 0 is the quiz page; type-6 messages also arrive here.
     */
    public void scollToHome() {
        if (mVp != null)
            mVp.setCurrentItem(0, false);
    }

    /**
     * Created once and reused; enter type 3 is set only at creation.
     */
    private PkgBufferFailDialog getBufferFailDialog() {
        if (mBufferFailDialog == null) {
            mBufferFailDialog = new PkgBufferFailDialog(this);
            mBufferFailDialog.setEnterType(3);
        }
        return mBufferFailDialog;
    }

    /**
     * Created once; its listener dismisses it unless the activity is finishing.
     */
    public DoubleRewardDialog getDoubleRewardDialog() {
        if (mDoubleRewardDialog == null) {
            mDoubleRewardDialog = new DoubleRewardDialog(this);
            mDoubleRewardDialog.setOnListener(() -> {
                if (!isFinishing() && mDoubleRewardDialog != null)
                    mDoubleRewardDialog.dismiss();
            });
        }
        return mDoubleRewardDialog;
    }

    /**
     * Created once. Its listener takes one of three paths: a buffer packet with no value shows the
     * fail dialog, one with a value claims the reward, and a non-buffer packet is left for
     * onResume.
     */
    private EnvelopesDialog getEnvelopesDialog() {
        if (mEnvelopesDialog == null) {
            mEnvelopesDialog = new EnvelopesDialog(this);
            mEnvelopesDialog.setOnListener(pkgConfig -> {
                // The listener can fire after the activity has closed; dialogs must not be shown
                // then.
                if (isDestroyed() || isFinishing()) return;
                if (pkgConfig.huanChongStatus) {
                    // A value of zero or less counts as a failed buffer packet.
                    if (pkgConfig.value <= 0) {
                        isShowBufferReward = false;
                        getBufferFailDialog().show();
                    } else {
                        isShowBufferReward = true;
                        XSSdk.onEvent("Buffer", "{\"Buffer_Chai_Task\":\"Reward\"}");

                        // The double-reward dialog is prepared now but shown later in onResume
                        // because isShowBufferReward is set.
                        RedPacketRewardResult pkgResult = new RedPacketRewardResult(pkgConfig.index, "", "", 0, pkgConfig.value);
                        getDoubleRewardDialog().setPkgResult(pkgResult);

                        // The reward is claimed by config id; on code 0 the sound and animation
                        // play, otherwise the SDK message is shown as a toast.
                        XSBusiSdk.getRedPacketReward(pkgConfig.configId, false, new RewardCallback() {
                            @Override
                            public void onRedPacketReward(RedPacketRewardResult result) {
                                if (result.code == 0) {
                                    LogUtil.e("111 - 线程：", Thread.currentThread().getName());
                                    mPresenter.playRawFile(MainActivity.this, R.raw.quiz_answer_reweard);
                                    showRewardAnimator();
                                } else {
                                    ToastUtil.showShort(result.msg);
                                }
                            }
                        });
                    }
                    // Recounts red packets after either buffer outcome; the non-buffer path
                    // recounts when the chai dialog is dismissed.
                    mPresenter.checkChaiPkgNum();
                } else {
                    // Only stores the config and sets the flag; onResume shows the chai dialog.
                    isShowChaiReward = true;
                    getChaiRewardDialog().setPkgConfig(pkgConfig);
                }
            });
        }

        return mEnvelopesDialog;
    }


    /**
     * The dialog is created once, but the dismiss listener is set again on each call.
     */
    private ChaiRewardDialog getChaiRewardDialog() {
        if (mChaiDialog == null) {
            mChaiDialog = new ChaiRewardDialog(this);
        }

        mChaiDialog.setOnDismissListener((ChaiRewardDialog.OnDismissListener) result -> {
            mPresenter.playRawFile(MainActivity.this, R.raw.quiz_answer_reweard);
            // Classes 1 and 2 animate gold or diamonds in the quiz fragment; every other class
            // plays the activity's reward animation.
            if (result.rewardClass == 1 || result.rewardClass == 2) {
                if (mQuizFragment != null)
                    mQuizFragment.showGoldDiamondAnimator(result);
            } else {
                showRewardAnimator();
            }

            mPresenter.checkChaiPkgNum();
        });

        return mChaiDialog;
    }

    /**
     * Chooses the reward effect by reward class: classes 0 and 3 play the Lottie animation, 1 and
     * 2 use the quiz fragment's tip and icon and refresh the task badge; any other class does
     * nothing.
     */
    final void showRewardAnimator() {
        int rewardClass = XSBusiSdk.getRewardClass();
        if (rewardClass == 0 || rewardClass == 3) {
            if (mRewardPkgAnim != null)
                mRewardPkgAnim.playAnimation();
        } else if (rewardClass == 1 || rewardClass == 2) {
            if (mQuizFragment != null) {
                mQuizFragment.showMoneyDialogTip();
                mQuizFragment.showGoldOrDiamondIcon();
            }

            int taskCanReceive = mValueUtil.checkTaskCanReceive();
            if (taskCanReceive > 0) {
                mTaskDot.setVisibility(View.VISIBLE);
                mTaskDot.setText(taskCanReceive + "");
            } else {
                mTaskDot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showNotifi(Spanned content) {
        mNotifiContent.setText(content);
        mNotifiAnim.start();
    }

    @Override
    public void updateChaiPkgNum(String pkgNum) {
        if (mPkgDotTv != null) {
            mPkgDotTv.setText(pkgNum);
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - mExitTime > 2000) {
            ToastUtil.showShort("再按一次退到后台");
            mExitTime = System.currentTimeMillis();
        } else {
            XSSdk.onEvent("Answer", "{\"Answer\":\"Answer2\"}");
            XSBusiSdk.hookAppExit(task -> {
                // With no task, the SDK's popup check runs first and the app moves to the
                // background when it finishes; the activity is not finished.
                if (task == null) {
                    XSBusiSdk.checkGDTPop(new GDTPopCallback() {
                        @Override
                        public void finish() {
                            moveTaskToBack(false);
                        }
                    });
                } else {
                    QuizRecordBean quizRecordBean = mDBManager.getQuizRecord();
                    if (quizRecordBean == null) {
                        quizRecordBean = new QuizRecordBean();
                    }
                    // Status 0, 1 and any other value log show, start or complete time with the
                    // same balance and answer fields.
                    if (task.status == 0) {
                        XSSdk.onEvent("Seep", "{\"Seep_" + task.id + "\":\"ShowTime=" + QuizValueUtil.getSystemTime() + "/Balance=" + XSBusiSdk.getUserAmount() + "/TotalAnser=" + quizRecordBean.getTotalTrueAnswer() + "/Path=Exit/sid=" + task.sid + "\"}");
                    } else if (task.status == 1) {
                        XSSdk.onEvent("Seep", "{\"Seep_" + task.id + "\":\"StratTime=" + QuizValueUtil.getSystemTime() + "/Balance=" + XSBusiSdk.getUserAmount() + "/TotalAnser=" + quizRecordBean.getTotalTrueAnswer() + "/Path=Exit/sid=" + task.sid + "\"}");
                    } else {
                        XSSdk.onEvent("Seep", "{\"Seep_" + task.id + "\":\"CompleteTime=" + QuizValueUtil.getSystemTime() + "/Balance=" + XSBusiSdk.getUserAmount() + "/TotalAnser=" + quizRecordBean.getTotalTrueAnswer() + "/Path=Exit/sid=" + task.sid + "\"}");
                    }

                    // The dialog is created once with enter type 1; its listener moves the app to
                    // the background.
                    if (mRedTaskDialog == null) {
                        mRedTaskDialog = new WithdrawRedTaskDialog(this);
                        mRedTaskDialog.setEnterType(1);
                        mRedTaskDialog.setOnListener(() -> {
                            moveTaskToBack(false);
                        });
                    }
                    // Each press that gets a task sets the latest task before showing the dialog.
                    mRedTaskDialog.setRedTask(task);
                    mRedTaskDialog.show();
                    XSSdk.onEvent("Answer", "{\"Answer\":\"Answer3\"}");
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the latest growth animator is held, so only that one of them is cancelled here. Its
        // listener null-checks the text view.
        if (mAmountGrowthAnim != null) {
            mAmountGrowthAnim.cancel();
            mAmountGrowthAnim = null;
        }
        // The withdraw tip's pulse repeats forever once started.
        if (mWithdrawTipsAnim != null) {
            mWithdrawTipsAnim.cancel();
        }
    }


}

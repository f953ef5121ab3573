/*
 * Shows the user's balance, the lucky red-packet list, quiz progress and the withdrawal options,
 * and decides whether a chosen withdrawal may go ahead. OnRefreshView drives the screen. It asks
 * XSBusiSdk for the withdrawal config asynchronously, posts the answer to the main thread and
 * stores it in QuizValueUtil. It then rebuilds the red-packet list, the quiz progress, the
 * withdrawal grid and the panel for the selected option. Withdraw clicks pass
 * getWithdrawalJudgment before going to the presenter, whose reply arrives in OnWithdrawResult and
 * triggers another refresh. State is shared with MainActivity's static fields, with other screens
 * through RxBus balance messages, and through SharedPreferences flags.
 */
package com.sollalix.android.wzcccv2.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseMVPFragment;
import com.sollalix.android.wzcccv2.event.RxBus;
import com.sollalix.android.wzcccv2.event.UserAmountMsg;
import com.sollalix.android.wzcccv2.model.bean.LuckDrawRecordBean;
import com.sollalix.android.wzcccv2.model.bean.QuizRecordBean;
import com.sollalix.android.wzcccv2.model.bean.StatisticalRecordBean;
import com.sollalix.android.wzcccv2.model.local.DBManager;
import com.sollalix.android.wzcccv2.presenter.MainMinePresenter;
import com.sollalix.android.wzcccv2.presenter.contract.MainMineContract;
import com.sollalix.android.wzcccv2.ui.activity.MainActivity;
import com.sollalix.android.wzcccv2.ui.activity.SettingActivity;
import com.sollalix.android.wzcccv2.ui.activity.WithdrawRecordActivity;
import com.sollalix.android.wzcccv2.ui.adapter.MineWithdrawLimitAdapter;
import com.sollalix.android.wzcccv2.ui.adapter.MineWithdrawalAdapter;
import com.sollalix.android.wzcccv2.ui.dialog.LoadingDialog;
import com.sollalix.android.wzcccv2.ui.dialog.LoginDialog;
import com.sollalix.android.wzcccv2.ui.dialog.LoginPolicyDialog;
import com.sollalix.android.wzcccv2.ui.dialog.LuckDrawDialog;
import com.sollalix.android.wzcccv2.ui.dialog.WithdrawSuccessDialog;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.LogUtil;
import com.sollalix.android.wzcccv2.utils.QuizValueUtil;
import com.sollalix.android.wzcccv2.utils.SharedPreferencesUtil;
import com.sollalix.android.wzcccv2.utils.ToastUtil;
import com.sollalix.android.wzcccv2.widget.MyStateLayout;
import com.umeng.analytics.MobclickAgent;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.gamemodule.WithdrawResult;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.WithdrawConfigBean;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MVP view for the mine screen; mPresenter and addDisposable come from BaseMVPFragment. initClick
 * dereferences the adapters built in initWidget, so the base class must run initWidget before
 * initClick.
 */
public class MainMineFragment extends BaseMVPFragment<MainMineContract.Presenter> implements MainMineContract.View {

    /**
     * Holds the single progress bar used only by the 300 option; initWithdraw hides it for every
     * other branch and option.
     */
    @BindView(R.id.ll_progress_300)
    LinearLayout llProgress300;
    /**
     * Lucky red-packet and draw list, filled by initLimit through mLimitAdapter.
     */
    @BindView(R.id.mine_luck_draw_rv)
    RecyclerView mLimitRv;
    /**
     * Progress toward the next lucky draw: max is MainActivity.mNextLuckDrawNum and progress is
     * MainActivity.mProgressAnswerNum, both set in initQuizData.
     */
    @BindView(R.id.mine_quiz_pb)
    ProgressBar mQuizPb;
    @BindView(R.id.mine_quiz_distance_tv)
    TextView mQuizDistanceTv;
    @BindView(R.id.mine_total_price_tv)
    TextView mTotalPriceTv;
    /**
     * Avatar, loaded by Glide with a circle crop when the user is logged in, otherwise the default
     * head image.
     */
    @BindView(R.id.mine_user_head)
    ImageView mUserImg;
    //等级
    @BindView(R.id.mine_user_level)
    TextView mUserLevelTv;
    /**
     * Stage markers; initWithdraw sets both to INVISIBLE first and shows them only when their
     * stage is reached.
     */
    @BindView(R.id.mine_stage1_iv)
    ImageView mStage1Iv;
    @BindView(R.id.mine_stage2_iv)
    ImageView mStage2Iv;
    @BindView(R.id.mine_withdraw_title_tv)
    TextView mWithdrawTitleTv;
    @BindView(R.id.mine_withdraw_info_tv)
    TextView mWithdrawInfoTv;
    /*等级进度提示（过300显示）*/
    @BindView(R.id.mine_withdraw_level_tv)
    TextView mWithdrawLevelTv;
    //过30的强制提示
    @BindView(R.id.mine_withdraw_30_layout)
    LinearLayout mWithdraw30Layout;
    /**
     * Progress toward level 30, shown only when the user level is 29 or more.
     */
    @BindView(R.id.mine_withdraw_30_pb)
    ProgressBar mWithdraw30LevelPb;
    @BindView(R.id.mine_withdraw_30_tv)
    TextView mWithdraw30LevelTv;
    //普通提现进度条
    @BindView(R.id.mine_stage_pb_layout)
    LinearLayout mWithdrawStagePbLayout;
    /**
     * Three-stage bar: stage 1 tracks balance against the option price, stage 2 tracks login days
     * and stage 3 tracks user level.
     */
    @BindView(R.id.mine_stage1_pb)
    ProgressBar mWithdrawStage1Pb;
    @BindView(R.id.mine_stage2_pb)
    ProgressBar mWithdrawStage2Pb;
    @BindView(R.id.mine_stage3_pb)
    ProgressBar mWithdrawStage3Pb;
    @BindView(R.id.mine_stage_progress_tv)
    TextView mWithdrawStageProgressTv;

    @BindView(R.id.progress_300)
    ProgressBar progress300;

    @BindView(R.id.tv_progress_300)
    TextView tvProgress300;

    /**
     * Withdrawal options in a three-column grid; selection is kept inside MineWithdrawalAdapter.
     */
    @BindView(R.id.mine_withdrawal_rv)
    RecyclerView mWithdrawalRv;//提现选项recyclerview
    @BindView(R.id.main_withdraw_record_btn)
    TextView mWithdrawRecordBtn;//提现记录
    @BindView(R.id.mine_setting_btn)
    ImageView mSettingBtn;
    @BindView(R.id.mine_shuoming_iv)
    TextView mShuomingTv;
    @BindView(R.id.mine_withdrawal_btn1)
    ImageView mWithdrawalBtn1;
    @BindView(R.id.mine_withdrawal_btn3)
    ImageView mWithdrawalBtn3;
    @BindView(R.id.mine_state_layout)
    MyStateLayout mStateLayout;

    //0.3提现提示
    @BindView(R.id.mine_03_guide)
    ImageView m03GuideIv;
    /**
     * Started in initGuideAnim and repeats forever, so onDestroy must cancel it.
     */
    private AnimatorSet mGuideAnim;
    @BindView(R.id.mine_withdraw_guide)
    ImageView mWithdrawGuideIv;
    private AnimatorSet mGuideAnim1;



    /**
     * Main-looper handler used only to delay the loading dialog.
     */
    private Handler mHandler;
    /**
     * Cached once so the instance posted by getDelayLoadingShow is the same one removed by
     * getDelayLoadingDismiss.
     */
    private Runnable mDelayLoadingRunnable;
    private LoadingDialog mLoadingDialog;
    private LoginDialog mLoginDialog;
    private WithdrawSuccessDialog mWithdrawSuceessDialog;
    private LuckDrawDialog mLuckDrawDialog;
    private LoginPolicyDialog mPolicyDialog;
    /**
     * Kept so the policy dialog can forward to the same success handler as the login dialog.
     */
    private LoginDialog.OnListener mLoginListener;

    private DBManager mDBManager;
    private SharedPreferencesUtil mSpUtil;//SharedPreferences工具
    /**
     * Reloaded from the database by initQuizData and by the draw button. The draw handler and
     * getWithdrawalJudgment read it without a null check, so they rely on one of those having run
     * first.
     */
    private QuizRecordBean mQuizRecordBean;

    private QuizValueUtil mValueUtil;//工具类
    private MineWithdrawLimitAdapter mLimitAdapter;
    /**
     * Reused list; initWithdrawList clears and refills it from the config on each refresh.
     */
    private List<WithdrawItemV3> mWithdrawList;//服务器提现选项
    private MineWithdrawalAdapter mWithdrawalAdapter;
    /**
     * Updated only in initWithdraw and only when the balance exceeds 300; otherwise it keeps its
     * last value, starting at 0.
     */
    private int mUserLevel = 0;
    /**
     * Cached balance parsed from XSBusiSdk.getUserAmount, compared against option values in
     * getWithdrawalJudgment and initWithdraw.
     */
    private float mTotalPrice = 0f;
    /**
     * Last visibility hint, so setUserVisibleHint refreshes only on a change from hidden to
     * visible.
     */
    private boolean mVisible;

    /**
     * Returns a new fragment on every call; no arguments are set.
     */
    public static MainMineFragment getInstance() {
        return new MainMineFragment();
    }

    @Override
    protected MainMineContract.Presenter bindPresenter() {
        return new MainMinePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_mine;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mSpUtil = SharedPreferencesUtil.getInstance();
        mValueUtil = QuizValueUtil.getInstance();
        mHandler = new Handler(Looper.getMainLooper());
        mDBManager = DBManager.getInstance();
        // Created here because initWithdrawList calls clear on it without a null check.
        mWithdrawList = new ArrayList<>();
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The amount may be null or empty before the SDK has it; the label is then left as laid
        // out and mTotalPrice stays 0.
        String amount = XSBusiSdk.getUserAmount();
        if (amount != null && !amount.equals("")) {
            mTotalPrice = Float.parseFloat(amount);
            mTotalPriceTv.setText(mValueUtil.getFormatValue(mTotalPrice) + "元");
        }

        //幸运红包
        mLimitAdapter = new MineWithdrawLimitAdapter();
        mLimitRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mLimitRv.setAdapter(mLimitAdapter);
        //提现选项
        mWithdrawalAdapter = new MineWithdrawalAdapter();
        mWithdrawalRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mWithdrawalRv.setAdapter(mWithdrawalAdapter);
        // 初始化动画
        initGuideAnim();
    }

    @Override
    protected void initClick() {
        super.initClick();
        //设置
        mSettingBtn.setOnClickListener(v -> {
            // FastClickUtil drops repeated taps that come in quick succession.
            if (FastClickUtil.isFastClick()) return;
            SettingActivity.intentTo(getActivity());
        });
        //幸运红包
        mLimitAdapter.setOnListener(new MineWithdrawLimitAdapter.OnListener() {
            @Override
            public void OnRefreshLuckDraw() {
                // The callback can arrive after the view has been torn down, when the bound
                // RecyclerView is null.
                if (mLimitRv == null) {
                    return;
                }
                // RecyclerView rejects adapter changes during a layout pass, so a refresh
                // requested mid-layout is posted to run after it.
                if (mLimitRv.isComputingLayout()) {
                    mLimitRv.post(() -> OnRefreshView());
                } else {
                    OnRefreshView();
                }
            }

            @Override
            public void OnShowLoginDialog() {
                OnShowLogin();
            }

            @Override
            public void OnShowLuckDraw(int countDown, LuckDrawRecordBean luckDrawRecord) {
                //统计
                StatisticalRecordBean record = mDBManager.getStatisticalRecord(luckDrawRecord.getRewardPos() + 100000);
                if (record != null && !record.getIsDialogShow()) {
                    XSSdk.onEvent("Lottery", "{\"Quiz\":\"Lottery" + luckDrawRecord.getRewardPos() + "_03\"}");
                    record.setIsDialogShow(true);
                    mDBManager.saveStatisticalRecord(record);
                }
                List<LuckDrawReward> list = XSBusiSdk.getLuckDrawConfig();
                // With no draw config from the SDK, a toast is shown instead of the dialog.
                if (list != null && list.size() > 0) {
                    getLuckDrawDialog().setCountDownTime(countDown, luckDrawRecord.getRewardPos(), mQuizRecordBean.getTotalTrueAnswer());
                    getLuckDrawDialog().setLuckDrawList(list, luckDrawRecord.getRecordTime());
                    getLuckDrawDialog().show();
                } else {
                    ToastUtil.showShort("红包正在路上，请继续答题");
                }
            }

            @Override
            public void OnShowLoading() {
                // Shows the loading dialog only after a 500 ms delay; see getDelayLoadingShow.
                getDelayLoadingShow();
            }

            @Override
            public void OnDismissLoading() {
                getDelayLoadingDismiss();
            }
        });
        //答题抽奖按钮
        mWithdrawalBtn1.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            // While a draw is available, tapping requires a bound account. When the answer count
            // has reached the draw point, it spends the availability, asks the SDK for the next
            // point after the current count, stores a type-1 draw record stamped with now, and
            // refreshes so initLimit lists it. Example: count 5 and next point 5 give isAvailable
            // false and next = getNextDrawPoint(6).
            if (MainActivity.isAvailable) {
                if (!XSBusiSdk.isWXBind()) {
                    OnShowLogin();
                    return;
                }
                if (MainActivity.mProgressAnswerNum == MainActivity.mNextLuckDrawNum) {
                    MainActivity.isAvailable = false;
                    MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum + 1);

                    LuckDrawRecordBean recordBean = new LuckDrawRecordBean();
                    recordBean.setRecordTime(QuizValueUtil.getSystemTime());
                    recordBean.setRecordType(1);
                    DBManager.getInstance().saveLuckDrwaRecord(recordBean);
                    OnRefreshView();
                }
            } else {
                // With no draw available, the toast shows the remaining questions as next point
                // minus total correct answers; for a next point of 10 and 7 correct answers it
                // says 3.
                mQuizRecordBean = mDBManager.getQuizRecord();
                if (mQuizRecordBean == null) {
                    mQuizRecordBean = new QuizRecordBean();
                }
                ToastUtil.showShort("还差" + (MainActivity.mNextLuckDrawNum - mQuizRecordBean.getTotalTrueAnswer()) + "道题即可提现");
            }
        });
        //提现记录
        mWithdrawRecordBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            // Viewing the record needs a bound account; otherwise the login dialog is shown.
            if (!XSBusiSdk.isWXBind()) {
                OnShowLogin();
                return;
            }
            WithdrawRecordActivity.intentTo(getActivity());
        });
        //提现item
        mWithdrawalAdapter.setOnItemClickListener((view, position) -> {
            // Selects the tapped option, reads it back from the adapter and redraws the
            // explanation panel for it.
            mWithdrawalAdapter.setSelectItem(position);
            WithdrawItemV3 item = mWithdrawalAdapter.getSelectItem();
            float value = Float.parseFloat(item.balance);
            initWithdraw(item);

            //0.3提示
            if (!mSpUtil.getBoolean("new_user_03_guide", false)) {
                if (value == 0.3f) {
                    m03GuideIv.setVisibility(View.GONE);
                    mWithdrawGuideIv.setVisibility(View.VISIBLE);
                } else {
                    m03GuideIv.setVisibility(View.VISIBLE);
                    mWithdrawGuideIv.setVisibility(View.GONE);
                }
            }
        });
        //提现
        mWithdrawalBtn3.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            if (!XSBusiSdk.isWXBind()) {
                OnShowLogin();
                return;
            }
            // The presenter is called only after every local check passes; its result comes back
            // through OnWithdrawResult.
            if (getWithdrawalJudgment()) {
                mPresenter.ClickWithdrawBtn(mWithdrawalAdapter.getSelectItem());
            }
        });
        // Reload from the error state reruns the full refresh.
        mStateLayout.setOnReloadingListener(new MyStateLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                OnRefreshView();
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        //余额更新
        addDisposable(RxBus.getInstance().toObservable(UserAmountMsg.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserAmountMsg>() {
                    @Override
                    public void accept(UserAmountMsg msg) throws Exception {
                        if (msg.getType() == 1) {
                            mTotalPrice = Float.parseFloat(XSBusiSdk.getUserAmount());
                            mTotalPriceTv.setText(mValueUtil.getFormatValue(mTotalPrice) + "元");
                        }
                    }
                }));
    }

    /**
     * Builds two identical animator sets, one per guide image. Each tilts about the X axis to -25
     * degrees and rotates to -15 degrees and back over 1500 ms, repeating forever.
     */
    private void initGuideAnim() {
        // 0.3提现提示
        mGuideAnim = new AnimatorSet();
        //组合动画
        ObjectAnimator rotationX = ObjectAnimator.ofFloat(m03GuideIv, "rotationX", 0f, -25f, 0f);
        rotationX.setRepeatCount(ValueAnimator.INFINITE);
        rotationX.setDuration(1500);
        ObjectAnimator rotation = ObjectAnimator.ofFloat(m03GuideIv, "rotation", 0f, -15f, 0f);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setDuration(1500);
        mGuideAnim.playTogether(rotationX, rotation);
        mGuideAnim.start();

        // 提现提示
        mGuideAnim1 = new AnimatorSet();
        //组合动画
        ObjectAnimator rotationX1 = ObjectAnimator.ofFloat(mWithdrawGuideIv, "rotationX", 0f, -25f, 0f);
        rotationX1.setRepeatCount(ValueAnimator.INFINITE);
        rotationX1.setDuration(1500);
        ObjectAnimator rotation1 = ObjectAnimator.ofFloat(mWithdrawGuideIv, "rotation", 0f, -15f, 0f);
        rotation1.setRepeatCount(ValueAnimator.INFINITE);
        rotation1.setDuration(1500);
        mGuideAnim1.playTogether(rotationX1, rotation1);
        mGuideAnim1.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both guide animations repeat forever once started.
        if (mGuideAnim != null) {
            // Both sets are created together in initGuideAnim, so a non-null first set implies the
            // second exists.
            mGuideAnim.cancel();
            mGuideAnim1.cancel();
        }
    }

    /*判断是否可以提现*/
    private boolean getWithdrawalJudgment() {
        if (mWithdrawalAdapter.getItemCount() == 0) {
            return false;
        }
        WithdrawItemV3 item = mWithdrawalAdapter.getSelectItem();
        float value = Float.parseFloat(item.balance);
        //账户余额不足
        if (value > mTotalPrice) {
            ToastUtil.showShort("账户余额不足");
            return false;
        }
        //0.3提现
        if (value == 0.3f) {
            // Logs the first tap on the 0.3 withdrawal once, tracked under statistics key 200001;
            // a missing record is created with that key.
            StatisticalRecordBean record = mDBManager.getStatisticalRecord(200001);
            if (record == null || !record.getIsWithdrawClick()) {
                XSSdk.onEvent("Withdraw", "{\"Withdraw\":\"Withdraw_01\"}");
                if (record == null) {
                    record = new StatisticalRecordBean();
                    record.setRecordSubjectPos(200001);
                }
                record.setIsWithdrawClick(true);
                mDBManager.saveStatisticalRecord(record);
            }
            // 条件不足 5题
            if (mQuizRecordBean.getTotalTrueAnswer() < 5) {
                ToastUtil.showShort("答对5题才可提现哦");
                return false;
            }
            // 次数限制
            if (item.residue == 0) {
                ToastUtil.showShort("已经提现过了");
                return false;
            }
            return true;
        }
        //=================其他提现
        //检查金币钻石
        int rewardClass = XSBusiSdk.getRewardClass();
        if (value == 300 && rewardClass == 1) {
            double rewardClassLimit = XSBusiSdk.getRewardClassLimit();
            double goldAmount = Double.parseDouble(XSBusiSdk.getGoldAmount());
            if (rewardClassLimit > goldAmount) {
                ToastUtil.showShort("金币不足");
                return false;
            }
        } else if (value == 300 && rewardClass == 2) {
            double rewardClassLimit = XSBusiSdk.getRewardClassLimit();
            double diamondAmount = Double.parseDouble(XSBusiSdk.getDiamondAmount());
            if (rewardClassLimit > diamondAmount) {
                ToastUtil.showShort("钻石不足");
                return false;
            }
        }
        //天数 等级
        WithdrawConfigBean configBean = mValueUtil.getWithdrawConfig(false);
        int loginDays;
        if (configBean.serverLogin) {
            loginDays = item.daysLogin;
        } else {
            loginDays = configBean.daysLogin;
        }
        // The 2000 option is exempt from the day check but not from the level check. Example:
        // value 100, 3 login days and 7 required shows the login-days toast.
        if (loginDays < item.totalDdays && value != 2000) {
            ToastUtil.showShort("累计登录天数不足");
            return false;
        }
        // The level check uses configBean.level from the stored config, not the cached mUserLevel.
        if (configBean.level < item.totalLevel) {
            ToastUtil.showShort("等级不足");
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end for analytics are paired in onResume and onPause under the same page
        // name.
        MobclickAgent.onPageStart("MainMineFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes only when the fragment changes from hidden to visible, not on repeated visible
        // hints.
        if (isVisibleToUser && !mVisible) {//切换时在刷新
            OnRefreshView();
        }
        mVisible = isVisibleToUser;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainMineFragment");
    }

    /**
     * Contract callbacks with no behaviour in this view.
     */
    @Override
    public void showError() {
    }

    @Override
    public void complete() {
    }

    /**
     * Shows the loading state, then requests the config. The SDK callback is posted to the main
     * looper because views are touched. Results are dropped if the activity is gone, and a null
     * bean shows the error state. The catch covers only exceptions thrown while making the call,
     * not those inside the posted block.
     */
    public void OnRefreshView() {
        try {
            if (mStateLayout != null) {
                mStateLayout.showLoading();
            }
            XSBusiSdk.getNewWithdrawConfig(bean -> new Handler(Looper.getMainLooper()).post(() -> {
                LogUtil.e("Quiz", "MainMineFragment - OnRefreshView");
                if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                    return;
                }
                if (bean == null) {
                    if (mStateLayout != null) {
                        mStateLayout.showError();
                    }
                    return;
                }
                // The config must be stored first, because every step below reads it from
                // QuizValueUtil.
                mValueUtil.setWithdrawConfig(bean);
                // checkReward runs before initQuizData because it can move mNextLuckDrawNum, which
                // initQuizData displays.
                checkReward();
                initLimit();
                initQuizData();
                // initWithdrawList runs before initWithdraw so the adapter's selection is valid
                // against the new options.
                initWithdrawList();
                if (mWithdrawalAdapter != null && mWithdrawalAdapter.getItemCount() > 0) {
                    initWithdraw(mWithdrawalAdapter.getSelectItem());
                }
                if (mStateLayout != null) {
                    mStateLayout.showFinish();
                }
            }));
        } catch (Exception e) {
            if (mStateLayout != null) {
                mStateLayout.showError();
            }
        }

    }

    /**
     * When a draw is available and the answer count is exactly 5, it spends the availability and
     * advances the next draw point past the current count; OnWithdrawResult repeats this same
     * step.
     */
    private void checkReward() {
        if (MainActivity.isAvailable && MainActivity.mProgressAnswerNum == 5) {
            MainActivity.isAvailable = false;
            MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum + 1);
        }
    }

    /**
     * Builds the list from stored draw records. SDK lucky rewards are inserted at the front in SDK
     * order, and the red task, if any, goes before them. The final order is task, lucky rewards,
     * then stored records.
     */
    private void initLimit() {
        //抽奖记录+幸运红包
        List<LuckDrawRecordBean> list = mDBManager.getLuckDrawRecord();
        if (list == null) {
            list = new ArrayList<>();
        }
        List<LuckDrawReward> luckyRewards = XSBusiSdk.getLuckyDrawRewards();
        if (luckyRewards != null && luckyRewards.size() > 0) {
            for (int i = 0; i < luckyRewards.size(); i++) {
                LuckDrawReward entity = luckyRewards.get(i);
                LuckDrawRecordBean record = new LuckDrawRecordBean();
                // Each lucky reward gets a 10-minute window ending at its expiry. With an expiry
                // of 1,000,600,000 ms, recordTime is 1,000,000,000 and rewardExpire is 600,000, so
                // the two add back up to the expiry.
                record.setRecordTime(entity.expireTimeStamp - 10 * 60 * 1000L);
                record.setRecordType(2);
                record.setRewardId(entity.rewardId);
                record.setRewardType(entity.rewardType);
                record.setRewardValue(entity.rewardValue);
                record.setRewardExpire(10 * 60 * 1000);
                list.add(i, record);
            }
        }
        //任务红包
        LocalRedTask localRedTask = XSBusiSdk.getWithdrawRedTask();
        if (localRedTask != null) {
            LogUtil.e("ReadTask", "获取红包任务数据 != null");
            LuckDrawRecordBean record = new LuckDrawRecordBean();
            record.setRecordType(3);
            record.setRedTask(localRedTask);
            list.add(0, record);
        }
        //统计
        for (LuckDrawRecordBean record : list) {
            if (record.getRecordType() == 2) continue;
            StatisticalRecordBean statisticalRecord = mDBManager.getStatisticalRecord(record.getRewardPos() + 100000);
            if (statisticalRecord != null && statisticalRecord.isShow()) continue;
            XSSdk.onEvent("Lottery", "{\"Quiz\":\"Lottery" + record.getRewardPos() + "_01\"}");
            statisticalRecord = new StatisticalRecordBean();
            statisticalRecord.setRecordSubjectPos(record.getRewardPos() + 100000L);
            statisticalRecord.setShow(true);
            mDBManager.saveStatisticalRecord(statisticalRecord);
        }
        mLimitAdapter.addItems(list);
    }

    /**
     * Reloads the quiz record, falling back to an empty bean when none is stored. The distance
     * label uses total correct answers, while the bar uses MainActivity.mProgressAnswerNum.
     * Example: next point 10 and 7 correct answers show 3.
     */
    private void initQuizData() {
        mQuizRecordBean = mDBManager.getQuizRecord();
        if (mQuizRecordBean == null) {
            mQuizRecordBean = new QuizRecordBean();
        }
        // 初始化 幸运红包进度
        if (mQuizDistanceTv != null) {
            mQuizDistanceTv.setText(String.valueOf((MainActivity.mNextLuckDrawNum - mQuizRecordBean.getTotalTrueAnswer())));
        }
        if (mQuizPb != null) {
            mQuizPb.setMax(MainActivity.mNextLuckDrawNum);
        }
        if (mQuizPb != null) {
            mQuizPb.setProgress(MainActivity.mProgressAnswerNum);
        }
    }

    /**
     * Redraws the explanation panel for one option. It rereads the balance, shows the level and
     * avatar, and then takes one of three branches: the 0.3 option, a balance under 300, or a
     * balance of 300 or more. Views shared by branches are reset first so nothing from the
     * previous option remains.
     */
    private void initWithdraw(WithdrawItemV3 item) {
        float minValue = Float.parseFloat(item.balance);
        // Truncating gives the whole-yuan price for titles and the stage-1 bar max; for example
        // "0.3" becomes 0, which is why the 0.3 branch writes its own title.
        int price = (int) minValue;
        WithdrawConfigBean configBean = mValueUtil.getWithdrawConfig(false);
        QuizRecordBean recordBean = mDBManager.getQuizRecord();
        if (recordBean == null) {
            recordBean = new QuizRecordBean();
        }
        if (mStage1Iv != null) {
            mStage1Iv.setVisibility(View.INVISIBLE);
        }
        if (mStage2Iv != null) {
            mStage2Iv.setVisibility(View.INVISIBLE);
        }
        //用户总金额
        mTotalPrice = Float.parseFloat(XSBusiSdk.getUserAmount());
        mTotalPriceTv.setText(mValueUtil.getFormatValue(mTotalPrice) + "元");
        //等级
        if (mTotalPrice > 300) {
            mUserLevel = configBean.level;
            if (mUserLevelTv != null) {
                mUserLevelTv.setVisibility(View.VISIBLE);
            }
            if (mUserLevelTv != null) {
                mUserLevelTv.setText("LV" + mUserLevel);
            }
        } else {
            if (mUserLevelTv != null) {
                mUserLevelTv.setVisibility(View.GONE);
            }
        }
        // A logged-in user with no stored avatar has name and avatar fetched from the SDK
        // user-info JSON and saved; a JSON error is only printed. Glide is skipped while the
        // activity is destroyed or finishing.
        if (mSpUtil.getBoolean("user_is_login", false)) {
            String url = mSpUtil.getString("user_head_img");
            if (url == null || url.equals("")) {
                try {
                    String userInfo = XSSdk.getUserInfo();
                    JSONObject object = new JSONObject(userInfo);
                    mSpUtil.putBoolean("user_is_login", true);
                    mSpUtil.putString("user_nike_name", object.optString("wx_uname"));
                    mSpUtil.putString("user_head_img", object.optString("wx_uavatar"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                Glide.with(getActivity())
                        .load(url)
                        .apply(new RequestOptions()
                                .transform(new CircleCrop()))
                        .placeholder(R.mipmap.setting_img_default_head)
                        .into(mUserImg);
            }
        } else {
            mUserImg.setImageResource(R.mipmap.setting_img_default_head);
        }

        // Resets the level-30 block and the level text, which only the last branch may show again.
        mWithdraw30Layout.setVisibility(View.INVISIBLE);
        mWithdrawLevelTv.setVisibility(View.GONE);

        if (minValue == 0.3f) {
            mWithdrawTitleTv.setText("0.3元提现说明：");
            mWithdrawTitleTv.setVisibility(View.VISIBLE);
            mWithdrawStagePbLayout.setVisibility(View.GONE);
            llProgress300.setVisibility(View.GONE);
            mWithdrawInfoTv.setVisibility(View.VISIBLE);
            mWithdrawInfoTv.setText(item.tipBar1);
        } else if (mTotalPrice < 300) {
            mWithdrawTitleTv.setVisibility(View.VISIBLE);
            mWithdrawStagePbLayout.setVisibility(View.GONE);
            llProgress300.setVisibility(View.GONE);
            mWithdrawInfoTv.setVisibility(View.VISIBLE);
            mWithdrawTitleTv.setText(price + "元提现说明：");
            mWithdrawInfoTv.setText(item.tipBar1);
        } else {
            mWithdrawTitleTv.setVisibility(View.VISIBLE);
            // The 2000 option hides the stage bars and shows only its tip text.
            mWithdrawStagePbLayout.setVisibility(minValue == 2000 ? View.GONE : View.VISIBLE);
            mWithdrawInfoTv.setVisibility(View.VISIBLE);
            mWithdrawTitleTv.setText(price + "元提现说明：");
            if (minValue != 2000) {
                // Stage 1 compares the truncated balance with the price; for price 50 and balance
                // 37.8 the bar shows 37 of 50.
                mWithdrawStage1Pb.setMax(price);
                mWithdrawStage1Pb.setProgress((int) mTotalPrice);

                int loginDays;
                if (configBean.serverLogin) {
                    loginDays = item.daysLogin;
                } else {
                    loginDays = configBean.daysLogin;
                }

                // The 300 option replaces the stage bars with a single bar chosen by reward class.
                // Classes 1 and 2 show collected gold or diamonds against the SDK limit, for
                // example 450 of 1000 as 45%. Class 3 shows login days until they are met, then
                // user level, and hides the bar once both are met.
                if (minValue == 300) {
                    llProgress300.setVisibility(View.VISIBLE);
                    mWithdrawStagePbLayout.setVisibility(View.GONE);
                    int rewardClass = XSBusiSdk.getRewardClass();
                    if (rewardClass == 1) {
                        progress300.setMax((int) XSBusiSdk.getRewardClassLimit());
                        progress300.setProgress((int) Double.parseDouble(XSBusiSdk.getGoldAmount()));
                        tvProgress300.setText(mValueUtil.getFormatValue(Double
                                .parseDouble(XSBusiSdk.getGoldAmount()) * 100 / XSBusiSdk.getRewardClassLimit()) + "%");

                    } else if (rewardClass == 2) {
                        progress300.setMax((int) XSBusiSdk.getRewardClassLimit());
                        progress300.setProgress((int) Double.parseDouble(XSBusiSdk.getDiamondAmount()));
                        tvProgress300.setText(mValueUtil.getFormatValue(Double
                                .parseDouble(XSBusiSdk.getDiamondAmount()) * 100 / XSBusiSdk.getRewardClassLimit()) + "%");

                    } else if (rewardClass == 3) {
                        if (loginDays < item.totalDdays) {
                            progress300.setMax(item.totalDdays);
                            progress300.setProgress(loginDays);
                            tvProgress300.setText(mValueUtil.getFormatValue(loginDays * 100 / item.totalDdays) + "%");

                        } else if (mUserLevel < item.totalLevel) {
                            progress300.setMax(item.totalLevel);
                            progress300.setProgress(mUserLevel);
                            tvProgress300.setText(mValueUtil.getFormatValue(mUserLevel * 100 / item.totalLevel) + "%");
                        } else {
                            llProgress300.setVisibility(View.GONE);
                        }
                    }
                } else {
                    llProgress300.setVisibility(View.GONE);
                }
                LogUtil.e("Quiz", "MainMineFragment - initWithdraw loginDays" + loginDays);
                // Stage 2 is scaled to the required login days and stage 3 to the required level;
                // stage 3 starts at 0 and fills only once the first two stages are met.
                mWithdrawStage2Pb.setMax(item.totalDdays);
                mWithdrawStage3Pb.setMax(item.totalLevel);
                mWithdrawStage3Pb.setProgress(0);
                // While either the balance or the login days fall short, the percentage stays
                // within the first stages. A short balance gives balance / value × 80, so 40 of 50
                // shows 64%. Otherwise the first marker shows and the tip lists login days and
                // today's correct answers.
                if (mTotalPrice < minValue || loginDays < item.totalDdays) {
                    mStage1Iv.setVisibility(mTotalPrice < minValue ? View.INVISIBLE : View.VISIBLE);
                    if (mTotalPrice < minValue) {
                        mWithdrawStage2Pb.setProgress(0);
                        mWithdrawStageProgressTv.setText(mValueUtil.getFormatValue(mTotalPrice / minValue * 80) + "%");
                        mWithdrawInfoTv.setText(item.tipBar1);
                    } else {
                        mWithdrawStage2Pb.setProgress(loginDays);
                        mWithdrawStageProgressTv.setText(mValueUtil.getFormatValue(loginDays + 80) + "%");
                        String tips = item.tipBar1
                                + "\n【已累计登陆天数】：" + loginDays + "天"
                                + "\n【今日答对数】：" + configBean.dayCount + "题";
                        mWithdrawInfoTv.setText(tips);
                    }
                } else {
                    mWithdrawStage2Pb.setProgress(10);
                    mStage2Iv.setVisibility(View.VISIBLE);
                    mWithdrawLevelTv.setVisibility(View.VISIBLE);
                    mWithdrawStage3Pb.setProgress(mUserLevel);
                    // With balance and days met, the percentage is 90 plus the level share of 10,
                    // capped at 100. Level 15 of 30 gives 95%.
                    float value = 90 + mUserLevel * 10f / item.totalLevel;
                    value = Math.min(value, 100);
                    mWithdrawStageProgressTv.setText(mValueUtil.getFormatValue(value) + "%");
                    // At level 29 or above, the level-30 block shows total correct answers against
                    // nextLevelTitleCount. Below that, the text shows how many answers remain to
                    // the next level.
                    if (mUserLevel >= 29) {
                        Spanned spanned = Html.fromHtml("<font color='#806051'>恭喜您达成天数进度，" +
                                "等级达到 </font>" +
                                "<font color='#ed4d33'> 30级 </font>" +
                                "<font color='#806051'>立即提现</font>");
                        mWithdrawInfoTv.setText(spanned);
                        mWithdraw30Layout.setVisibility(View.VISIBLE);
                        mWithdraw30LevelPb.setMax(configBean.nextLevelTitleCount);
                        mWithdraw30LevelPb.setProgress(mQuizRecordBean.getTotalTrueAnswer());
                        mWithdraw30LevelTv.setText(mValueUtil.getFormatValue(mQuizRecordBean.getTotalTrueAnswer() * 100f / configBean.nextLevelTitleCount) + "%");
                        Spanned level = Html.fromHtml("<font color='#806051'>当前等级：</font><font color='#ed4d33'>" + mUserLevel + "</font>");
                        mWithdrawLevelTv.setText(level);
                    } else {
                        mWithdrawInfoTv.setText(item.tipBar1 + "\n【当前用户等级】：" + mUserLevel);
                        mWithdraw30Layout.setVisibility(View.INVISIBLE);
                        Spanned level = Html.fromHtml("<font color='#806051'>距离</font>" +
                                "<font color='#ed4d33'> Lv." + (mUserLevel + 1) + "</font>" +
                                "<font color='#806051'>级还差</font>" +
                                "<font color='#ed4d33'> " + (configBean.nextLevelTitleCount - mQuizRecordBean.getTotalTrueAnswer()) + " </font>" +
                                "<font color='#806051'>题</font>");
                        mWithdrawLevelTv.setText(level);
                    }
                }
                // For the 300 option with gold or diamond rewards, the info and level texts
                // written above are replaced with the currency target and current amount, and the
                // level-30 block is hidden.
                int rewardClass = XSBusiSdk.getRewardClass();
                if (minValue == 300 && rewardClass == 1) {
                    // The pattern drops trailing zeros, so a limit of 1000.0 prints as 1000 and
                    // 12.5 stays 12.5.
                    DecimalFormat decimalFormat = new DecimalFormat("####.##");
                    String limitStr = decimalFormat.format(XSBusiSdk.getRewardClassLimit());
                    mWithdrawInfoTv.setText("提现条件：集齐" + limitStr + "个金币即可提现");
                    String formatValue = mValueUtil.getFormatValue(Double.parseDouble(XSBusiSdk.getGoldAmount()));
                    Spanned level = Html.fromHtml("<font color='#546D5A'>当前进度：</font><font color='#FC454A'>" + formatValue + "</font><font color='#546D5A'>金币</font>");
                    mWithdrawLevelTv.setText(level);
                    mWithdrawLevelTv.setVisibility(View.VISIBLE);
                    mWithdraw30Layout.setVisibility(View.GONE);
                } else if (minValue == 300 && rewardClass == 2) {
                    DecimalFormat decimalFormat = new DecimalFormat("####.##");
                    String limitStr = decimalFormat.format(XSBusiSdk.getRewardClassLimit());
                    mWithdrawInfoTv.setText("提现条件：集齐" + limitStr + "个钻石即可提现");
                    String formatValue = mValueUtil.getFormatValue(Double.parseDouble(XSBusiSdk.getDiamondAmount()));
                    Spanned level = Html.fromHtml("<font color='#546D5A'>当前进度：</font><font color='#FC454A'>" + formatValue + "</font><font color='#546D5A'>钻石</font>");
                    mWithdrawLevelTv.setText(level);
                    mWithdrawLevelTv.setVisibility(View.VISIBLE);
                    mWithdraw30Layout.setVisibility(View.GONE);
                }
            } else {
                mWithdrawInfoTv.setText(item.tipBar1);
                llProgress300.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refills the option list from the stored config. With no config, or once the view is gone, it
     * only hides the guides and leaves the adapter as it was.
     */
    private void initWithdrawList() {
        mWithdrawList.clear();
        if (mValueUtil.getWithdrawConfig(false) == null || mShuomingTv == null) {
            if (m03GuideIv != null) {
                m03GuideIv.setVisibility(View.GONE);
            }
            if (mWithdrawGuideIv != null) {
                mWithdrawGuideIv.setVisibility(View.GONE);
            }
            return;
        }
        WithdrawConfigBean config = mValueUtil.getWithdrawConfig(false);
        StringBuilder sb = new StringBuilder();
        // Each tip string is placed on its own line in the explanation text.
        for (String str : config.tipBarList) {
            sb.append(str).append("\n");
        }
        mShuomingTv.setText(sb.toString());
        List<WithdrawItemV3> configs = config.withdrawConfigs;
        m03GuideIv.setVisibility(View.GONE);
        for (int i = 0; i < configs.size(); i++) {
            WithdrawItemV3 item = configs.get(i);
            mWithdrawList.add(item);
            // A 0.3 option with no remaining uses sets the flag that stops item clicks from
            // showing guides, and hides the withdraw guide.
            if (item.residue == 0 && item.balance.equals("0.3")) {
                mSpUtil.putBoolean("new_user_03_guide", true);
                mWithdrawGuideIv.setVisibility(View.GONE);
            }
        }

        if (mWithdrawList != null && mWithdrawList.size() > 0 && mWithdrawalAdapter != null) {
            mWithdrawalAdapter.addItems(mWithdrawList);
            // If the previous selection is past the end of the new list, selection returns to the
            // first option; for example, index 4 with only 3 options becomes 0.
            if (mWithdrawalAdapter.getCurrentSelectItem() >= mWithdrawList.size()) {
                mWithdrawalAdapter.setSelectItem(0);
            }
        }
    }

    /*抽奖弹窗*/
    private LuckDrawDialog getLuckDrawDialog() {
        if (mLuckDrawDialog == null) {
            mLuckDrawDialog = new LuckDrawDialog(getContext());
            mLuckDrawDialog.setOnClickListener(new LuckDrawDialog.OnClickListener() {
                @Override
                public void OnStartRewardAnim() {

                }

                @Override
                public void OnStartBtn() {
                    getDelayLoadingShow();
                }

                @Override
                public void OnStartBtnCallBack() {
                    getDelayLoadingDismiss();
                }
            });
            mLuckDrawDialog.setOnDismissListener(dialog -> {
                RxBus.getInstance().post(new UserAmountMsg()
                        .setType(1)
                        .setAmount(XSBusiSdk.getUserAmount()));
                OnRefreshView();
            });
        }
        return mLuckDrawDialog;
    }

    /**
     * Created lazily with the host activity and reused for every delayed show.
     */
    private LoadingDialog getLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        return mLoadingDialog;
    }

    /**
     * Operations that end within 500 ms never show the dialog, because getDelayLoadingDismiss
     * removes the pending runnable before it runs.
     */
    private void getDelayLoadingShow() {
        if (mHandler != null) {
            mHandler.postDelayed(getDelayLoadingRunnable(), 500);
        }
    }

    /**
     * The pending show is cancelled before the activity check, so a show can never fire after the
     * dismiss even when the activity is gone.
     */
    private void getDelayLoadingDismiss() {
        if (mHandler != null) {
            mHandler.removeCallbacks(getDelayLoadingRunnable());
        }
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        getLoadingDialog().dismiss();
    }

    /**
     * Always returns the same instance; removeCallbacks matches by identity, so a new lambda on
     * each call would not cancel the pending one.
     */
    private Runnable getDelayLoadingRunnable() {
        if (mDelayLoadingRunnable == null) {
            mDelayLoadingRunnable = () -> {
                getLoadingDialog().setOwnerActivity(getActivity());
                getLoadingDialog().show();
            };
        }
        return mDelayLoadingRunnable;
    }

    /*提现成功*/
    private WithdrawSuccessDialog getWithdrawSucessDialog() {
        if (mWithdrawSuceessDialog == null) {
            mWithdrawSuceessDialog = new WithdrawSuccessDialog(getActivity());
            mWithdrawSuceessDialog.setOnClickListener(() -> {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).scollToHome();
                }
            });
        }
        return mWithdrawSuceessDialog;
    }

    /**
     * Code 0 counts as success: a lucky-draw withdrawal only toasts, and any other withdrawal
     * opens the success dialog with the value. Other codes toast the returned message. The balance
     * broadcast and refresh below also run when the result is null.
     */
    @Override
    public void OnWithdrawResult(WithdrawResult withdrawResult, boolean isLuckDraw, String value) {
        if (withdrawResult != null) {
            LogUtil.e("OnWithdrawResult code=" + withdrawResult.code + "\tisLuckDraw=" + isLuckDraw);
            if (withdrawResult.code == 0) {
                XSSdk.onEvent("cashPopInBtnSucCli");
                if (isLuckDraw) {
                    ToastUtil.showShort("提现成功");
                } else {
                    getWithdrawSucessDialog().setWithdrawValue(value);
                    getWithdrawSucessDialog().show();
                }
                //0.3
                if (!isLuckDraw && value.equals("0.3")) {
                    mSpUtil.putBoolean("new_user_03_guide", true);
                    mSpUtil.putBoolean("tips_03_show", true);
                    m03GuideIv.setVisibility(View.GONE);
                    mWithdrawGuideIv.setVisibility(View.GONE);
                }

                //统计
                StatisticalRecordBean record = mDBManager.getStatisticalRecord(200002);
                if (record == null || !record.getIsWitdrawSuccess()) {
                    XSSdk.onEvent("Withdraw", "{\"Withdraw\":\"Withdraw_02\"}");
                    if (record == null) {
                        record = new StatisticalRecordBean();
                        record.setRecordSubjectPos(200002);
                    }
                    record.setIsWitdrawSuccess(true);
                    mDBManager.saveStatisticalRecord(record);
                }

            } else {
                XSSdk.onEvent("cashPopInBtnFailCli");
                ToastUtil.showShort(withdrawResult.msg);
            }
        }

        // Broadcast on every result, including failures, so the balance label rereads the SDK
        // amount.
        RxBus.getInstance().post(new UserAmountMsg()
                .setType(1)
                .setAmount(XSBusiSdk.getUserAmount()));

        if (isLuckDraw && withdrawResult != null && withdrawResult.code == 0) {
            // For a lucky-draw withdrawal that succeeded, value carries the draw record id to
            // delete. It must be an integer string.
            mDBManager.delLuckDraw(Integer.parseInt(value));
        }
        // Same step as checkReward, so the draw point moves on after a withdrawal taken at five
        // answers.
        if (MainActivity.isAvailable && MainActivity.mProgressAnswerNum == 5) {
            MainActivity.isAvailable = false;
            MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum + 1);
        }
        // Rebuilds the option list from the config already stored; OnRefreshView then fetches a
        // new config and rebuilds it again.
        initWithdrawList();
        OnRefreshView();
    }

    @Override
    public void OnShowLogin() {
        // Skipped while the activity is finishing; the owner is reset on each show because the
        // dialog is created only once.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getLoginDialog().setOwnerActivity(getActivity());
            getLoginDialog().show();
        }
    }

    /**
     * Created once, storing its listener in mLoginListener. On success it saves the SDK user name
     * and avatar under the keys initWithdraw reads, then refreshes. A JSON error skips the
     * refresh.
     */
    private LoginDialog getLoginDialog() {
        if (mLoginDialog == null) {
            mLoginDialog = new LoginDialog(getActivity());
            mLoginDialog.setOnListener(mLoginListener = new LoginDialog.OnListener() {
                @Override
                public void OnSuccess() {
                    try {
                        String userInfo = XSSdk.getUserInfo();
                        JSONObject object = new JSONObject(userInfo);
                        mSpUtil.putBoolean("user_is_login", true);
                        mSpUtil.putString("user_nike_name", object.optString("wx_uname"));
                        mSpUtil.putString("user_head_img", object.optString("wx_uavatar"));
                        OnRefreshView();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void OnShowPolicy() {
                    getPolicyDialog().show();
                }
            });
        }
        return mLoginDialog;
    }

    /**
     * Created once. Its listener needs mLoginListener, which is set when getLoginDialog first
     * runs; in this class the only caller is the login dialog's OnShowPolicy, so that has already
     * happened.
     */
    private LoginPolicyDialog getPolicyDialog() {
        if (mPolicyDialog == null) {
            mPolicyDialog = new LoginPolicyDialog(getContext());
            mPolicyDialog.setOwnerActivity(getActivity());
            // a bind through the consent prompt stores the account as the login dialog's does
            mPolicyDialog.setOnListener(() -> mLoginListener.OnSuccess());
        }
        return mPolicyDialog;
    }

}

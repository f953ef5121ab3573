/*
 * Shows a task list in a RecyclerView whose header shows draw progress, read from MainActivity's
 * static fields and the local DB, above task items from QuizValueUtil. Tapping a task asks
 * XSBusiSdk for a reward config, then opens either the buffer dialog or the task reward dialog.
 * Each dialog's close callback requests the reward behind a delayed loading dialog, posts a
 * UserAmountMsg on RxBus, marks the task finished and refreshes the list. Dialogs are created
 * lazily and reused, so each listener is attached once. The code relies on initData and initWidget
 * having run before processLogic or any refresh, since those build mHandler and mTaskAdapter.
 */
package com.sollalix.android.wzcccv2.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseFragment;
import com.sollalix.android.wzcccv2.base.BaseRecyclerAdapter;
import com.sollalix.android.wzcccv2.event.RxBus;
import com.sollalix.android.wzcccv2.event.UserAmountMsg;
import com.sollalix.android.wzcccv2.model.bean.QuizRecordBean;
import com.sollalix.android.wzcccv2.model.local.DBManager;
import com.sollalix.android.wzcccv2.ui.activity.MainActivity;
import com.sollalix.android.wzcccv2.ui.adapter.MainTaskAdapter;
import com.sollalix.android.wzcccv2.ui.dialog.DoubleRewardDialog;
import com.sollalix.android.wzcccv2.ui.dialog.LoadingDialog;
import com.sollalix.android.wzcccv2.ui.dialog.PkgBufferDialog;
import com.sollalix.android.wzcccv2.ui.dialog.PkgBufferFailDialog;
import com.sollalix.android.wzcccv2.ui.dialog.TaskRewardDialog;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.QuizValueUtil;
import com.sollalix.android.wzcccv2.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.bridge.android.RedPacketConfigCallback;
import com.valrera.android.xsbusi.bridge.android.RewardCallback;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

/**
 * 任务
 */

public class MainTaskFragment extends BaseFragment {

    /**
     * Returns a new instance on each call with no arguments bundle.
     */
    public static MainTaskFragment getInstance(){
        return new MainTaskFragment();
    }
    /**
     * Assigned directly by MainTaskFragment_ViewBinding, so it cannot be private.
     */
    @BindView(R.id.main_task_rv)
    RecyclerView mTaskRv;
    private DBManager mDBManager;
    private QuizValueUtil mValueUtil;
    private MainTaskAdapter mTaskAdapter;
    private HeaderItemView mHeaderView;
    private PkgBufferDialog mBufferDialog;
    private PkgBufferFailDialog mBufferFailDialog;
    private TaskRewardDialog mRewardDialog;
    /**
     * Bound to the looper of the thread that runs initData; it delivers the buffer-path reward
     * callback and schedules the delayed loading dialog.
     */
    private Handler mHandler;
    private LoadingDialog mLoadingDialog;
    private DoubleRewardDialog mDoubleDialog;

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_task;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        mDBManager = DBManager.getInstance();
        mValueUtil = QuizValueUtil.getInstance();
        mHandler = new Handler();
    }

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        mTaskAdapter = new MainTaskAdapter();
        mTaskRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mTaskRv.setAdapter(mTaskAdapter);
        // The header is added once here, so it is not added again on a refresh.
        mHeaderView = new HeaderItemView();
        mTaskAdapter.addHeaderView(mHeaderView);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mTaskAdapter.setOnClickListener(new MainTaskAdapter.OnClickListener() {
            @Override
            public void OnClick(final int num, int taskId) {
                try {
                    XSBusiSdk.getAchiveTaskRewardConfig(taskId, new RedPacketConfigCallback() {
                        @Override
                        public void onRedPacketConfigGet(final RedPacketConfigResult result) {
                            // Posting to the main looper keeps the dialog calls on the UI thread,
                            // whatever thread delivers the SDK callback.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // A null result, a non-zero code or a missing config all fall
                                    // through to the same toast that a thrown exception shows.
                                    if (result != null && result.code == 0 && result.config != null) {
                                        // The config's huanChongStatus flag picks the buffer
                                        // dialog when true and the plain reward dialog otherwise.
                                        if (result.config.huanChongStatus) {
                                            getBufferDialog().setTaskNumOrBean(num);
                                            getBufferDialog().setPkgConfig(result.config);
                                            getBufferDialog().show();
                                        }else {
                                            getRewardDialog().setTaskNumOrBean(num);
                                            getRewardDialog().setPkgConfig(result.config);
                                            getRewardDialog().show();
                                        }
                                    }else {
                                        ToastUtil.showShort("红包正在路上，请继续答题");
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    ToastUtil.showShort("红包正在路上，请继续答题");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainTaskFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainTaskFragment");
    }

    /**
     * Refreshes the list each time the fragment becomes visible, for example when it is paged into
     * view; becoming hidden does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            OnRefreshList();
        }
    }

    /**
     * When a draw is available and exactly 5 answers are counted, the next draw threshold is
     * recomputed from point 6 before the items reload; for example, progress 5 calls
     * getNextDrawPoint(6). An exception from either step shows the fallback toast, and a failure
     * in the SDK call skips the reload.
     */
    private void OnRefreshList() {
        try {
            if (MainActivity.isAvailable && MainActivity.mProgressAnswerNum == 5){
                MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum+1);
            }
            mTaskAdapter.addItems(mValueUtil.getTaskList());
        }catch (Exception e){
            ToastUtil.showShort("红包正在路上，请继续答题");
        }
    }

    /**
     * Built once with enter type 2, then reused across tasks. The task number and config are set
     * again before each show.
     */
    private PkgBufferDialog getBufferDialog(){
        if (mBufferDialog == null){
            mBufferDialog = new PkgBufferDialog(getActivity());
            mBufferDialog.setEnterType(2);
            mBufferDialog.setOnListener(new PkgBufferDialog.OnListener() {
                @Override
                public void OnRewardClose(final String orderId, final int taskNum) {
                    // The loading dialog appears only if the reward response takes longer than 150
                    // ms.
                    getDelayLoadingShow();
                    // The buffer path always asks for the reward with the double flag set to true.
                    XSBusiSdk.getRedPacketReward(orderId, true, new RewardCallback() {
                        @Override
                        public void onRedPacketReward(final RedPacketRewardResult result) {
                            mHandler.post(()->{
                                getDelayLoadingDismiss();
                                // On code 0, an amount of 0 or less opens the fail dialog. A
                                // positive amount opens the double dialog if the activity is
                                // alive, and posts balance message type 3 either way. Both success
                                // cases mark the task finished and refresh. A non-zero code only
                                // toasts the server message, so the task stays open.
                                if (result.code == 0){
                                    if (result.amount <= 0){
                                        getBufferFailDialog().show();
                                    }else {
                                        // Skips the dialog when the host activity is gone or
                                        // finishing, since the dialog would have no valid window.
                                        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()){
                                            XSSdk.onEvent("Buffer","{\"Buffer_Quiz_Task\":\"Reward\"}");
                                            getDoubleRewardDialog().setOwnerActivity(getActivity());
                                            getDoubleRewardDialog().setPkgResult(result);
                                            getDoubleRewardDialog().show();
                                        }
                                        RxBus.getInstance().post(new UserAmountMsg().setType(3));
                                    }
                                    QuizValueUtil.getInstance().setTaskFinish(taskNum);
                                    OnRefreshList();

                                }else {
                                    ToastUtil.showShort(result.msg);
                                }

                            });
                        }
                    });
                }

                @Override
                public void OnDirectClose(RedPacketRewardConfig config) {
                    OnRefreshList();
                }
            });
        }
        return mBufferDialog;
    }

    /**
     * Its only listener returns the user to MainActivity's home page while the activity is alive;
     * the cast assumes the host is MainActivity.
     */
    private PkgBufferFailDialog getBufferFailDialog(){
        if (mBufferFailDialog == null){
            mBufferFailDialog = new PkgBufferFailDialog(getActivity());
            mBufferFailDialog.setEnterType(2);
            mBufferFailDialog.setOnListener(new PkgBufferFailDialog.OnListener() {
                @Override
                public void OnDirectClose() {
                    if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()){
                        ((MainActivity)getActivity()).scollToHome();
                    }
                }
            });
        }
        return mBufferFailDialog;
    }

    private TaskRewardDialog getRewardDialog(){
        if (mRewardDialog == null){
            mRewardDialog = new TaskRewardDialog(getContext());
            mRewardDialog.setOnClickListener(new TaskRewardDialog.OnClickListener() {
                @Override
                public void OnClose(final String orderId, final boolean isDouble, final int taskNum) {
                    try {
                        getDelayLoadingShow();
                        XSBusiSdk.getRedPacketReward(orderId, isDouble, new RewardCallback() {
                            @Override
                            public void onRedPacketReward(final RedPacketRewardResult redPacketRewardResult) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        getDelayLoadingDismiss();
                                        if (redPacketRewardResult.code == 0) {
                                            if (isDouble) {
                                                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()){
                                                    getDoubleRewardDialog().setOwnerActivity(getActivity());
                                                    getDoubleRewardDialog().setPkgResult(redPacketRewardResult);
                                                    getDoubleRewardDialog().show();
                                                }
                                            }
                                            // The balance message type follows the reward class.
                                            // Classes 0 and 3 post type 3, classes 1 and 2 post
                                            // type 7, and any other class posts nothing.
                                            int rewardClass = XSBusiSdk.getRewardClass();
                                            if (rewardClass == 0 || rewardClass == 3){
                                                RxBus.getInstance().post(new UserAmountMsg().setType(3));
                                            }else if (rewardClass == 1 || rewardClass == 2){
                                                RxBus.getInstance().post(new UserAmountMsg().setType(7));
                                            }

                                            // Only a successful response marks the task finished;
                                            // on failure the task stays claimable.
                                            QuizValueUtil.getInstance().setTaskFinish(taskNum);
                                        } else {
                                            ToastUtil.showShort(redPacketRewardResult.msg);
                                        }

                                        // Runs after success and failure alike. The ad callbacks
                                        // are empty, so nothing here reacts to the ad's outcome.
                                        if (XSBusiSdk.isTaskInsertion()) {
                                            XSAdSdk.showInterVideo("answer_insertion_1004", new XSAdSdk.VideoRewardCallback() {
                                                @Override
                                                public void onAdPlay() {

                                                }

                                                @Override
                                                public void onAdCD() {

                                                }

                                                @Override
                                                public void onAdOver() {

                                                }

                                                @Override
                                                public void onAdError() {

                                                }
                                            });
                                        }

                                        // The list is refreshed after every reward response,
                                        // including failures, so finished tasks and header
                                        // progress update.
                                        OnRefreshList();
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                        // Cancels a pending loading show, or closes a shown one, so the spinner
                        // does not stay up after a synchronous failure.
                        getDelayLoadingDismiss();
                        ToastUtil.showShort("红包正在路上，请继续答题");
                    }
                }
            });
        }
        return mRewardDialog;
    }

    private LoadingDialog getLoadingDialog(){
        if (mLoadingDialog == null){
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        return mLoadingDialog;
    }

    /**
     * Public and shared by both reward paths. Callers set the owner activity and result before
     * each show.
     */
    public DoubleRewardDialog getDoubleRewardDialog(){
        if (mDoubleDialog == null){
            mDoubleDialog = new DoubleRewardDialog(getActivity());
            mDoubleDialog.setOnListener(new DoubleRewardDialog.OnListener() {
                @Override
                public void OnClose() {
                    // Dismisses only while the fragment is attached and the activity is not
                    // finishing, which avoids dismissing against a dead window.
                    if (getActivity() != null && !getActivity().isFinishing() && isAdded() && mDoubleDialog != null){
                        mDoubleDialog.dismiss();
                    }

                }
            });
        }
        return mDoubleDialog;
    }

    /**
     * Shows the loading dialog only if the response takes longer than 150 ms. For example, a reply
     * at 100 ms cancels the pending show, so nothing flashes, while a reply at 300 ms finds the
     * dialog up and dismisses it.
     */
    private void getDelayLoadingShow(){
        mHandler.postDelayed(getDelayLoadingRunnable(),150);
    }

    /**
     * Must be called on every response path. Otherwise a pending show fires later and the dialog
     * stays open with nothing to close it.
     */
    private void getDelayLoadingDismiss(){
        mHandler.removeCallbacks(getDelayLoadingRunnable());
        if (getLoadingDialog().isShowing()){
            getLoadingDialog().dismiss();
        }
    }

    /**
     * A single cached instance is required because removeCallbacks matches by identity; a new
     * Runnable on each call would never cancel the posted one.
     */
    private Runnable mDelayLoadingRunnable;
    private Runnable getDelayLoadingRunnable(){
        if (mDelayLoadingRunnable == null){
            mDelayLoadingRunnable = new Runnable() {
                @Override
                public void run() {
                    getLoadingDialog().show();
                }
            };
        }
        return mDelayLoadingRunnable;
    }

    /**
     * Header row of the task list. It is rebuilt from static MainActivity state and the stored
     * quiz record each time it is bound.
     */
    public class HeaderItemView implements BaseRecyclerAdapter.ItemView{
        private QuizRecordBean mQuizRecordBean;
        TextView mDistanceTv;
        ProgressBar mTaskPb;
        TextView mRewardTv;
        ImageView mConfirmBtn;
        @Override
        public View onCreateView(ViewGroup parent) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_task_header_holder,parent,false);
            mDistanceTv = view.findViewById(R.id.item_task_distance_tv);
            mTaskPb = view.findViewById(R.id.item_task_pb);
            mRewardTv = view.findViewById(R.id.item_task_reward_tv);
            mConfirmBtn = view.findViewById(R.id.item_confirm_btn);
            return view;
        }

        @Override
        public void onBindView(View headerView) {
            // When no record is stored, a fresh bean stands in, so the distance text and the toast
            // can still call getTotalTrueAnswer.
            mQuizRecordBean = mDBManager.getQuizRecord();
            if (mQuizRecordBean == null) {
                mQuizRecordBean = new QuizRecordBean();
            }

            // The bar's scale is the next draw threshold, and its fill is MainActivity's answer
            // progress.
            mTaskPb.setMax(MainActivity.mNextLuckDrawNum);
            mTaskPb.setProgress(MainActivity.mProgressAnswerNum);
            // The distance counts total correct answers rather than the bar's progress. For
            // example, a threshold of 10 with 7 correct shows "3".
            mDistanceTv.setText(""+(MainActivity.mNextLuckDrawNum - mQuizRecordBean.getTotalTrueAnswer()));
            // The threshold reached while a draw is available shows btn2, and reached but
            // unavailable shows btn4. Anything else shows btn3.
            if (MainActivity.mProgressAnswerNum == MainActivity.mNextLuckDrawNum) {
                if (MainActivity.isAvailable) {
                    mConfirmBtn.setImageResource(R.mipmap.reward_img_withdrawal_btn2);
                }else {
                    mConfirmBtn.setImageResource(R.mipmap.reward_img_withdrawal_btn4);
                }
            }else {
                mConfirmBtn.setImageResource(R.mipmap.reward_img_withdrawal_btn3);
            }
            // The listener is set again on each bind, so it reads the record loaded by the latest
            // bind.
            mConfirmBtn.setOnClickListener(v->{
                if (FastClickUtil.isFastClick()){
                    return;
                }
                // When a draw is available, a click posts message type 2 only once progress equals
                // the threshold and otherwise does nothing. When no draw is available, a toast
                // shows the remaining correct-answer count.
                if (MainActivity.isAvailable) {
                    if (MainActivity.mProgressAnswerNum == MainActivity.mNextLuckDrawNum) {
                        RxBus.getInstance().post(new UserAmountMsg().setType(2));
                    }
                }else {
                    ToastUtil.showShort("还差"+(MainActivity.mNextLuckDrawNum - mQuizRecordBean.getTotalTrueAnswer())+"道题即可提现");
                }
            });
        }
    }
}

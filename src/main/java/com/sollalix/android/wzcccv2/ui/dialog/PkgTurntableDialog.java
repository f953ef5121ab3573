/*
 * Full-screen dialog that spins a LuckyPlateView and routes the draw outcome to the next dialog.
 * Callers pass the reward list and the entry and correct-answer counts first. processLogic then
 * fills the plate slots from that list and asks the business SDK for a draw using
 * mTotalAnswerTrue. The SDK callback is posted through mHandler, picks a stop slot and starts the
 * spin. When the spin stops, the listener either opens a WithdrawRedTaskDialog for a red task or
 * shows the shared LuckDrawRewardDialog with mReward, then dismisses this dialog; mRedTask and
 * mReward carry state from the callback to the listener.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.model.bean.DailyTaskRecordBean;
import com.sollalix.android.wzcccv2.model.bean.QuizRecordBean;
import com.sollalix.android.wzcccv2.model.local.DBManager;
import com.sollalix.android.wzcccv2.utils.QuizValueUtil;
import com.sollalix.android.wzcccv2.utils.TimeUtil;
import com.sollalix.android.wzcccv2.utils.ToastUtil;
import com.sollalix.android.wzcccv2.widget.turntableview.LuckyPlateView;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.bridge.android.LuckDrawCallback;
import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDrawReward;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

// 转盘弹窗
public class PkgTurntableDialog extends BaseDialog {

    /**
     * Filled by PkgTurntableDialog_ViewBinding from the layout's pkg_turntable_view and set to
     * null again on unbind.
     */
    @BindView(R.id.pkg_turntable_view)
    LuckyPlateView mTurntableView;

    /**
     * 入场答题数
     * : 1 : 100题
     * : 2 : 200题
     */
    private int mEnterNum = 1;

    /**
     * 累计正确答题数
     */
    private int mTotalAnswerTrue = 1;

    /**
     * 转盘红包任务信息
     */
    private LocalRedTask mRedTask;

    /**
     * 抽奖奖励列表
     */
    private List<LuckDrawReward> mLuckDrawList;

    /**
     * 抽奖结果
     */
    private LuckDrawResult mReward;

    /**
     * Created in initData; the draw callback posts its UI work through it, so initData has to run
     * before processLogic starts the draw.
     */
    private Handler mHandler;

    /**
     * Created lazily by getRewardDialog and then reused, so its listener is set only once.
     */
    private LuckDrawRewardDialog mRewardDialog;

    /**
     * Receives the calls forwarded from the reward dialog; it may stay null, and every forward
     * checks for that.
     */
    private OnClickListener mListener;

    public PkgTurntableDialog(@NonNull Context context) {
        // Uses the NormalDialog style; the window size is set later in initData, not here.
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The window is resized before the handler exists; neither step depends on the other.
        setWindowLocation();
        mHandler = new Handler();
    }

    /**
     * Stretches the dialog window to fill the screen both ways and centres it, so the plate layout
     * controls all visible placement.
     */
    private void setWindowLocation() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        //设置属性
        window.setAttributes(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pkg_turntable;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The stop position is ignored; the branch depends only on whether the draw callback
        // stored a red task.
        mTurntableView.setOnRotatingStopListener(new LuckyPlateView.OnRotatingStopListener() {
            @Override
            public void onStop(int position) {

                // mRedTask is set only when the draw result carried a red task, and in that case
                // mReward stays unset.
                if (mRedTask != null) {
                    // A missing quiz record is replaced by an empty bean, so the event string can
                    // still read a total answer count.
                    QuizRecordBean mQuizRecordBean = DBManager.getInstance().getQuizRecord();
                    if (mQuizRecordBean == null) {
                        mQuizRecordBean = new QuizRecordBean();
                    }
                    // The three events differ only in the time label: status 1, status 2, and
                    // every other status; for example status 2 with id 7 logs key "Seep_7" and a
                    // value that starts with "StratTime:".
                    if (mRedTask.status == 1) {
                        XSSdk.onEvent("Seep",
                                "{" + "\"" + "Seep" + "_" + mRedTask.id + "\"" + ":" +"\"" + "ShowTime:" + QuizValueUtil.getSystemTime()
                                        + "/Balance:" + XSBusiSdk.getUserAmount()
                                        + "/TotalAnser:" + mQuizRecordBean.getTotalTrueAnswer()
                                        + "/Path:DailyLuckDraw/sid=" + mRedTask.sid + "\"}");
                    } else if (mRedTask.status == 2) {
                        XSSdk.onEvent("Seep",
                                "{" + "\"" + "Seep" + "_" + mRedTask.id + "\"" + ":" +"\"" + "StratTime:" + QuizValueUtil.getSystemTime()
                                        + "/Balance:" + XSBusiSdk.getUserAmount()
                                        + "/TotalAnser:" + mQuizRecordBean.getTotalTrueAnswer()
                                        + "/Path:DailyLuckDraw/sid=" + mRedTask.sid + "\"}");
                    } else {
                        XSSdk.onEvent("Seep",
                                "{" + "\"" + "Seep" + "_" + mRedTask.id + "\"" + ":" + "\"" + "CompleteTime:" + QuizValueUtil.getSystemTime()
                                        + "/Balance:" + XSBusiSdk.getUserAmount()
                                        + "/TotalAnser:" + mQuizRecordBean.getTotalTrueAnswer()
                                        + "/Path:DailyLuckDraw/sid=" + mRedTask.sid + "\"}");
                    }
                    // The red task goes to its own withdraw dialog instead of the reward dialog.
                    WithdrawRedTaskDialog dialog = new WithdrawRedTaskDialog(getContext());
                    dialog.setRedTask(mRedTask);
                    dialog.show();
                } else {
                    // mReward was stored in the success branch of the draw callback; the next
                    // number passed here is -1.
                    getRewardDialog()
                            .setLuckDrawReward(mReward)
                            .setNextNum(-1).show();
                }

                // The follow-up dialog is shown before this one closes, so both do not go away at
                // the same moment.
                dismiss();
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // The plate gets its slots before the draw can start it rotating; with no list set, the
        // plate keeps its existing items.
        initReward();
        try {
            // A draw failure that throws goes to the catch below, which shows a toast and closes
            // the dialog without spinning.
            XSBusiSdk.luckDraw(mTotalAnswerTrue, new LuckDrawCallback() {
                @Override
                public void onLuckDrawComplete(final LuckDrawResult luckDrawResult) {
                    // The thread the SDK calls back on isn't set here, so the view work is posted
                    // to mHandler's thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            int mStopIndex = 1;
                            // A red task wins over the result code: the plate stops at slot 6 and
                            // no record is saved.
                            if (luckDrawResult.redTask != null) {   // 优先红包任务
                                mRedTask = luckDrawResult.redTask;
                                mStopIndex = 6;
                                mTurntableView.startRotating(mStopIndex);  // 转动红包转盘
                            } else if (luckDrawResult.code == 0) {
                                // Level reward flags are written only on a successful draw, before
                                // the spin starts.
                                saveRecord();
                                XSSdk.onEvent("Arrive", "{\"Turntable\"" + ":" + "\"" + "ShowTime="
                                        + QuizValueUtil.getSystemTime()
                                        + "/Balance=" + QuizValueUtil.getInstance().getAccountBalance()
                                        + "/TotalAnser=" + mTotalAnswerTrue +"\"}");
                                if (luckDrawResult.rewardType == 1) { // 现金
                                    // nextInt(10) gives 0–9, and half of those values are even;
                                    // for example 4 stops at slot 1 and 7 stops at slot 6.
                                    mStopIndex = new Random().nextInt(10) % 2 == 0 ? 1 : 6;
                                } else { // 提现资格
                                    // Same even/odd choice as above, between slots 4 and 5.
                                    mStopIndex = new Random().nextInt(10) % 2 == 0 ? 4 : 5;
                                }
                                mTurntableView.startRotating(mStopIndex);  // 转动红包转盘
                                mReward = luckDrawResult;
                            } else {
                                // On a failed code the plate doesn't spin, so the stop listener
                                // never runs and the dialog stays open with the message.
                                ToastUtil.showShort(luckDrawResult.msg);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // The dialog is dismissed right away because no spin will ever reach the stop
            // listener.
            ToastUtil.showShort("红包正在路上，请继续答题");
            dismiss();
        }
    }

    /**
     * 设置等级奖励
     */
    private void saveRecord() {
        // Today's task record is looked up by the SDK system time formatted as a date; when no
        // record exists, nothing is saved.
        DailyTaskRecordBean mTaskRecord = DBManager.getInstance().getDailyTaskRecord(TimeUtil.getDateFormat().format(new Date(QuizValueUtil.getSystemTime())));
        if (mTaskRecord != null) {
            // Each flag needs both the answer count and the matching entry number: with 150
            // answers and mEnterNum 2, neither flag is set.
            if (mTaskRecord.getTodayAnswerNum() >= 100 && mEnterNum == 1) {
                mTaskRecord.setReweard100State(1);
            }

            if (mTaskRecord.getTodayAnswerNum() >= 200 && mEnterNum == 2) {
                mTaskRecord.setReweard200State(1);
            }
            DBManager.getInstance().saveDailyTaskRecord(mTaskRecord);
        }
    }

    /**
     * 初始化抽奖活动
     */
    private void initReward() {
        // With no reward list, the plate keeps whatever items it already had.
        if (mLuckDrawList == null) {
            return;
        }
        List<String> mItemTextStrList = new ArrayList<>();
        List<Bitmap> mItemBitmapList = new ArrayList<>();
        // Adds one slot per reward in list order: rewardType 1 gets one text and the style1 image,
        // and every other type gets the other text and style2, decoding a new bitmap for each
        // item.
        for (int i = 0; i < mLuckDrawList.size(); i++) {
            if (mLuckDrawList.get(i).rewardType == 1) { // 现金奖励
                mItemTextStrList.add("现金奖励");
                mItemBitmapList.add(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.quiz_img_pkg_style1));
            } else { // 提现资格
                mItemTextStrList.add("提现资格");
                mItemBitmapList.add(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.quiz_img_pkg_style2));
            }
        }
        mTurntableView.setItemTextStrList(mItemTextStrList);
        mTurntableView.setItemBitmapList(mItemBitmapList);
    }

    /**
     * Both counts default to 1; the second value is what the draw request sends.
     */
    public void setEnterNum(int mEnterNum, int mTotalAnswerTrue) {
        this.mEnterNum = mEnterNum;
        this.mTotalAnswerTrue = mTotalAnswerTrue;
    }

    /**
     * Keeps the caller's list as given; it is read only in initReward.
     */
    public void setLuckDrawList(List<LuckDrawReward> mLuckDrawList) {
        this.mLuckDrawList = mLuckDrawList;
    }

    /**
     * The wrapper listener reads mListener each time it is called, so setListener can still take
     * effect after the reward dialog is built.
     */
    private LuckDrawRewardDialog getRewardDialog() {
        if (mRewardDialog == null) {
            mRewardDialog = new LuckDrawRewardDialog(getContext());
            mRewardDialog.setOnListener(new LuckDrawRewardDialog.OnListener() {
                @Override
                public void ToMinePage() {
                    if (mListener != null) {
                        mListener.ToMinePage();
                    }
                }

                @Override
                public void OnStartRewardAnim() {
                    if (mListener != null) {
                        mListener.OnStartRewardAnim();
                    }
                }
            });
        }
        return mRewardDialog;
    }

    public void setListener(OnClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The two callbacks are forwarded unchanged from LuckDrawRewardDialog's listener.
     */
    public interface OnClickListener {
        void ToMinePage();

        void OnStartRewardAnim();
    }
}

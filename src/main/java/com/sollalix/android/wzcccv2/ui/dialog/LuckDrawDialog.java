/*
 * Runs a timed eight-slot prize draw in a full-screen dialog. Callers must call setLuckDrawList
 * and setCountDownTime before the dialog is shown, because processLogic reads the prize list and
 * the window length only once. One main-looper Handler carries the once-a-second countdown, the
 * SDK's draw reply and every highlight step. The isDrawing flag ties these together. It blocks a
 * second start, and while it is set an expired countdown no longer closes the dialog. The draw
 * path then ends the dialog itself through the red-task dialog, the reward dialog or an error
 * toast.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.model.local.DBManager;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.ToastUtil;
import com.sollalix.android.wzcccv2.utils.TimeUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;
import com.valrera.android.xsbusi.module.LuckDrawReward;

import java.util.List;

/**
 * The 8-slot lucky draw of an answer-milestone record. It shows the SDK's prize list and the time
 * left of the record's 10-minute window. Start: the caller's OnStartBtn, the SDK draw, then
 * OnStartBtnCallBack; a highlight runs around the slots (1..8 in order) and stops on the won slot,
 * the record is deleted, and the prize dialog follows (a red task from the draw opens the task
 * dialog instead). When the window runs out before a draw, the dialog closes.
 */
public class LuckDrawDialog extends BaseDialog {

    @BindView(R.id.luck_draw_bg1_iv)
    LinearLayout mBg1Iv;
    @BindView(R.id.luck_draw_reward1_iv)
    TextView mReward1Iv;
    @BindView(R.id.luck_draw_reward1_tv)
    TextView mReward1Tv;
    @BindView(R.id.luck_draw_bg2_iv)
    LinearLayout mBg2Iv;
    @BindView(R.id.luck_draw_reward2_iv)
    TextView mReward2Iv;
    @BindView(R.id.luck_draw_reward2_tv)
    TextView mReward2Tv;
    @BindView(R.id.luck_draw_bg3_iv)
    LinearLayout mBg3Iv;
    @BindView(R.id.luck_draw_reward3_iv)
    TextView mReward3Iv;
    @BindView(R.id.luck_draw_reward3_tv)
    TextView mReward3Tv;
    @BindView(R.id.luck_draw_bg4_iv)
    LinearLayout mBg4Iv;
    @BindView(R.id.luck_draw_reward4_iv)
    TextView mReward4Iv;
    @BindView(R.id.luck_draw_reward4_tv)
    TextView mReward4Tv;
    @BindView(R.id.luck_draw_bg5_iv)
    LinearLayout mBg5Iv;
    @BindView(R.id.luck_draw_reward5_iv)
    TextView mReward5Iv;
    @BindView(R.id.luck_draw_reward5_tv)
    TextView mReward5Tv;
    @BindView(R.id.luck_draw_bg6_iv)
    LinearLayout mBg6Iv;
    @BindView(R.id.luck_draw_reward6_iv)
    TextView mReward6Iv;
    @BindView(R.id.luck_draw_reward6_tv)
    TextView mReward6Tv;
    @BindView(R.id.luck_draw_bg7_iv)
    LinearLayout mBg7Iv;
    @BindView(R.id.luck_draw_reward7_iv)
    TextView mReward7Iv;
    @BindView(R.id.luck_draw_reward7_tv)
    TextView mReward7Tv;
    @BindView(R.id.luck_draw_bg8_iv)
    LinearLayout mBg8Iv;
    @BindView(R.id.luck_draw_reward8_iv)
    TextView mReward8Iv;
    @BindView(R.id.luck_draw_reward8_tv)
    TextView mReward8Tv;
    @BindView(R.id.luck_draw_start_btn)
    ImageView mStartBtn;
    @BindView(R.id.luck_draw_cout_down_tv)
    TextView mCoutDownTv;

    /**
     * Highlight steps: two full rounds plus the way to the won slot, one step every 80 ms.
     */
    private static final int ROUND_STEPS = 16;
    private static final long STEP_TIME = 80L;

    private LinearLayout[] mBgs;
    private TextView[] mRewardIvs;
    private TextView[] mRewardTvs;

    /**
     * Main-looper handler, so countdown ticks, draw replies and highlight steps all run on the UI
     * thread in posting order.
     */
    private Handler mHandler;
    private OnClickListener mListener;
    private LuckDrawRewardDialog mRewardDialog;

    private List<LuckDrawReward> mLuckDrawList;
    private long mRecordTime;
    private int mRewardPos;
    private int mTotalTrueAnswer;
    /** Time left of the record's window, in ms. */
    private long mCountDown;
    private long mEndTime;
    /**
     * Set from a start click until a draw ends. It guards startDraw against a second click, and it
     * stops the countdown from dismissing mid-draw.
     */
    private boolean isDrawing = false;

    /**
     * Recomputes the time left from mEndTime on each tick instead of subtracting 1000, so late
     * ticks do not add up. For example, 2500 ms left shows 2500, then about 1500, then about 500,
     * then the stop branch.
     */
    private final Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            long left = mEndTime - System.currentTimeMillis();
            if (left <= 0) {
                mCoutDownTv.setText(TimeUtil.formatCountDown(0));
                // During a draw the countdown only stops at zero. The draw result then decides how
                // the dialog closes.
                if (!isDrawing) {
                    ToastUtil.showShort("抽奖已过期");
                    dismiss();
                }
                return;
            }
            mCoutDownTv.setText(TimeUtil.formatCountDown(left));
            mHandler.postDelayed(this, 1000L);
        }
    };

    public LuckDrawDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_luck_draw;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Window window = getWindow();
        // Full-screen window that does not close on outside touches.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Index i is slot i+1 in all three arrays. This relies on the bound views already being
        // set when initWidget runs.
        mBgs = new LinearLayout[]{mBg1Iv, mBg2Iv, mBg3Iv, mBg4Iv, mBg5Iv, mBg6Iv, mBg7Iv, mBg8Iv};
        mRewardIvs = new TextView[]{mReward1Iv, mReward2Iv, mReward3Iv, mReward4Iv, mReward5Iv, mReward6Iv, mReward7Iv, mReward8Iv};
        mRewardTvs = new TextView[]{mReward1Tv, mReward2Tv, mReward3Tv, mReward4Tv, mReward5Tv, mReward6Tv, mReward7Tv, mReward8Tv};
    }

    @Override
    protected void initClick() {
        super.initClick();
        mStartBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            startDraw();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        isDrawing = false;
        setHighlight(-1);
        // With a null or empty list, the slots keep their layout text, and findWonSlot later
        // returns 0.
        if (mLuckDrawList != null && !mLuckDrawList.isEmpty()) {
            for (int i = 0; i < mBgs.length; i++) {
                // A shorter prize list repeats around the eight slots.
                LuckDrawReward reward = mLuckDrawList.get(i % mLuckDrawList.size());
                // Reward type 1 is labelled as a cash reward; any other type is labelled as a
                // withdrawal qualification.
                mRewardIvs[i].setText(reward.rewardType == 1 ? "现金奖励" : "提现资格");
                mRewardTvs[i].setText(reward.rewardValue + "元");
            }
        }
        // The window is fixed when the dialog is shown. For example, mCountDown = 600000 gives an
        // end ten minutes from now.
        mEndTime = System.currentTimeMillis() + mCountDown;
        // Removing before posting leaves a single countdown chain when the dialog is shown again.
        mHandler.removeCallbacks(mCountDownRunnable);
        mHandler.post(mCountDownRunnable);
    }

    private void startDraw() {
        if (isDrawing) {
            return;
        }
        // Checks expiry again here, because a click can land between the last tick and the moment
        // the time runs out.
        if (mEndTime - System.currentTimeMillis() <= 0) {
            ToastUtil.showShort("抽奖已过期");
            dismiss();
            return;
        }
        isDrawing = true;
        // For example, mRewardPos 30 sends the value "Lottery30_04".
        XSSdk.onEvent("Lottery", "{\"Quiz\":\"Lottery" + mRewardPos + "_04\"}");
        if (mListener != null) {
            mListener.OnStartBtn();
        }
        try {
            // The reply is posted to the handler, so onDrawResult always runs on the main thread.
            XSBusiSdk.luckDraw(mTotalTrueAnswer, result -> mHandler.post(() -> onDrawResult(result)));
        } catch (Exception e) {
            // If the SDK call throws, the flag is reset and OnStartBtnCallBack is called, so the
            // caller's OnStartBtn still gets its matching callback.
            isDrawing = false;
            if (mListener != null) {
                mListener.OnStartBtnCallBack();
            }
            ToastUtil.showShort("红包正在路上，请继续答题");
        }
    }

    private void onDrawResult(LuckDrawResult result) {
        // The callback comes before the isShowing check, so the caller hears back even when the
        // dialog is already closed.
        if (mListener != null) {
            mListener.OnStartBtnCallBack();
        }
        // If the dialog closed during the request, nothing is shown and the record stays in the
        // database.
        if (!isShowing()) {
            isDrawing = false;
            return;
        }
        if (result.redTask != null) {
            // The draw gave a red task instead of a prize: the record is used up all the same.
            DBManager.getInstance().delLuckDraw(mRecordTime);
            WithdrawRedTaskDialog dialog = new WithdrawRedTaskDialog(getContext());
            dialog.setRedTask(result.redTask);
            dialog.show();
            dismiss();
        } else if (result.code == 0) {
            // The record is deleted before the animation starts, so it counts as used even if the
            // dialog closes mid-animation.
            DBManager.getInstance().delLuckDraw(mRecordTime);
            // For example, won slot 3 gives lastStep 19. That is 20 highlights ending on 19 % 8 =
            // 3, taking 1520 ms, followed by a 500 ms pause.
            runHighlight(0, ROUND_STEPS + findWonSlot(result), result);
        } else {
            isDrawing = false;
            ToastUtil.showShort(result.msg);
        }
    }

    /**
     * The slot whose prize has the drawn reward id; else the first with the drawn reward type.
     */
    private int findWonSlot(LuckDrawResult result) {
        // Without a prize list the highlight stops on the first slot.
        if (mLuckDrawList == null || mLuckDrawList.isEmpty()) {
            return 0;
        }
        int typeSlot = -1;
        for (int i = 0; i < mBgs.length; i++) {
            // Slots map to the list just as in processLogic. With three prizes, slots 0..7 show
            // prizes 0,1,2,0,1,2,0,1, and the first matching slot wins.
            LuckDrawReward reward = mLuckDrawList.get(i % mLuckDrawList.size());
            if (reward.rewardId == result.rewardId) {
                return i;
            }
            if (typeSlot < 0 && reward.rewardType == result.rewardType) {
                typeSlot = i;
            }
        }
        return typeSlot < 0 ? 0 : typeSlot;
    }

    private void runHighlight(int step, int lastStep, LuckDrawResult result) {
        // The step is taken modulo 8, so steps past 7 keep circling the slots.
        setHighlight(step % mBgs.length);
        if (step < lastStep) {
            mHandler.postDelayed(() -> runHighlight(step + 1, lastStep, result), STEP_TIME);
        } else {
            // Clears isDrawing, opens the reward dialog and then dismisses this one, which also
            // stops the countdown.
            mHandler.postDelayed(() -> {
                isDrawing = false;
                getRewardDialog().setLuckDrawReward(result).setNextNum(-1).show();
                dismiss();
            }, 500L);
        }
    }

    /**
     * Dims every slot but the given one; -1 shows all slots plainly.
     */
    private void setHighlight(int index) {
        for (int i = 0; i < mBgs.length; i++) {
            mBgs[i].setSelected(i == index);
            mBgs[i].setAlpha(index < 0 || i == index ? 1f : 0.5f);
        }
    }

    /**
     * Created on first use and reused. ToMinePage is ignored, and OnStartRewardAnim is passed on
     * to this dialog's listener.
     */
    private LuckDrawRewardDialog getRewardDialog() {
        if (mRewardDialog == null) {
            mRewardDialog = new LuckDrawRewardDialog(getContext());
            mRewardDialog.setOnListener(new LuckDrawRewardDialog.OnListener() {
                @Override
                public void ToMinePage() {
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

    @Override
    public void dismiss() {
        super.dismiss();
        // The handler is null if dismiss runs before initData.
        if (mHandler != null) {
            mHandler.removeCallbacks(mCountDownRunnable);
        }
    }

    /**
     * countDown: ms left of the record's window; rewardPos: the record's answer count (analytics);
     * totalTrueAnswer: the draw id handed to the SDK.
     */
    public void setCountDownTime(int countDown, int rewardPos, int totalTrueAnswer) {
        mCountDown = countDown;
        mRewardPos = rewardPos;
        mTotalTrueAnswer = totalTrueAnswer;
    }

    /**
     * recordTime is the key that delLuckDraw uses to remove the record after a draw.
     */
    public void setLuckDrawList(List<LuckDrawReward> list, long recordTime) {
        mLuckDrawList = list;
        mRecordTime = recordTime;
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * OnStartBtn fires before the draw request; OnStartBtnCallBack fires when the reply arrives or
     * the request throws.
     */
    public interface OnClickListener {
        void OnStartRewardAnim();

        void OnStartBtn();

        void OnStartBtnCallBack();
    }
}

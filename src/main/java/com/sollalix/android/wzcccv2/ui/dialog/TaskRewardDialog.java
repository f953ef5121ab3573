/*
 * Shows a timed reward popup that displays a reward amount, pulses its claim button and reveals
 * its close button only after a short delay. The caller supplies the reward config and a task
 * number through setters and a listener through setOnClickListener before the dialog's logic step
 * runs. Either button reports the config ID, a flag that says whether the reward-doubling path was
 * chosen, and the task number to the listener, and then dismisses. A main-looper handler schedules
 * the delayed reveal, and dismiss() clears that handler and pauses the animation so nothing fires
 * after the dialog is closed.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.LogUtil;
import com.sollalix.android.wzcccv2.utils.QuizValueUtil;
import com.sollalix.android.wzcccv2.utils.ToastUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

/**
 * 限时领奖励，弹窗
 *
 */
public class TaskRewardDialog extends BaseDialog {

    @BindView(R.id.task_reward_tv)
    TextView mRewardPriceTv;
    @BindView(R.id.task_reward_btn)
    ImageView mRewardBtn;
    @BindView(R.id.task_cancle_btn)
    ImageView mCancleBtn;

    /**
     * Main-thread handler, so the delayed runnable can change views; dismiss removes everything
     * still queued on it.
     */
    private Handler mTaskHandler;

    /**
     * Task number handed back in OnClose; 0 means there is no task to record.
     */
    private int mTaskNum = 0;
    private RedPacketRewardConfig mPkgConfig;


    /**
     * Touching outside is disabled so the dialog can only close through the two buttons, which are
     * the paths that notify the listener.
     */
    private boolean isCanShow = false;
    public TaskRewardDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_task_reward;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setCanceledOnTouchOutside(false);

        mTaskHandler = new Handler(Looper.getMainLooper());

    }

    private AnimatorSet mRewardBtnAnim;

    @Override
    protected void initWidget() {
        super.initWidget();

        mRewardBtnAnim = new AnimatorSet();
        // Scale keyframes 1.0, 1.05, 0.95, 1.1, 0.9, 1.0 make one 2000 ms wobble that repeats
        // without end; X and Y share the same values so the button keeps its shape.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mRewardBtn, "scaleX", 1.0f, 1.05f, 0.95f, 1.1f, 0.9f, 1.0f);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.setDuration(2000);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mRewardBtn, "scaleY", 1.0f, 1.05f, 0.95f, 1.1f, 0.9f, 1.0f);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setDuration(2000);
        mRewardBtnAnim.playTogether(scaleX, scaleY);
    }


    @Override
    protected void initClick() {
        super.initClick();

        mCancleBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // Clicks for which FastClickUtil.isFastClick reports true are ignored. The listener
            // hears isNeedDouble=false only when both a config and a listener are set; the dialog
            // closes either way.
            if (mPkgConfig != null && mListener != null) {
                mListener.OnClose(mPkgConfig.configId, false, mTaskNum);
            }
            dismiss();
        });

        mRewardBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            ToastUtil.showShort("观看视频获得翻倍奖励");
            // Reports isNeedDouble=true, which the listener's contract ties to watching an ad for
            // a doubled reward.
            if (mPkgConfig != null && mListener != null) {
                mListener.OnClose(mPkgConfig.configId, true, mTaskNum);
            }
            dismiss();
        });

    }



    @Override
    protected void processLogic() {
        super.processLogic();

        // Without a config set through setPkgConfig, the price text keeps its layout value.
        if (mPkgConfig != null) {
            LogUtil.e("task value=" + mPkgConfig.value);
            QuizValueUtil.getInstance().getAccountBalance();
            // Reward class 1 shows the amount in coins and 2 in diamonds; any other value keeps
            // the yuan unit. For example, class 1 gives a label like "+" followed by the formatted
            // value and "金币".
            int rewardClass = XSBusiSdk.getRewardClass();
            String unit = "元";
            if (rewardClass == 1) {
                unit = "金币";
            } else if (rewardClass == 2) {
                unit = "钻石";
            }
            mRewardPriceTv.setText("+" + QuizValueUtil.getInstance().getFormatValue(mPkgConfig.value) + unit);
        }

        // Needs the animator built in initWidget; a null mRewardBtnAnim here would throw.
        mRewardBtnAnim.start();


        // The close button stays hidden and unclickable for 1500 ms, after which the posted
        // runnable shows it.
        mCancleBtn.setClickable(false);
        mCancleBtn.setVisibility(View.INVISIBLE);
        mTaskHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCancleBtn.setClickable(true);
                mCancleBtn.setVisibility(View.VISIBLE);
            }
        }, 1500);
    }


    private void saveRecord() {
        // Records the task as finished once, then resets to 0 so a repeated call writes nothing.
        if (mTaskNum != 0) {
            QuizValueUtil.getInstance().setTaskFinish(mTaskNum);
            mTaskNum = 0;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removes the pending reveal runnable along with any other queued message, so it cannot
        // change views after dismiss.
        if (mTaskHandler != null) {
            mTaskHandler.removeCallbacksAndMessages(null);
        }

        if (mRewardBtnAnim != null) {
            mRewardBtnAnim.pause();
        }

    }


    public void setPkgConfig(RedPacketRewardConfig config) {
        this.mPkgConfig = config;
    }

    public void setTaskNumOrBean(int num) {
        this.mTaskNum = num;
    }



    /**
     * Receives the single OnClose callback; it may be null, in which case the buttons just
     * dismiss.
     */
    private OnClickListener mListener;

    public interface OnClickListener {
        /**
         * 弹窗关闭
         * @param id ID
         * @param isNeedDouble 此参数为true时，需要看广告才能翻倍
         * @param taskNum 任务编号
         */
        void OnClose(String id, boolean isNeedDouble, int taskNum);
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }




}

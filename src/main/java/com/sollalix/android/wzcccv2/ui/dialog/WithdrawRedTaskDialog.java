package com.sollalix.android.wzcccv2.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.event.RedTaskMsg;
import com.sollalix.android.wzcccv2.event.RxBus;
import com.sollalix.android.wzcccv2.event.UserAmountMsg;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.ToastUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.module.LocalRedTask;

/**
 * The red-packet task ("Seep") that unlocks a withdrawal. The task's status picks the action:
 * 0 = to take (the task is started on the server, then the quiz page opens), 1 = doing (back to the
 * quiz page), 2 = awaiting withdrawal (the mine page, where the task row waits).
 * Showing the task marks it as shown in the SDK, which is what makes it count as the doing or the
 * withdrawal task; the quiz page is then told to re-check its task icon.
 */
public class WithdrawRedTaskDialog extends BaseDialog {

    private ImageView mCloseBtn;
    private TextView mTitleTv;
    private TextView mAmountTv;
    private TextView mDescTv;
    private TextView mActionBtn;

    private LocalRedTask mRedTask;

    /**
     * 1 = opened by the app-exit hook; 0 (unset) = opened from the quiz, a draw or the mine page.
     */
    private int mEnterType = 0;
    private OnListener mListener;
    private Handler mHandler;

    public WithdrawRedTaskDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_withdraw_red_task;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);
        // The reply from redTaskReport is posted here so that the views and bus posts run on the
        // main thread.
        mHandler = new Handler(Looper.getMainLooper());

        mCloseBtn = findViewById(R.id.red_task_close_btn);
        mTitleTv = findViewById(R.id.red_task_title_tv);
        mAmountTv = findViewById(R.id.red_task_amount_tv);
        mDescTv = findViewById(R.id.red_task_desc_tv);
        mActionBtn = findViewById(R.id.red_task_btn);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mCloseBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            dismiss();
            // Only this button reports OnClose. The action paths dismiss without telling the
            // listener.
            if (mListener != null) {
                mListener.OnClose();
            }
        });
        mActionBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            onAction();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Without a task the layout's own texts stay, and nothing is marked as shown.
        if (mRedTask == null) {
            return;
        }
        mAmountTv.setText(mRedTask.amount + "");
        if (mRedTask.status == 0) {
            mTitleTv.setText("领取红包任务");
            mDescTv.setText("答对" + mRedTask.taskCount + "题即可提现");
            mActionBtn.setText("开始任务");
        } else if (mRedTask.status == 1) {
            mTitleTv.setText("红包任务进行中");
            mDescTv.setText("答对" + mRedTask.taskCount + "题即可提现");
            mActionBtn.setText("继续答题");
        } else {
            mTitleTv.setText("红包任务已完成");
            mDescTv.setText("任务奖励可以提现了");
            mActionBtn.setText("立即提现");
        }
        // This runs on every show, including a re-show of the same task.
        XSBusiSdk.onRedTaskShow(mRedTask.id);
        RxBus.getInstance().post(new RedTaskMsg(2));
    }

    private void onAction() {
        if (mRedTask == null) {
            dismiss();
            return;
        }
        // For task id 5, status 0, opened from the exit hook, the payload is
        // {"Seep_5":"Click=0/Path=Exit/sid=<sid>"}.
        XSSdk.onEvent("Seep", "{\"Seep_" + mRedTask.id + "\":\"Click=" + mRedTask.status
                + "/Path=" + (mEnterType == 1 ? "Exit" : "Quiz") + "/sid=" + mRedTask.sid + "\"}");
        if (mRedTask.status == 0) {
            // The task is started on the server first; the reply may come off the main thread.
            XSBusiSdk.redTaskReport(mRedTask, task -> mHandler.post(() -> {
                // On a null reply the task is not started, and the dialog stays open so the user
                // can retry.
                if (task == null) {
                    ToastUtil.showShort("任务领取失败，请稍后重试");
                    return;
                }
                // Marks the task object the server returned, not mRedTask.
                XSBusiSdk.onRedTaskShow(task.id);
                RxBus.getInstance().post(new RedTaskMsg(2));
                toQuizPage();
            }));
        } else if (mRedTask.status == 1) {
            toQuizPage();
        } else {
            // RedTaskMsg(1) goes with UserAmountMsg type 2, which leads to the mine page where the
            // task row waits.
            RxBus.getInstance().post(new RedTaskMsg(1));
            RxBus.getInstance().post(new UserAmountMsg().setType(2));
            dismiss();
        }
    }

    private void toQuizPage() {
        // Type 6 takes the user back to the quiz page.
        RxBus.getInstance().post(new UserAmountMsg().setType(6));
        dismiss();
    }

    public void setRedTask(LocalRedTask task) {
        mRedTask = task;
    }

    public void setEnterType(int type) {
        mEnterType = type;
    }

    public void setOnListener(OnListener l) {
        mListener = l;
    }

    public interface OnListener {
        void OnClose();
    }
}

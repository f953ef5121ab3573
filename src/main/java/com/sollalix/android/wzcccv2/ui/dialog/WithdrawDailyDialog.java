/*
 * Shows daily withdrawal milestones for answering 100 and 200 questions correctly in a day. The
 * caller sets today's correct-answer count and a listener; the logic step loads today's task
 * record from the local database, keyed by the formatted system date. It then shows progress,
 * completion state and a button image for each tier. Tapping a tier's button checks whether its
 * reward was already claimed and whether the count has reached the tier. Only when the reward is
 * unclaimed and the count has reached the tier does it ask the listener to show the turntable with
 * that tier's type and dismiss; otherwise it shows a toast.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.model.bean.DailyTaskRecordBean;
import com.sollalix.android.wzcccv2.model.local.DBManager;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.QuizValueUtil;
import com.sollalix.android.wzcccv2.utils.TimeUtil;
import com.sollalix.android.wzcccv2.utils.ToastUtil;

import java.util.Date;

public class WithdrawDailyDialog extends BaseDialog {

    @BindView(R.id.dialog_close)
    ImageView mCloseBtn;

    @BindView(R.id.daily_answer100_tv)
    TextView mDailyAnswer100Tv;
    @BindView(R.id.daily_answer100_state_tv)
    TextView mDailyAnswer100StateTv;
    @BindView(R.id.daily_answer100_btn)
    ImageView mDailyAnswer100Btn;
    @BindView(R.id.daily_answer200_tv)
    TextView mDailyAnswer200Tv;
    @BindView(R.id.daily_answer200_state_tv)
    TextView mDailyAnswer200StateTv;
    @BindView(R.id.daily_answer200_btn)
    ImageView mDailyAnswer200Btn;

    /**
     * Correct answers today, set through setTodayAnswerNum; it must be set before processLogic,
     * because the progress text and states are computed from it once.
     */
    private int mTodayAnswerNum = 0;
    /**
     * Today's record; it stays null until processLogic loads it, and a null record counts as
     * unclaimed for both tiers.
     */
    private DailyTaskRecordBean mRecordBean;
    private String mTodayStr;

    private DBManager mDBManager;

    public WithdrawDailyDialog(Context context) {
        super(context, R.style.NormalDialog);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_withdraw_daily;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mDBManager = DBManager.getInstance();
    }

    @Override
    protected void initClick() {
        super.initClick();

        mCloseBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            dismiss();
        });

        mDailyAnswer100Btn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // A claim state of 1 means this tier's reward has already been taken today, so the tap
            // only shows a toast.
            if (mRecordBean != null && mRecordBean.getReweard100State() == 1) {
                ToastUtil.showShort("已经领取过了");
                return;
            }
            if (mTodayAnswerNum >= 100) {
                if (mListener != null) {
                    // Type 1 stands for the 100-answer tier, per the listener contract.
                    mListener.OnShowTurntableView(1);
                }
                dismiss();
            } else {
                // The toast shows the shortfall; for example, 63 correct answers give 100 - 63 =
                // 37 more to go.
                ToastUtil.showShort("继续答对" + (100 - mTodayAnswerNum) + "题即可提现");
            }
        });

        mDailyAnswer200Btn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            if (mRecordBean != null && mRecordBean.getReweard200State() == 1) {
                ToastUtil.showShort("已经领取过了");
                return;
            }
            if (mTodayAnswerNum >= 200) {
                if (mListener != null) {
                    // Type 2 stands for the 200-answer tier.
                    mListener.OnShowTurntableView(2);
                }
                dismiss();
            } else {
                ToastUtil.showShort("继续答对" + (200 - mTodayAnswerNum) + "题即可提现");
            }
        });

    }

    @Override
    protected void processLogic() {
        super.processLogic();

        // The date string is the record key, so records roll over when the formatted date changes.
        mTodayStr = TimeUtil.getDateFormat().format(new Date(QuizValueUtil.getSystemTime()));
        mRecordBean = mDBManager.getDailyTaskRecord(mTodayStr);

        // Progress is capped at each tier's target: 150 answers show "100" for the first tier and
        // "150" for the second, and 250 show "100" and "200".
        mDailyAnswer100Tv.setText(mTodayAnswerNum > 100 ? "100" : "" + mTodayAnswerNum);
        mDailyAnswer200Tv.setText(mTodayAnswerNum > 200 ? "200" : "" + mTodayAnswerNum);
        // Reaching the tier turns the state text to the highlight color; the button image then
        // shows whether the reward has already been claimed.
        if (mTodayAnswerNum >= 100) {
            mDailyAnswer100StateTv.setTextColor(getContext().getResources().getColor(R.color.color_FFCE3B31));
            mDailyAnswer100StateTv.setText("已完成");

            if (mRecordBean != null && mRecordBean.getReweard100State() == 1) {
                mDailyAnswer100Btn.setImageResource(R.mipmap.withdraw_img_daily_dialog_unfocus_btn);
            } else {
                mDailyAnswer100Btn.setImageResource(R.mipmap.withdraw_img_daily_dialog_focus_btn);
            }

        } else {
            mDailyAnswer100StateTv.setTextColor(getContext().getResources().getColor(R.color.color_FF666666));
            mDailyAnswer100StateTv.setText("未完成");
        }

        if (mTodayAnswerNum >= 200) {
            mDailyAnswer200StateTv.setTextColor(getContext().getResources().getColor(R.color.color_FFCE3B31));
            mDailyAnswer200StateTv.setText("已完成");
            if (mRecordBean != null && mRecordBean.getReweard200State() == 1) {
                mDailyAnswer200Btn.setImageResource(R.mipmap.withdraw_img_daily_dialog_unfocus_btn);
            } else {
                mDailyAnswer200Btn.setImageResource(R.mipmap.withdraw_img_daily_dialog_focus_btn);
            }
        } else {
            mDailyAnswer200StateTv.setTextColor(getContext().getResources().getColor(R.color.color_FF666666));
            mDailyAnswer200StateTv.setText("未完成");
        }

    }

    public void setTodayAnswerNum(int num) {
        this.mTodayAnswerNum = num;
    }


    /**
     * Receives the turntable request; it may be null, in which case a qualifying tap just
     * dismisses.
     */
    private OnListener mListener;

    public interface OnListener {
        /**
         * 显示转盘界面
         * @param type 1=答对100题；2=答对200题
         */
        void OnShowTurntableView(int type);
    }

    public void setOnListener(OnListener listener) {
        this.mListener = listener;
    }


}

package com.sollalix.android.wzcccv2.ui.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseRecyclerAdapter;
import com.sollalix.android.wzcccv2.base.IViewHolder;
import com.sollalix.android.wzcccv2.base.ViewHolderImp;
import com.sollalix.android.wzcccv2.event.RedTaskMsg;
import com.sollalix.android.wzcccv2.event.RxBus;
import com.sollalix.android.wzcccv2.event.UserAmountMsg;
import com.sollalix.android.wzcccv2.model.bean.LuckDrawRecordBean;
import com.sollalix.android.wzcccv2.model.local.DBManager;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.QuizValueUtil;
import com.sollalix.android.wzcccv2.utils.ToastUtil;
import com.sollalix.android.wzcccv2.utils.TimeUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDrawReward;

import java.util.List;

/**
 * The mine page's lucky packets, one row per record, by recordType:
 * 1 = an answer-milestone draw, open for 10 minutes from recordTime (tap → the 8-slot draw);
 * 2 = a withdrawal chance won in a draw, open until recordTime + rewardExpire (tap → withdraw it,
 * WeChat bound first);
 * 3 = the red-packet task (doing → back to answering; done → withdraw it, WeChat bound first).
 * The countdowns are redrawn every second; when one runs out the row's record is dropped (type 1
 * from the database, type 2 by the SDK's own expiry) and the caller is asked to reload the list.
 */
public class MineWithdrawLimitAdapter extends BaseRecyclerAdapter<LuckDrawRecordBean> {

    /** Window of an answer-milestone draw record. */
    private static final long DRAW_WINDOW = 600 * 1000L;

    private OnListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * While posted, this redraws every row once a second; each bind recomputes its countdown from
     * the clock, so no row keeps its own timer.
     */
    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
            mHandler.postDelayed(this, 1000L);
        }
    };

    @Override
    protected IViewHolder<LuckDrawRecordBean> createViewHolder(int viewType) {
        return new LimitHolder();
    }

    @Override
    public void addItems(List<LuckDrawRecordBean> items) {
        super.addItems(items);
        // Cleared first so repeated addItems calls never leave two ticks running.
        mHandler.removeCallbacks(mTickRunnable);
        // Only draw and lucky rows count down; a lone task row needs no redraw.
        for (int i = 0; i < getItemSize(); i++) {
            if (getItem(i).getRecordType() != 3) {
                mHandler.postDelayed(mTickRunnable, 1000L);
                break;
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Stops the tick once the list is gone; a queued runnable would otherwise keep the adapter
        // alive and redrawing.
        mHandler.removeCallbacks(mTickRunnable);
    }

    /**
     * Milliseconds left of a type 1 or type 2 row; 0 or less once it has run out.
     */
    static long getCountDown(LuckDrawRecordBean record) {
        // Type 1 rows use the fixed window, type 2 rows their own rewardExpire. A type 1 row
        // recorded 240000 ms ago has 600000 − 240000 = 360000 ms left.
        long expire = record.getRecordType() == 1 ? DRAW_WINDOW : record.getRewardExpire();
        return expire - (QuizValueUtil.getSystemTime() - record.getRecordTime());
    }

    private void onExpired(LuckDrawRecordBean record) {
        // Only type 1 rows are deleted from the local database, keyed by recordTime.
        if (record.getRecordType() == 1) {
            DBManager.getInstance().delLuckDraw(record.getRecordTime());
        }
        if (mListener != null) {
            mListener.OnRefreshLuckDraw();
        }
    }

    private void onClickRecord(LuckDrawRecordBean record) {
        // Without a listener a tap does nothing.
        if (mListener == null) {
            return;
        }
        if (record.getRecordType() == 1) {
            // Checked again on tap, since the row may have run out after its last redraw.
            long countDown = getCountDown(record);
            if (countDown <= 0) {
                onExpired(record);
                return;
            }
            // The cast loses nothing, because countDown is at most 600000 ms here.
            mListener.OnShowLuckDraw((int) countDown, record);
        } else if (record.getRecordType() == 2) {
            // Without a bound WeChat account, login is shown and the user has to tap again
            // afterwards.
            if (!XSBusiSdk.isWXBind()) {
                mListener.OnShowLoginDialog();
                return;
            }
            withdrawReward(record);
        } else if (record.getRecordType() == 3) {
            LocalRedTask task = record.getRedTask();
            // A task row that has no task does nothing on tap.
            if (task == null) {
                return;
            }
            if (task.status == 2) {
                if (!XSBusiSdk.isWXBind()) {
                    mListener.OnShowLoginDialog();
                    return;
                }
                // The finished task is handed back to the SDK, which drops it.
                XSBusiSdk.onRedTaskWithdraw();
                ToastUtil.showShort("提现申请已提交");
                // Tells other screens the task was withdrawn, then reloads this list.
                RxBus.getInstance().post(new RedTaskMsg(1));
                mListener.OnRefreshLuckDraw();
            } else {
                // The task is not finished yet, so type 6 sends the user back to answering.
                RxBus.getInstance().post(new UserAmountMsg().setType(6));
            }
        }
    }

    /**
     * Withdraws a type 2 row's chance through the SDK. The reply may come off the main thread.
     */
    private void withdrawReward(LuckDrawRecordBean record) {
        LuckDrawReward reward = new LuckDrawReward();
        reward.rewardId = record.getRewardId();
        reward.rewardType = record.getRewardType();
        reward.rewardValue = record.getRewardValue();
        // The same end time the countdown uses: recordTime + rewardExpire.
        reward.expireTimeStamp = record.getRecordTime() + record.getRewardExpire();
        mListener.OnShowLoading();
        XSBusiSdk.withdraw(reward, result -> mHandler.post(() -> {
            // The listener may be cleared while the request is out; the reply is then ignored.
            if (mListener == null) {
                return;
            }
            mListener.OnDismissLoading();
            // code 0 is success, other codes show the SDK's message, and a null reply shows
            // nothing; the list reloads in every case.
            if (result != null && result.code == 0) {
                ToastUtil.showShort("提现成功");
            } else if (result != null) {
                ToastUtil.showShort(result.msg);
            }
            mListener.OnRefreshLuckDraw();
        }));
    }

    /**
     * Inner class, so that binds can reach onClickRecord and onExpired.
     */
    public class LimitHolder extends ViewHolderImp<LuckDrawRecordBean> {

        TextView mTitleTv;
        TextView mDescTv;
        TextView mBtnTv;

        @Override
        public void initView() {
            mTitleTv = getItemView().findViewById(R.id.item_limit_title_tv);
            mDescTv = getItemView().findViewById(R.id.item_limit_desc_tv);
            mBtnTv = getItemView().findViewById(R.id.item_limit_btn_tv);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_mine_withdraw_limit;
        }

        @Override
        public void onBind(LuckDrawRecordBean record, int pos) {
            // The click listener is set on every bind because holders are reused for other
            // records.
            getItemView().setOnClickListener(v -> {
                if (FastClickUtil.isFastClick()) return;
                onClickRecord(record);
            });
            // Task rows have no countdown and return before the expiry check.
            if (record.getRecordType() == 3) {
                LocalRedTask task = record.getRedTask();
                mTitleTv.setText("红包任务");
                if (task != null && task.status == 2) {
                    mDescTv.setText("任务已完成，可提现" + task.amount + "元");
                    mBtnTv.setText("去提现");
                } else {
                    mDescTv.setText(task == null ? "" : "答对" + task.taskCount + "题可提现" + task.amount + "元");
                    mBtnTv.setText("去完成");
                }
                return;
            }
            long countDown = getCountDown(record);
            // A row that has run out shows zero and asks for a reload instead of showing its usual
            // text.
            if (countDown <= 0) {
                mDescTv.setText(TimeUtil.formatCountDown(0));
                onExpired(record);
                return;
            }
            if (record.getRecordType() == 1) {
                mTitleTv.setText("答对" + record.getRewardPos() + "题抽奖机会");
                mBtnTv.setText("去抽奖");
            } else {
                mTitleTv.setText("幸运提现" + record.getRewardValue() + "元");
                mBtnTv.setText("去提现");
            }
            mDescTv.setText(TimeUtil.formatCountDown(countDown) + "后失效");
        }
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void OnRefreshLuckDraw();

        void OnShowLoginDialog();

        void OnShowLuckDraw(int countDown, LuckDrawRecordBean record);

        void OnShowLoading();

        void OnDismissLoading();
    }
}

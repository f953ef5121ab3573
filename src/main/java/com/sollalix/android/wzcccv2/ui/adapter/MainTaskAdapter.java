/*
 * Shows a list of tasks in three row styles chosen from each item's task type. Type 1 gets a fixed
 * headline row, type 2 a row with its own name, reward and progress, and every other type a
 * title-only row. getItemViewType maps each data row to a style code, createViewHolder turns that
 * code into a holder, and each holder's onBind fills its views from a TaskBean. The two progress
 * styles share the adapter's QuizValueUtil, which whichever of them initializes first fetches
 * lazily. They report a confirm-button tap through the single OnClickListener set on the adapter.
 */
package com.sollalix.android.wzcccv2.ui.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseRecyclerAdapter;
import com.sollalix.android.wzcccv2.base.IViewHolder;
import com.sollalix.android.wzcccv2.base.ViewHolderImp;
import com.sollalix.android.wzcccv2.model.bean.TaskBean;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.QuizValueUtil;
import com.sollalix.android.wzcccv2.utils.ToastUtil;
import com.valrera.android.xsbusi.XSBusiSdk;

/**
 * Description:任务
 **/
public class MainTaskAdapter extends BaseRecyclerAdapter<TaskBean> {

    /**
     * Style codes returned by getItemViewType and read back by createViewHolder; both methods must
     * agree on these three values.
     */
    private final int TYPE_STYLE1 = 3;
    private final int TYPE_STYLE2 = 4;
    private final int TYPE_STYLE3 = 5;

    private OnClickListener mClickListener;
    /**
     * Shared by all holders of this adapter. It is set on the first initView of a Type1Holder or
     * Type2Holder and used in their bind and click code to ask checkTaskState whether a task's
     * reward was already taken.
     */
    private QuizValueUtil mValueUtil;

    @Override
    protected IViewHolder<TaskBean> createViewHolder(int viewType) {
        // Only codes 3 and 4 get progress rows; any other viewType that reaches this method builds
        // a Type3Holder.
        if (viewType == TYPE_STYLE1) {
            return new Type1Holder();
        } else if (viewType == TYPE_STYLE2) {
            return new Type2Holder();
        } else {
            return new Type3Holder();
        }
    }

    @Override
    public int getItemViewType(int position) {
        //屏蔽父类的定制视图 header / footer
        if (position < getHeaderSize()) {
            return super.getItemViewType(position);
        } else if (position < getHeaderSize() + getItemSize()) {
            // Adapter positions are shifted by the header count, so with two headers adapter
            // position 5 reads data item 3.
            TaskBean bean = getItem(position - getHeaderSize());
            if (bean.getTaskType() == 1) {
                return TYPE_STYLE1;
            } else if (bean.getTaskType() == 2) {
                return TYPE_STYLE2;
            } else {
                return TYPE_STYLE3;
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    public class Type1Holder extends ViewHolderImp<TaskBean> {

        @BindView(R.id.item_task_title_tv)
        TextView mTitleTv;
        @BindView(R.id.item_task_pb)
        ProgressBar mTaskPb;
        @BindView(R.id.item_current_progress_tv)
        TextView mProgressTv;
        @BindView(R.id.item_task_reward_tv)
        TextView mRewardTv;
        @BindView(R.id.item_confirm_btn)
        ImageView mConfirmBtn;

        @Override
        public void initView() {
            ButterKnife.bind(this, getItemView());
            if (mValueUtil == null) {
                mValueUtil = QuizValueUtil.getInstance();
            }
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_task_style1_holder;
        }

        @Override
        public void onBind(final TaskBean bean, int position) {
            // Type 1 rows ignore the bean's name and reward and always show this headline. The
            // colored span covers character indices 4 to 6, which are the three digits 100.
            String taskName = "答题瓜分100万现金";
            SpannableStringBuilder builder = new SpannableStringBuilder(taskName);
            builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_FFED4D33)),
                    4, 7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mTitleTv.setText(builder);

            // The bar's max is the target count and its progress the answered count, so 7 of 10
            // fills 70 percent.
            mTaskPb.setMax(bean.getTotalProgress());
            mTaskPb.setProgress(bean.getCurretnProgress());
            mProgressTv.setText("" + bean.getCurretnProgress());
            mRewardTv.setText("x" + "100万");
            // The button image has three states: target not reached (btn1), reached but not yet
            // taken (btn2), and reached and already taken per checkTaskState (btn4). That check is
            // keyed by the total progress value, not by the task id.
            if (bean.getCurretnProgress() >= bean.getTotalProgress()) {
                if (mValueUtil.checkTaskState(bean.getTotalProgress()))
                    mConfirmBtn.setImageResource(R.mipmap.reward_img_withdrawal_btn4);
                else
                    mConfirmBtn.setImageResource(R.mipmap.reward_img_withdrawal_btn2);
            } else {
                mConfirmBtn.setImageResource(R.mipmap.reward_img_withdrawal_btn1);
            }

            //提现
            mConfirmBtn.setOnClickListener(view -> {
                // Drops taps that FastClickUtil judges too close together, so one press cannot
                // reach the listener twice.
                if (FastClickUtil.isFastClick()) return;
                if (bean.getTotalProgress() <= bean.getCurretnProgress()) {
                    if (mValueUtil.checkTaskState(bean.getTotalProgress()))
                        ToastUtil.showShort("任务已经领取过了");
                    else {
                        // The listener gets the target count and the task id; with no listener set
                        // the tap does nothing.
                        if (mClickListener != null)
                            mClickListener.OnClick(bean.getTotalProgress(), bean.getTaskId());
                    }
                } else {
                    // Reports the remaining count, so a total of 10 with current 7 reports 3.
                    ToastUtil.showShort("还差" + (bean.getTotalProgress() - bean.getCurretnProgress()) + "道题即可提现");
                }
            });
        }
    }

    public class Type2Holder extends ViewHolderImp<TaskBean> {

        @BindView(R.id.item_task_title_tv)
        TextView mTitleTv;
        @BindView(R.id.item_task_pb)
        ProgressBar mTaskPb;
        @BindView(R.id.item_current_progress_tv)
        TextView mProgressTv;
        @BindView(R.id.item_total_progress_tv)
        TextView mTotalProgTv;
        @BindView(R.id.item_task_reward_tv)
        TextView mRewardTv;
        @BindView(R.id.item_confirm_btn)
        ImageView mConfirmBtn;
        @BindView(R.id.item_task_reward_tips_iv)
        ImageView mRewardTipsIv;

        @Override
        public void initView() {
            ButterKnife.bind(this, getItemView());
            if (mValueUtil == null) {
                mValueUtil = QuizValueUtil.getInstance();
            }
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_task_style2_holder;
        }

        @Override
        public void onBind(final TaskBean bean, int position) {
            // The span starts at index 4 and is as long as the digits of the total, so a total of
            // 30 colors indices 4 and 5. The name must be at least that long or setSpan throws
            // IndexOutOfBoundsException.
            SpannableStringBuilder builder = new SpannableStringBuilder(bean.getTaskName());
            builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_FFED4D33)),
                    4, String.valueOf(bean.getTotalProgress()).length() + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mTitleTv.setText(builder);

            mTaskPb.setMax(bean.getTotalProgress());
            mTaskPb.setProgress(bean.getCurretnProgress());
            mProgressTv.setText("" + bean.getCurretnProgress());
            mTotalProgTv.setText("/" + bean.getTotalProgress());
            // A reward of exactly zero shows fixed text instead of an amount.
            if (bean.getTaskReward() == 0.0f) {
                mRewardTv.setText("红包奖励");
            } else {
                String unit = "";
                // The unit follows the SDK's reward class: 0 and 3 share one unit, and 1 and 2
                // each have their own. Any other value leaves the unit empty, so only the amount
                // shows.
                switch (XSBusiSdk.getRewardClass()) {
                    case 0:
                    case 3: {
                        unit = "元";
                    }
                    break;
                    case 1: {
                        unit = "金币";
                    }
                    break;
                    case 2: {
                        unit = "钻石";
                    }
                    break;
                }
                mRewardTv.setText("x" + mValueUtil.getFormatValue(bean.getTaskReward()) + unit);
            }

            if (bean.getCurretnProgress() >= bean.getTotalProgress()) {
                if (mValueUtil.checkTaskState(bean.getTotalProgress()))
                    mConfirmBtn.setImageResource(R.mipmap.reward_img_withdrawal_btn4);
                else
                    mConfirmBtn.setImageResource(R.mipmap.reward_img_withdrawal_btn2);
            } else {
                mConfirmBtn.setImageResource(R.mipmap.reward_img_withdrawal_btn1);
            }

            // every third item after the first three shows the reward tip
            if (position > 2 && position % 3 == 0) {
                mRewardTipsIv.setVisibility(View.VISIBLE);
            } else {
                // Hiding is needed because recycled rows keep their previous visibility. Positions
                // 3, 6 and 9 show the tip, while 0 to 2, 4 and 5 land here.
                mRewardTipsIv.setVisibility(View.GONE);
            }

            //提现
            mConfirmBtn.setOnClickListener(view -> {
                if (FastClickUtil.isFastClick()) return;
                // Same rules as the Type 1 row. Below the target it shows how many answers remain;
                // at the target and already taken it shows a notice; at the target and not yet
                // taken it calls the listener.
                if (bean.getTotalProgress() <= bean.getCurretnProgress()) {
                    if (mValueUtil.checkTaskState(bean.getTotalProgress()))
                        ToastUtil.showShort("任务已经领取过了");
                    else {
                        if (mClickListener != null)
                            mClickListener.OnClick(bean.getTotalProgress(), bean.getTaskId());
                    }
                } else {
                    ToastUtil.showShort("还差" + (bean.getTotalProgress() - bean.getCurretnProgress()) + "道题即可提现");
                }
            });

        }
    }

    public class Type3Holder extends ViewHolderImp<TaskBean> {

        @BindView(R.id.item_task_title_tv)
        TextView mTitleTv;

        @Override
        public void initView() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_task_footer_holder;
        }

        @Override
        public void onBind(final TaskBean bean, int position) {
            // The title-only row uses the bean's own task name, with no styling or click handling.
            mTitleTv.setText(bean.getTaskName());
        }
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one, and null turns confirm
     * taps into no-ops.
     */
    public void setOnClickListener(OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    public interface OnClickListener {
        /**
         * prog receives the task's total progress, not the current count.
         */
        void OnClick(int prog, int taskId);
    }

}

/*
 * Shows withdrawal records in a recycler list, styling each row by its amount and status. The
 * adapter creates a row holder, the holder names its layout in getItemLayoutId, and the holder
 * binds its view fields in initView. onBind then writes the record's amount, date and info text
 * and picks the background and text colour from the status. onBind uses the bound fields, so it
 * only works after initView has bound them.
 */
package com.sollalix.android.wzcccv2.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseRecyclerAdapter;
import com.sollalix.android.wzcccv2.base.IViewHolder;
import com.sollalix.android.wzcccv2.base.ViewHolderImp;
import com.valrera.android.xsbusi.module.WithdrawRecord;

public class WithdrawRecordAdapter extends BaseRecyclerAdapter<WithdrawRecord> {

    @Override
    protected IViewHolder<WithdrawRecord> createViewHolder(int viewType) {
        // viewType is ignored, so every row uses the same holder and layout.
        return new WithdrawRecordHolder();
    }

    /**
     * Declared as an inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class WithdrawRecordHolder extends ViewHolderImp<WithdrawRecord> {

        @BindView(R.id.withdraw_record_bg)
        RelativeLayout mWithdrawBg;
        @BindView(R.id.item_withdraw_title_tv)
        TextView mTitleTv;
        @BindView(R.id.item_withdraw_price_tv)
        TextView mPriceTv;
        @BindView(R.id.item_withdraw_tips_tv)
        TextView mTips;
        @BindView(R.id.item_withdrawtime_tv)
        TextView mTimeTv;

        @Override
        public void initView() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_withdraw_record_holder;
        }

        @Override
        public void onBind(WithdrawRecord model, int pos) {
            // The amount is compared as an exact string. "0.3" gets the newcomer-only withdrawal
            // title; "0.30", "0.3 " or any other value gets the regular-withdrawal title. A null
            // amount throws here.
            if (model.amount.equals("0.3")) {
                mTitleTv.setText("新手专享提现");
            } else {
                mTitleTv.setText("常规提现");
            }

            mPriceTv.setText(model.amount);
            mTimeTv.setText(model.date);
            mTips.setText(model.info);

            // Status 1 gets the success background and the 5FC82A colour. Status 2 gets the fail
            // background. Any other value, such as 0 or an unknown code, gets the waiting
            // background but the same ED5B42 colour as a failure.
            if (model.status == 1) {
                mWithdrawBg.setBackgroundResource(R.mipmap.withdraw_img_success_bg);
                mPriceTv.setTextColor(getContext().getResources().getColor(R.color.color_FF5FC82A));
                mTips.setTextColor(getContext().getResources().getColor(R.color.color_FF5FC82A));
            } else if (model.status == 2) {
                mWithdrawBg.setBackgroundResource(R.mipmap.withdraw_img_fail_bg);
                mPriceTv.setTextColor(getContext().getResources().getColor(R.color.color_FFED5B42));
                mTips.setTextColor(getContext().getResources().getColor(R.color.color_FFED5B42));
            } else {
                mWithdrawBg.setBackgroundResource(R.mipmap.withdraw_img_wait_bg);
                mPriceTv.setTextColor(getContext().getResources().getColor(R.color.color_FFED5B42));
                mTips.setTextColor(getContext().getResources().getColor(R.color.color_FFED5B42));
            }
        }
    }

}

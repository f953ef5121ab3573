/*
 * Lists withdrawal amounts and tracks one selected row by index. setSelectItem stores the index
 * and redraws every row, and each holder's onBind compares its position with that index to pick
 * the highlighted or plain look. getSelectItem reads the data item at the stored index. The
 * selection starts at 0, so the first row is highlighted before any choice is made.
 */
package com.sollalix.android.wzcccv2.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseRecyclerAdapter;
import com.sollalix.android.wzcccv2.base.IViewHolder;
import com.sollalix.android.wzcccv2.base.ViewHolderImp;
import com.sollalix.android.wzcccv2.model.local.DBManager;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

/**
 * Description:可提现金额
 **/
public class MineWithdrawalAdapter extends BaseRecyclerAdapter<WithdrawItemV3> {

    //当前选中的position
    private int mCurrentPos = 0;
    private DBManager mDBManager;

    @Override
    protected IViewHolder<WithdrawItemV3> createViewHolder(int viewType) {
        return new WithdrawalHolder();
    }

    public void setSelectItem(int position) {
        mCurrentPos = position;
        // A full refresh is used so that both the newly chosen row and the previously highlighted
        // row rebind with their new look.
        notifyDataSetChanged();
    }

    public WithdrawItemV3 getSelectItem() {
        return getItem(mCurrentPos);
    }
    public int getCurrentSelectItem(){return mCurrentPos;}

    public class WithdrawalHolder extends ViewHolderImp<WithdrawItemV3> {

        @BindView(R.id.item_mine_withdrawal_bg)
        RelativeLayout mBg;
        @BindView(R.id.item_mine_withdrawal_tag)
        ImageView mTag;
        @BindView(R.id.item_mine_withdrawal_tv)
        TextView mTextTv;

        @Override
        public void initView() {
            ButterKnife.bind(this, getItemView());
            // The field belongs to the adapter, so every holder that is created overwrites it with
            // whatever getInstance returns.
            mDBManager = DBManager.getInstance();
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_mine_withdrawal;
        }

        @Override
        public void onBind(final WithdrawItemV3 item, final int pos) {
            if (mCurrentPos == pos) {
                mBg.setBackgroundResource(R.mipmap.mine_ic_withdrawal_bg_select);
                mTextTv.setTextColor(getContext().getResources().getColor(R.color.color_FFed4d33));
            } else {
                mBg.setBackgroundResource(R.mipmap.mine_ic_withdrawal_bg_unselect);
                mTextTv.setTextColor(getContext().getResources().getColor(R.color.color_FF1C1C1C));
            }
            // The tag choice checks residue before type, so an item with residue 0 gets tag6 even
            // when its type is 1. Every branch shows the balance followed by the same unit.
            if (item.residue == 0) {
                mTag.setImageResource(R.mipmap.mine_ic_withdrawal_bg_tag6);
                mTextTv.setText((item.balance) + "元");
            } else if (item.type == 1) {
                mTag.setImageResource(R.mipmap.mine_ic_withdrawal_bg_tag);
                mTextTv.setText((item.balance) + "元");
            } else {
                mTag.setImageResource(R.mipmap.mine_ic_withdrawal_bg_tag3);
                mTextTv.setText((item.balance) + "元");
            }
        }
    }

}

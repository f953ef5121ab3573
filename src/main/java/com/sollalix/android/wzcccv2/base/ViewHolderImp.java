package com.sollalix.android.wzcccv2.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getItemLayoutId() into the parent (not attached) before initView runs, so holders can
 * bind their views to getItemView() there.
 */
public abstract class ViewHolderImp<T> implements IViewHolder<T> {

    private View mItemView;
    private Context mContext;

    public ViewHolderImp() {
    }

    protected abstract int getItemLayoutId();

    @Override
    public View createItemView(ViewGroup parent) {
        // The context comes from the parent, so getContext is null until createItemView runs.
        mContext = parent.getContext();
        // Not attached here, because RecyclerView attaches the row itself.
        mItemView = LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false);
        return mItemView;
    }

    protected View getItemView() {
        return mItemView;
    }

    protected Context getContext() {
        return mContext;
    }
}

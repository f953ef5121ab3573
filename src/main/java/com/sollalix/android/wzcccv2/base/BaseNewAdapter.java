/*
 * Keeps its own copy of the row items and builds each row holder from the one layout given to the
 * constructor. On each bind it passes the holder, the item at that position and the position to
 * the subclass's bindData.
 */
package com.sollalix.android.wzcccv2.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows all inflate one layout; subclasses fill a row in bindData.
 */
public abstract class BaseNewAdapter<T> extends RecyclerView.Adapter<BaseNewViewHolder> {

    private final Context mContext;
    private final int mItemLayoutId;
    private final List<T> mData = new ArrayList<>();

    public BaseNewAdapter(Context context, int itemLayoutId) {
        mContext = context;
        mItemLayoutId = itemLayoutId;
    }

    protected abstract void bindData(BaseNewViewHolder holder, T item, int position);

    /**
     * Replaces the rows with the given list.
     */
    public void setData(List<T> data) {
        // Null becomes an empty list, so the adapter shows no rows instead of failing, and the
        // copy keeps later changes to the caller's list from altering the rows.
        List<T> copy = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        mData.clear();
        mData.addAll(copy);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseNewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false the RecyclerView adds the row itself; the parent only supplies
        // the layout parameters.
        return new BaseNewViewHolder(LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseNewViewHolder holder, int position) {
        bindData(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}

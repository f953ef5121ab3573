package com.sollalix.android.wzcccv2.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with optional header rows above a data list.
 * <p>
 * Adapter positions run headers, then data. Header rows have view type TYPE_HEADER + i, far from
 * the small types subclasses use for data rows (0 by default). getItem, onBind and the item click
 * listener all use the data index, that is the adapter position minus getHeaderSize().
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    /**
     * A data type a subclass returns from TYPE_HEADER up to TYPE_HEADER plus the header count
     * would be taken for a header.
     */
    private static final int TYPE_HEADER = 10000;

    private final List<T> mList = new ArrayList<>();
    private final List<ItemView> mHeaderList = new ArrayList<>();
    private OnItemClickListener mClickListener;

    protected abstract IViewHolder<T> createViewHolder(int viewType);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only types inside the current header range make header rows; every other type goes to
        // createViewHolder.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderList.size()) {
            // Header holders carry no IViewHolder; onBindViewHolder returns before it would read
            // one.
            return new ItemViewHolder(mHeaderList.get(viewType - TYPE_HEADER).onCreateView(parent), null);
        }
        IViewHolder<T> viewHolder = createViewHolder(viewType);
        View itemView = viewHolder.createItemView(parent);
        // initView runs once per created row, right after its view exists.
        viewHolder.initView();
        return new ItemViewHolder(itemView, viewHolder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int headerSize = mHeaderList.size();
        if (position < headerSize) {
            mHeaderList.get(position).onBindView(holder.itemView);
            return;
        }
        // Example: with 2 headers, adapter position 5 is data index 3.
        int pos = position - headerSize;
        IViewHolder<T> viewHolder = ((ItemViewHolder) holder).mViewHolder;
        viewHolder.onBind(mList.get(pos), pos);
        if (mClickListener != null) {
            // The listener is read again at click time, so clearing it stops clicks; pos is fixed
            // when the row binds.
            holder.itemView.setOnClickListener(v -> {
                if (mClickListener != null) {
                    mClickListener.onItemClick(v, pos);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderList.size()) {
            return TYPE_HEADER + position;
        }
        // Every data row has type 0 unless a subclass overrides this.
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mHeaderList.size() + mList.size();
    }

    /**
     * Replaces the data with the given list (callers pass the whole list on every refresh).
     */
    public void addItems(List<T> items) {
        // Copying guards the rows against later edits to the caller's list; null clears the data.
        List<T> copy = items == null ? new ArrayList<T>() : new ArrayList<>(items);
        mList.clear();
        mList.addAll(copy);
        notifyDataSetChanged();
    }

    public T getItem(int dataIndex) {
        return mList.get(dataIndex);
    }

    public int getItemSize() {
        return mList.size();
    }

    public int getHeaderSize() {
        return mHeaderList.size();
    }

    public void addHeaderView(ItemView headerView) {
        mHeaderList.add(headerView);
        // A full refresh, because each new header moves every data row down one position.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
        // Rebinds all rows so each one gets the new click listener.
        notifyDataSetChanged();
    }

    /**
     * A header row: onCreateView makes its view, onBindView fills it on every bind.
     */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        final IViewHolder mViewHolder;

        ItemViewHolder(View itemView, IViewHolder viewHolder) {
            super(itemView);
            mViewHolder = viewHolder;
        }
    }
}

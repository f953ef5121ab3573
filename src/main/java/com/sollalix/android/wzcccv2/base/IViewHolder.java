package com.sollalix.android.wzcccv2.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a BaseRecyclerAdapter: createItemView makes the row view, initView runs once after
 * it, onBind on every bind with the data index of the row.
 */
public interface IViewHolder<T> {

    View createItemView(ViewGroup parent);

    void initView();

    /**
     * pos excludes header rows, so 0 is the first data row.
     */
    void onBind(T data, int pos);
}

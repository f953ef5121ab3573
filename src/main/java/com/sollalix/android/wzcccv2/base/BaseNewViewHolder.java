/*
 * Caches row subviews by id, so repeated binds skip findViewById.
 */
package com.sollalix.android.wzcccv2.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of BaseNewAdapter; views found by id are cached for later binds.
 */
public class BaseNewViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseNewViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = mViews.get(id);
        // An id with no view stores null, and that null is found again here, so such an id is
        // searched anew on each call.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }

    public ImageView getImageView(int id) {
        // These casts throw ClassCastException if the id names a different kind of view.
        return (ImageView) getView(id);
    }

    public TextView getTextView(int id) {
        return (TextView) getView(id);
    }
}

package com.sollalix.android.wzcccv2.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollalix.android.wzcccv2.R;

/**
 * Rows of the forecast dialog's vertical ticker: each user's avatar and masked name.
 */
public class ForecastScroollAdapter extends UserVerticalScroollAdapter {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base row inflates or reuses the view and sets the avatar.
        View view = super.getView(position, convertView, parent);
        TextView nameTv = view.findViewById(R.id.item_scroll_user_name_tv);
        // Made visible on every bind, whatever the shared row layout's default is.
        nameTv.setVisibility(View.VISIBLE);
        nameTv.setText(getItem(position).getUsername());
        return view;
    }
}

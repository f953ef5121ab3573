package com.sollalix.android.wzcccv2.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.model.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the forecast dialog's vertical ticker: each user's avatar and masked name.
 */
public class ForecastScroollAdapter extends BaseAdapter {

    private final List<UserBean> mList = new ArrayList<>();

    public void setList(List<UserBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UserBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scroll_user, parent, false);
        }
        UserBean bean = getItem(position);
        ImageView headIv = view.findViewById(R.id.item_scroll_user_head_iv);
        headIv.setImageResource(bean.getLocalimg());
        TextView nameTv = view.findViewById(R.id.item_scroll_user_name_tv);
        nameTv.setVisibility(View.VISIBLE);
        nameTv.setText(bean.getUsername());
        return view;
    }
}

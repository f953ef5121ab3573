/*
 * Shows ranking rows in which the first row stands for the current user and rows 1 to 4 use
 * bundled avatar images. bindData looks up the row's views through the holder and sets the
 * progress text. It then styles the row's background, margins, name and tip by whether the row is
 * first, and finally picks the rank badge and avatar by position. The user's name and avatar
 * address come from SharedPreferencesUtil keys read at bind time.
 */
package com.sollalix.android.wzcccv2.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseNewAdapter;
import com.sollalix.android.wzcccv2.base.BaseNewViewHolder;
import com.sollalix.android.wzcccv2.model.bean.RankBean;
import com.sollalix.android.wzcccv2.utils.ScreenUtil;
import com.sollalix.android.wzcccv2.utils.SharedPreferencesUtil;

public class RankAdapter extends BaseNewAdapter<RankBean> {

    private SharedPreferencesUtil mSpUtil;
    private Context context;
    public RankAdapter(Context context,int layoutId) {
        super(context,layoutId);
        this.context = context;
        mSpUtil = SharedPreferencesUtil.getInstance();
    }

    @Override
    protected void bindData(BaseNewViewHolder holder, RankBean item, int position) {
        RelativeLayout rl_main=(RelativeLayout)holder.getView(R.id.rl_main);
        ImageView imv_rank=holder.getImageView(R.id.imv_rank);
        ImageView imv_user_head=holder.getImageView(R.id.imv_user_head);
        ImageView imv_first_title=holder.getImageView(R.id.imv_first_title);
        TextView tv_user_name=holder.getTextView(R.id.tv_user_name);
        TextView tv_withdraw_tip=holder.getTextView(R.id.tv_withdraw_tip);
        TextView tv_progress=holder.getTextView(R.id.tv_progress);
        // Progress is shown with a percent sign appended, so a value of 85 reads 85%.
        tv_progress.setText(item.getProgress()+"%");

        // The margins are set on a fresh RelativeLayout.LayoutParams built from the current ones,
        // so width and height carry over while the margins below are replaced on every bind.
        RelativeLayout.LayoutParams rl_main_params = new RelativeLayout.LayoutParams(rl_main.getLayoutParams());
        if(position==0){
            rl_main.setBackgroundResource(R.mipmap.icon_rank_bg1);
            imv_first_title.setVisibility(View.VISIBLE);
            // Falls back to the fixed text when the stored nickname is empty.
            tv_user_name.setText(mSpUtil.getString("user_nike_name").length()>0?mSpUtil.getString("user_nike_name"):"我");
            tv_withdraw_tip.setVisibility(View.VISIBLE);
            rl_main_params.bottomMargin = ScreenUtil.dpToPx(13);
        }else{
            rl_main.setBackgroundResource(R.mipmap.icon_rank_bg2);
            imv_first_title.setVisibility(View.GONE);
            tv_user_name.setText(item.getName());
            tv_withdraw_tip.setVisibility(View.GONE);
            rl_main_params.bottomMargin = ScreenUtil.dpToPx(7);
        }
        // All rows get 13dp on each side; the bottom margin set above is 13dp for the first row
        // and 7dp for the others.
        rl_main_params.leftMargin=ScreenUtil.dpToPx(13);
        rl_main_params.rightMargin=ScreenUtil.dpToPx(13);
        rl_main.setLayoutParams(rl_main_params);
        // The badge and avatar are chosen by position, and positions 5 and later match no branch,
        // so their badge and avatar are left as they were.
        if(position==0){
            imv_rank.setImageResource(R.mipmap.icon_rank1);
            // The user's avatar is loaded from the stored address and cropped to a circle, with
            // the default head image shown while loading and when loading fails.
            Glide.with(context).load(
                    mSpUtil.getString("user_head_img")).apply(new RequestOptions().transform(new CircleCrop())).placeholder(R.mipmap.setting_img_default_head)
                    .error(R.mipmap.setting_img_default_head).into(imv_user_head);
        }else if(position==1){
            imv_rank.setImageResource(R.mipmap.icon_rank2);
            loadUserHead(R.mipmap.icon_rank_head2,imv_user_head);
        }else if(position==2){
            imv_rank.setImageResource(R.mipmap.icon_rank3);
            loadUserHead(R.mipmap.icon_rank_head3,imv_user_head);
        }else if(position==3){
            imv_rank.setImageResource(R.mipmap.icon_rank4);
            loadUserHead(R.mipmap.icon_rank_head4,imv_user_head);
        }else if(position==4){
            imv_rank.setImageResource(R.mipmap.icon_rank5);
            loadUserHead(R.mipmap.icon_rank_head5,imv_user_head);
        }
    }

    /**
     * Loads the drawable resource headResId cropped into a
     * circle.
     */
    private void loadUserHead(int headResId, ImageView imv_user_head) {
        Glide.with(context).load(headResId).apply(new RequestOptions()
                .transform(new CircleCrop()))
                .into(imv_user_head);

    }
}

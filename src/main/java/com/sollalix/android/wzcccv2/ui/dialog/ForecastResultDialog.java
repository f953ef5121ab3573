/*
 * Shows a result dialog with the user's avatar, a random number from 40 to 49, and a vertical
 * scroll of ten fixed entries with masked names and bundled avatars. initWidget sets the avatar,
 * creates the adapter and hands it the list, and processLogic fills in the number. The confirm
 * button only dismisses the dialog. The avatar comes from the SDK's user JSON when
 * XSBusiSdk.isWXBind() is true; otherwise a bundled default image is used.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.model.bean.UserBean;
import com.sollalix.android.wzcccv2.ui.adapter.ForecastScroollAdapter;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.widget.VerticalScrollLayout;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ForecastResultDialog extends BaseDialog {

    @BindView(R.id.forecast_user_head_iv)
    ImageView mUserHeadIv;
    @BindView(R.id.forecast_next_num)
    TextView mNextNumTv;
    @BindView(R.id.forecast_confirm_btn)
    ImageView mConfirmBtn;
    @BindView(R.id.forecast_scroll_layout)
    VerticalScrollLayout mScrollLayout;

    public ForecastResultDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_forecast_result;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        initUser();

        ForecastScroollAdapter adapter = new ForecastScroollAdapter();
        mScrollLayout.setAdapter(adapter);

        // Each UserBean setter returns the bean, which allows chaining. The names are a surname
        // followed by asterisks, and the list order is heads 1 to 9 then head 10; this is the
        // order handed to the adapter.
        List<UserBean> userBeanList = new ArrayList<>();
        UserBean bean1 = new UserBean().setLocalimg(R.mipmap.user_img_default_head1).setUsername("由**");
        UserBean bean2 = new UserBean().setLocalimg(R.mipmap.user_img_default_head2).setUsername("马**");
        UserBean bean3 = new UserBean().setLocalimg(R.mipmap.user_img_default_head3).setUsername("聂**");
        UserBean bean4 = new UserBean().setLocalimg(R.mipmap.user_img_default_head4).setUsername("杨**");
        UserBean bean5 = new UserBean().setLocalimg(R.mipmap.user_img_default_head5).setUsername("杜**");
        UserBean bean6 = new UserBean().setLocalimg(R.mipmap.user_img_default_head6).setUsername("王**");
        UserBean bean7 = new UserBean().setLocalimg(R.mipmap.user_img_default_head7).setUsername("赵**");
        UserBean bean8 = new UserBean().setLocalimg(R.mipmap.user_img_default_head8).setUsername("李**");
        UserBean bean9 = new UserBean().setLocalimg(R.mipmap.user_img_default_head9).setUsername("朱**");
        UserBean bean0 = new UserBean().setLocalimg(R.mipmap.user_img_default_head10).setUsername("韩**");

        userBeanList.add(bean1);
        userBeanList.add(bean2);
        userBeanList.add(bean3);
        userBeanList.add(bean4);
        userBeanList.add(bean5);
        userBeanList.add(bean6);
        userBeanList.add(bean7);
        userBeanList.add(bean8);
        userBeanList.add(bean9);
        userBeanList.add(bean0);
        adapter.setList(userBeanList);

    }

    @Override
    protected void initClick() {
        super.initClick();
        mConfirmBtn.setOnClickListener(v -> {
            // Clicks for which FastClickUtil.isFastClick() returns true are ignored.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            dismiss();
        });
    }

    private void initUser() {
        if (XSBusiSdk.isWXBind()) {
            try {
                // optString returns an empty string when wx_uavatar is absent instead of throwing.
                // Only an unparsable user-info string reaches the catch, which leaves the avatar
                // as the layout defines it.
                JSONObject userObj = new JSONObject(XSSdk.getUserInfo());
                String uavatar = userObj.optString("wx_uavatar");

                // Glide crops the image to a circle and shows the default head as a placeholder
                // while loading.
                Glide.with(getContext())
                        .load(uavatar)
                        .apply(new RequestOptions().transform(new CircleCrop()))
                        .placeholder(R.mipmap.setting_img_default_head)
                        .into(mUserHeadIv);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            mUserHeadIv.setImageResource(R.mipmap.setting_img_default_head);
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        //随机取40~49之间的数字作为预告
        int minutes = new Random().nextInt(10) + 40;
        mNextNumTv.setText("" + minutes);

    }

}

/*
 * Shows a dialog with a rotating background image and the user's avatar and name, closed by its
 * confirm button. initWidget loads the rotation, and processLogic attaches it and fills in the
 * user views, so initWidget must run first or the animation is null. When XSBusiSdk.isWXBind() is
 * true, the avatar and name come from the SDK's user JSON. Otherwise a default head and the
 * app_name_release string are shown.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class ForecastTaskDialog extends BaseDialog {

    @BindView(R.id.withdraw_anim_bg)
    ImageView mAnimBg;
    @BindView(R.id.withdraw_userimg)
    ImageView mUserImg;
    @BindView(R.id.withdraw_username)
    TextView mUserName;
    @BindView(R.id.withdraw_confirm_btn)
    ImageView mConfirmIv;

    private Animation mRotateAnim;

    public ForecastTaskDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_forecast_task;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        //旋转动画
        mRotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_image);
        LinearInterpolator lin = new LinearInterpolator();
        // Linear interpolation gives the rotation a constant speed.
        mRotateAnim.setInterpolator(lin);

    }

    @Override
    protected void initClick() {
        super.initClick();
        mConfirmIv.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        mAnimBg.setAnimation(mRotateAnim);

        initUser();
    }

    private void initUser() {
        if (XSBusiSdk.isWXBind()) {
            try {
                JSONObject userObj = new JSONObject(XSSdk.getUserInfo());
                String uavatar = userObj.optString("wx_uavatar");

                Glide.with(getContext())
                        .load(uavatar)
                        .apply(new RequestOptions().transform(new CircleCrop()))
                        .placeholder(R.mipmap.setting_img_default_head)
                        .into(mUserImg);

                String name = userObj.optString("wx_uname");
                // An empty or absent wx_uname falls back to the app name, since optString turns a
                // missing key into an empty string. For example, user JSON without that key shows
                // app_name_release.
                mUserName.setText(TextUtils.isEmpty(name) ? getContext().getResources().getString(R.string.app_name_release) : name);

            } catch (JSONException e) {
                // On a JSON parse failure neither the avatar nor the name is set, so both stay as
                // the layout defines them.
                e.printStackTrace();
            }
        } else {
            mUserImg.setImageResource(R.mipmap.setting_img_default_head);
            mUserName.setText(getContext().getResources().getString(R.string.app_name_release));
        }
    }

}

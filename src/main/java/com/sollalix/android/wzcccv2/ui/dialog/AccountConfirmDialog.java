/*
 * Tells the user which WeChat account withdrawals go to, or offers WeChat login when none is
 * bound. On show, processLogic logs an event and initUser fills the title, avatar, name and button
 * for either the bound or the unbound case. When tapped, the confirm button checks the binding
 * again. If nothing is bound, it starts the SDK's WeChat bind and closes the dialog from either
 * callback; if an account is already bound, it just closes.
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
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.ToastUtil;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountConfirmDialog extends BaseDialog {

    @BindView(R.id.account_title_tv)
    TextView mTitleTv;

    @BindView(R.id.account_user_head_iv)
    ImageView mUserHeadIv;

    @BindView(R.id.account_user_name_tv)
    TextView mUserNameTv;

    @BindView(R.id.account_confirm_btn)
    TextView mConfirmBtn;

    public AccountConfirmDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initClick() {
        super.initClick();

        mConfirmBtn.setOnClickListener(view -> {
            // Taps that come too soon after the last one are dropped, so only one bind request
            // starts per burst of taps.
            if (FastClickUtil.isFastClick()) {
                return;
            }

            // Binding is read again at click time rather than reused from initUser, so the button
            // acts on the current state.
            if (!XSBusiSdk.isWXBind()) {
                XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
                    @Override
                    public void onWxBindSuccess() {
                        ToastUtil.showShort("登陆成功");
                        dismiss();
                    }

                    @Override
                    public void onWxBindError(String msg) {
                        // A failed bind shows the SDK's message and still closes the dialog; the
                        // user must reopen it to retry.
                        ToastUtil.showShort(msg);
                        dismiss();
                    }
                });
            } else {
                dismiss();
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        XSSdk.onEvent("Forecast_Account_Show");
        initUser();
    }

    private void initUser() {
        if (XSBusiSdk.isWXBind()) {
            mTitleTv.setText("当前提现微信号为");
            try {
                // If the user-info string is not valid JSON, the catch leaves the avatar and name
                // unchanged, but the button still gets the bound styling below. Missing keys give
                // empty strings through optString.
                JSONObject jsonObject = new JSONObject(XSSdk.getUserInfo());
                // The avatar is cropped to a circle, and the default head image shows while it
                // loads or if loading fails.
                Glide.with(getContext()).load(jsonObject.optString("wx_uavatar")).apply(new RequestOptions().transform(new CircleCrop())).placeholder(R.mipmap.setting_img_default_head).into(mUserHeadIv);
                mUserNameTv.setText(jsonObject.optString("wx_uname")+"");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mConfirmBtn.setBackgroundResource(R.drawable.bg_account_confirm_btn);
            mConfirmBtn.setText("确认提现账号");
        } else {
            mTitleTv.setText("未检测到提现账号");
            mUserHeadIv.setImageResource(R.mipmap.ic_launcher);
            mUserNameTv.setText(getContext().getResources().getString(R.string.app_name_release));
            mConfirmBtn.setBackgroundResource(R.drawable.bg_account_wechat_btn);
            mConfirmBtn.setText("微信登陆");
            // This second event is logged only when no account is bound, on top of the show event
            // logged in processLogic.
            XSSdk.onEvent("Forecast_Account_NoChat");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_account_confirm;
    }
}

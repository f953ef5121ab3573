/*
 * Asks the user to agree to the terms and then starts an account bind through XSBusiSdk. What the
 * login button does depends on the checkbox: if it is checked the bind starts, and if it is
 * unchecked the listener is asked to show the policy and the dialog closes. A successful bind
 * records a WX_BIND event through XSSdk, shows a toast, notifies the listener and dismisses; a
 * failed one only shows the message. The two text links open BrowserActivity with a title and a
 * page address.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.ui.activity.BrowserActivity;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.ToastUtil;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

public class LoginDialog extends BaseDialog {

    @BindView(R.id.login_btn)
    ImageView mLoginBtn;

    @BindView(R.id.login_confirm_cb)
    CheckBox mConfirmCb;

    @BindView(R.id.login_user_agreement)
    TextView mUserAgreement;

    @BindView(R.id.login_privacy_policy)
    TextView mPrivacypolicy;

    /**
     * Optional; when it is null, success and policy requests go unreported but the dialog behaves
     * the same.
     */
    OnListener mListener;

    public LoginDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mLoginBtn.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()) return;
            if (mConfirmCb.isChecked()) {
                XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
                    @Override
                    public void onWxBindSuccess() {
                        XSSdk.onEvent("WX_BIND");
                        // The result steps are posted to a Handler on the thread that ran the
                        // callback, which needs a Looper there, so they run after the callback
                        // returns.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showLong("绑定成功");
                                if (mListener != null) {
                                    mListener.OnSuccess();
                                }
                                // If no owner activity was set, or it is finishing, the dialog
                                // stays open even though the bind succeeded.
                                if (getOwnerActivity() != null && !getOwnerActivity().isFinishing()) {
                                    dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void onWxBindError(String msg) {
                        // A failed bind leaves the dialog open, so the user can tap login again.
                        ToastUtil.showLong(msg);
                    }
                });
            } else {
                // With the box unchecked, the listener is asked to show the policy before this
                // dialog closes.
                if (mListener != null) {
                    mListener.OnShowPolicy();
                }
                dismiss();
            }
        });

        mUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                // Each link runs its own fast-click check, separate from the login button's.
                BrowserActivity.intentTo(getContext(), "用户协议", "http://cdn.site.example/website/app/pservice.html");

            }
        });

        mPrivacypolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                BrowserActivity.intentTo(getContext(), "隐私政策", "http://cdn.site.example/website/app/pprivacy.html");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login;
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void OnSuccess();
        void OnShowPolicy();
    }
}

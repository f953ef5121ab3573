/*
 * Lets the user read the agreement and privacy pages, decline, or agree and start the XSBusiSdk
 * account bind, with no checkbox to pass first. The two links open BrowserActivity, and declining
 * just dismisses. On success the dialog records WX_BIND, shows a toast, tells the listener and
 * dismisses if the owner activity is still usable; on failure it only shows the message.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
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

public class LoginPolicyDialog extends BaseDialog {

    @BindView(R.id.login_user_agreement)
    TextView mUserAgreement;

    @BindView(R.id.login_privacy_policy)
    TextView mPrivacypolicy;

    @BindView(R.id.login_unagree)
    ImageView mUnagree;


    @BindView(R.id.login_agree)
    ImageView mAgree;

    /**
     * Only success is reported; declining dismisses without any callback.
     */
    OnListener mListener;

    public LoginPolicyDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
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

        // Declining closes the dialog without notifying the listener.
        mUnagree.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            dismiss();
        });


        mAgree.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()) return;
            XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
                @Override
                public void onWxBindSuccess() {
                    XSSdk.onEvent("WX_BIND");
                    // Posts to a Handler on the callback's thread, which must have a Looper; the
                    // toast, the listener call and the dismiss check then run in that order.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showLong("绑定成功");
                            if (mListener != null) {
                                mListener.OnSuccess();
                            }
                            // Like LoginDialog, this dismisses only while the owner activity is
                            // still alive: a destroyed one has taken the dialog's window with it.
                            if (getOwnerActivity() != null && !getOwnerActivity().isFinishing() && !getOwnerActivity().isDestroyed()) {
                                dismiss();
                            }
                        }
                    });
                }

                @Override
                public void onWxBindError(String msg) {
                    // Failure keeps the dialog open, so the user can tap agree again.
                    ToastUtil.showLong(msg);
                }
            });
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login_policy;
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void OnSuccess();
    }
}

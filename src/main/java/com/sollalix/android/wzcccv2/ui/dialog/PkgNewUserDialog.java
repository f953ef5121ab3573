/*
 * Shows a full-screen dialog with close and open buttons that ignore rapid repeat clicks. Both
 * buttons go through close, which dismisses the dialog first and then reports which button was
 * pressed.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;

/**
 * New-user red packet. The listener learns how the dialog closed: true when the packet was taken
 * (the caller plays the reward animation), false when it was closed (the caller loads the next
 * question).
 */
public class PkgNewUserDialog extends BaseDialog {

    private ImageView mCloseBtn;
    private TextView mOpenBtn;

    private OnListener mListener;

    public PkgNewUserDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pkg_new_user;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // Outside touches do not close the dialog, so only the two buttons reach the listener this
        // way.
        setCanceledOnTouchOutside(false);
        mCloseBtn = findViewById(R.id.pkg_new_user_close_btn);
        mOpenBtn = findViewById(R.id.pkg_new_user_btn);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mCloseBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            close(false);
        });
        mOpenBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            close(true);
        });
    }

    /**
     * Unlike PkgBufferFailDialog, dismiss itself is not overridden, so a dismiss that does not go
     * through close reports nothing to the listener.
     */
    private void close(boolean dismissType) {
        dismiss();
        if (mListener != null) {
            mListener.OnDismiss(dismissType);
        }
    }

    public void setOnListener(OnListener l) {
        mListener = l;
    }

    public interface OnListener {
        void OnDismiss(boolean dismissType);
    }
}

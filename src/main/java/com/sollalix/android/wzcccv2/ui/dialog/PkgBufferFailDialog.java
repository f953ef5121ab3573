/*
 * Shows a full-screen notice that cannot be closed by outside touches. It logs one "Fail"
 * analytics event for its entry type when its logic runs. Both of its buttons only dismiss the
 * dialog, and every dismiss is reported to the listener through the overridden dismiss.
 * setEnterType has to be called before processLogic runs, or no event is sent.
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
import com.valrera.android.xsbusi.XSSdk;

/**
 * Shown after a buffer red packet turned out empty (amount of zero or less). mEnterType picks the
 * analytics key as in PkgBufferDialog: 1 = quiz packet, 2 = task packet, 3 = chai envelope.
 * Closing hands over to the listener, which may be unset.
 */
public class PkgBufferFailDialog extends BaseDialog {

    private ImageView mCloseBtn;
    private TextView mConfirmBtn;

    private int mEnterType = 0;
    private OnListener mListener;

    public PkgBufferFailDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pkg_buffer_fail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setWindowLocation();
        setCanceledOnTouchOutside(false);
        // The views are looked up here, after the layout is set, because initClick uses them.
        mCloseBtn = findViewById(R.id.pkg_buffer_fail_close_btn);
        mConfirmBtn = findViewById(R.id.pkg_buffer_fail_btn);
    }

    private void setWindowLocation() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mCloseBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            dismiss();
        });
        // The confirm button has the same effect as close, so both reach the listener the same
        // way.
        mConfirmBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        String key = getEventKey();
        // An unset type of 0 sends nothing. Type 2 sends {"Buffer_Quiz_Task":"Fail"}.
        if (key != null) {
            XSSdk.onEvent("Buffer", "{\"" + key + "\":\"Fail\"}");
        }
    }

    private String getEventKey() {
        if (mEnterType == 1) {
            return "Buffer_Quiz_Pkg";
        } else if (mEnterType == 2) {
            return "Buffer_Quiz_Task";
        } else if (mEnterType == 3) {
            return "Buffer_Chai_Task";
        }
        return null;
    }

    @Override
    public void dismiss() {
        // The listener is called from dismiss itself, so a dismiss from any path notifies it, not
        // just a button press.
        super.dismiss();
        if (mListener != null) {
            mListener.OnDirectClose();
        }
    }

    public void setEnterType(int type) {
        mEnterType = type;
    }

    public void setOnListener(OnListener l) {
        mListener = l;
    }

    public interface OnListener {
        void OnDirectClose();
    }
}

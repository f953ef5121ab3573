/*
 * Shows the dialog_loading layout in a NoBgDialog-styled dialog that a tap outside it cannot
 * dismiss.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;

public class LoadingDialog extends BaseDialog {



    public LoadingDialog(Context context) {
        super(context, R.style.NoBgDialog);
    }

    @Override
    protected void initData(Bundle state) {
        super.initData(state);
        setCanceledOnTouchOutside(false);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading;
    }

}

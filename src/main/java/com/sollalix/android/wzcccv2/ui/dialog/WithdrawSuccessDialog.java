/*
 * Shows a withdrawal-success dialog with an amount and one continue button. The @BindView fields
 * are filled by WithdrawSuccessDialog_ViewBinding, and processLogic copies the stored amount
 * string into the view. A continue tap notifies an optional listener and then dismisses the
 * dialog.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;

public class WithdrawSuccessDialog extends BaseDialog {

    @BindView(R.id.withdraw_value_tv)
    TextView mWithdrawValueTv;
    @BindView(R.id.withdraw_continue_btn)
    TextView mContinueBtn;

    /**
     * Shown until setWithdrawValue replaces it. The view is written only in processLogic, so
     * setting the value after that point leaves the displayed text unchanged.
     */
    private String mValueStr = "0.3";
    private OnClickListener mListener;

    public WithdrawSuccessDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_withdraw_success;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initClick() {
        super.initClick();

        // A tap that FastClickUtil.isFastClick() flags returns early, so neither onContinue nor
        // dismiss runs. Otherwise the listener is called before the dialog dismisses.
        mContinueBtn.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }

            if (mListener != null) {
                mListener.onContinue();
            }
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        mWithdrawValueTv.setText(mValueStr);
    }

    public interface OnClickListener {
        void onContinue();
    }

    public void setWithdrawValue(String valueStr) {
        this.mValueStr = valueStr;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Left empty with no super call, so the back key no longer cancels the dialog. With outside
     * touches disabled in initData, the continue button is the close path this class offers.
     */
    @Override
    public void onBackPressed() {

    }
}

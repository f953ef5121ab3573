/*
 * Fills the dialog's two @BindView fields by id and clears them again. The one-argument
 * constructor searches the dialog window's decor view, and unbind may run once; a second call
 * throws.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollalix.android.wzcccv2.R;

public class WithdrawSuccessDialog_ViewBinding implements Unbinder {
  private WithdrawSuccessDialog target;

  @UiThread
  public WithdrawSuccessDialog_ViewBinding(WithdrawSuccessDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawSuccessDialog_ViewBinding(WithdrawSuccessDialog target, View source) {
    this.target = target;

    // Throws, naming the field from the string argument, if the id is absent under source or the
    // view found is not a TextView.
    target.mWithdrawValueTv = Utils.findRequiredViewAsType(source, R.id.withdraw_value_tv, "field 'mWithdrawValueTv'", TextView.class);
    target.mContinueBtn = Utils.findRequiredViewAsType(source, R.id.withdraw_continue_btn, "field 'mContinueBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWithdrawValueTv = null;
    target.mContinueBtn = null;
  }
}

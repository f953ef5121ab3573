/*
 * Fills the four view fields of the account-confirm dialog from its window's view tree, and clears
 * them on unbind.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollalix.android.wzcccv2.R;

public class AccountConfirmDialog_ViewBinding implements Unbinder {
  private AccountConfirmDialog target;

  @UiThread
  public AccountConfirmDialog_ViewBinding(AccountConfirmDialog target) {
    // Uses the dialog window's decor view as the search root. The content layout must already be
    // set, or every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountConfirmDialog_ViewBinding(AccountConfirmDialog target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.account_title_tv, "field 'mTitleTv'", TextView.class);
    target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.account_user_head_iv, "field 'mUserHeadIv'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.account_user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.account_confirm_btn, "field 'mConfirmBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountConfirmDialog target = this.target;
    // Nulling the target first means a second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mUserHeadIv = null;
    target.mUserNameTv = null;
    target.mConfirmBtn = null;
  }
}

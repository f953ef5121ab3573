/*
 * Assigns LoginPolicyDialog's four view fields from its layout and sets them back to null on
 * unbind. It sets no listeners, because the dialog wires its own clicks in initClick. The
 * one-argument constructor searches the dialog window's decor view, and a missing or mistyped id
 * fails at bind time.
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

public class LoginPolicyDialog_ViewBinding implements Unbinder {
  private LoginPolicyDialog target;

  @UiThread
  public LoginPolicyDialog_ViewBinding(LoginPolicyDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPolicyDialog_ViewBinding(LoginPolicyDialog target, View source) {
    this.target = target;

    target.mUserAgreement = Utils.findRequiredViewAsType(source, R.id.login_user_agreement, "field 'mUserAgreement'", TextView.class);
    target.mPrivacypolicy = Utils.findRequiredViewAsType(source, R.id.login_privacy_policy, "field 'mPrivacypolicy'", TextView.class);
    target.mUnagree = Utils.findRequiredViewAsType(source, R.id.login_unagree, "field 'mUnagree'", ImageView.class);
    target.mAgree = Utils.findRequiredViewAsType(source, R.id.login_agree, "field 'mAgree'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPolicyDialog target = this.target;
    // Guards against clearing the bindings twice: a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserAgreement = null;
    target.mPrivacypolicy = null;
    target.mUnagree = null;
    target.mAgree = null;
  }
}

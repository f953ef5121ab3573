/*
 * Binds ForecastTaskDialog's four view fields from the withdraw_ ids, and nulls them in unbind().
 * When only the dialog is given, it searches the window's decor view. A missing id or a mismatched
 * type throws with the quoted field name, and a second unbind() throws IllegalStateException.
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

public class ForecastTaskDialog_ViewBinding implements Unbinder {
  private ForecastTaskDialog target;

  @UiThread
  public ForecastTaskDialog_ViewBinding(ForecastTaskDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForecastTaskDialog_ViewBinding(ForecastTaskDialog target, View source) {
    this.target = target;

    target.mAnimBg = Utils.findRequiredViewAsType(source, R.id.withdraw_anim_bg, "field 'mAnimBg'", ImageView.class);
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.withdraw_userimg, "field 'mUserImg'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.withdraw_username, "field 'mUserName'", TextView.class);
    // mConfirmIv is bound as an ImageView, so withdraw_confirm_btn in the layout must be an
    // ImageView or a subclass of it.
    target.mConfirmIv = Utils.findRequiredViewAsType(source, R.id.withdraw_confirm_btn, "field 'mConfirmIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForecastTaskDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnimBg = null;
    target.mUserImg = null;
    target.mUserName = null;
    target.mConfirmIv = null;
  }
}

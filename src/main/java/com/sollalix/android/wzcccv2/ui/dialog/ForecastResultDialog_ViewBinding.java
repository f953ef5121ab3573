/*
 * Binds ForecastResultDialog's avatar, number, confirm button and scroll layout fields by id, and
 * nulls them in unbind(). The one-argument constructor searches the dialog window's decor view. A
 * missing id or a wrong type, including the custom VerticalScrollLayout, throws with the quoted
 * field name.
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
import com.sollalix.android.wzcccv2.widget.VerticalScrollLayout;

public class ForecastResultDialog_ViewBinding implements Unbinder {
  private ForecastResultDialog target;

  @UiThread
  public ForecastResultDialog_ViewBinding(ForecastResultDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForecastResultDialog_ViewBinding(ForecastResultDialog target, View source) {
    this.target = target;

    target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.forecast_user_head_iv, "field 'mUserHeadIv'", ImageView.class);
    target.mNextNumTv = Utils.findRequiredViewAsType(source, R.id.forecast_next_num, "field 'mNextNumTv'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.forecast_confirm_btn, "field 'mConfirmBtn'", ImageView.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.forecast_scroll_layout, "field 'mScrollLayout'", VerticalScrollLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForecastResultDialog target = this.target;
    // Because target is nulled before the fields, unbind() succeeds once and throws
    // IllegalStateException on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserHeadIv = null;
    target.mNextNumTv = null;
    target.mConfirmBtn = null;
    target.mScrollLayout = null;
  }
}

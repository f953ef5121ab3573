/*
 * Binds ForecastReduceDialog's four view fields by id, and nulls them in unbind(). When only the
 * dialog is given, the window's decor view is used as the root. Each lookup throws with the quoted
 * field name if the id is missing or the view has another type.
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

public class ForecastReduceDialog_ViewBinding implements Unbinder {
  private ForecastReduceDialog target;

  @UiThread
  public ForecastReduceDialog_ViewBinding(ForecastReduceDialog target) {
    // Requires the dialog's window to exist when the binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForecastReduceDialog_ViewBinding(ForecastReduceDialog target, View source) {
    this.target = target;

    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.forecast_time_tv, "field 'mTimeTv'", TextView.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.forecast_tips_tv, "field 'mTipsTv'", TextView.class);
    target.mAnimBg = Utils.findRequiredViewAsType(source, R.id.forecast_anim_bg, "field 'mAnimBg'", ImageView.class);
    // The id forecast_confirm_btn is bound to the field mConfirmBtn, whose click listener dismisses
    // the dialog.
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.forecast_confirm_btn, "field 'mConfirmBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForecastReduceDialog target = this.target;
    // A null target means unbind() already ran; because the field is cleared first, a repeat call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeTv = null;
    target.mTipsTv = null;
    target.mAnimBg = null;
    target.mConfirmBtn = null;
  }
}

/*
 * Binds LuckForecastDialog's six views, including the custom VerticalScrollLayout, and clears them
 * again in unbind().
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

public class LuckForecastDialog_ViewBinding implements Unbinder {
  private LuckForecastDialog target;

  @UiThread
  public LuckForecastDialog_ViewBinding(LuckForecastDialog target) {
    // Uses the window decor view as the search root, so the dialog's layout must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckForecastDialog_ViewBinding(LuckForecastDialog target, View source) {
    this.target = target;

    target.mBgAnimIv = Utils.findRequiredViewAsType(source, R.id.forecast_bg_anim_iv, "field 'mBgAnimIv'", ImageView.class);
    target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.forecast_user_head_iv, "field 'mUserHeadIv'", ImageView.class);
    target.mPercentTv = Utils.findRequiredViewAsType(source, R.id.forecast_percent_tv, "field 'mPercentTv'", TextView.class);
    target.mNextNumTv = Utils.findRequiredViewAsType(source, R.id.forecast_next_num, "field 'mNextNumTv'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.forecast_confirm_btn, "field 'mConfirmBtn'", TextView.class);
    // The cast check requires the view at this id to be a VerticalScrollLayout or a subclass of
    // it.
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.forecast_scroll_layout, "field 'mScrollLayout'", VerticalScrollLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckForecastDialog target = this.target;
    // A repeated unbind() throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the dialog no longer holds its views.
    target.mBgAnimIv = null;
    target.mUserHeadIv = null;
    target.mPercentTv = null;
    target.mNextNumTv = null;
    target.mConfirmBtn = null;
    target.mScrollLayout = null;
  }
}

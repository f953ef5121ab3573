/*
 * Assigns ForecastTurntableDialog's view fields from its layout and routes taps on both start
 * buttons to its OnClick. The one-argument constructor searches the dialog window's decor view,
 * and the two-argument one searches any root it is given. Either one fails at bind time if a
 * required id is missing or has another view type, and the description string names the field.
 * unbind clears the fields and both click listeners and may run only once.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.widget.VerticalScrollLayout;

public class ForecastTurntableDialog_ViewBinding implements Unbinder {
  private ForecastTurntableDialog target;

  /**
   * Kept only so unbind can detach the click listeners set in the constructor.
   */
  private View startBtn1View;
  private View startBtn2View;

  @UiThread
  public ForecastTurntableDialog_ViewBinding(ForecastTurntableDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForecastTurntableDialog_ViewBinding(final ForecastTurntableDialog target, View source) {
    this.target = target;

    View view;
    target.mTurntable = Utils.findRequiredViewAsType(source, R.id.forecast_turntable_iv, "field 'mTurntable'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.forecast_start_btn_1, "field 'mStartBtn1' and method 'OnClick'");
    target.mStartBtn1 = Utils.castView(view, R.id.forecast_start_btn_1, "field 'mStartBtn1'", ImageView.class);
    startBtn1View = view;
    // DebouncingOnClickListener drops repeated taps before OnClick sees them, on top of the
    // dialog's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.forecast_start_btn_2, "field 'mStartBtn2' and method 'OnClick'");
    target.mStartBtn2 = Utils.castView(view, R.id.forecast_start_btn_2, "field 'mStartBtn2'", TextView.class);
    startBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
    target.mGuideIv = Utils.findRequiredViewAsType(source, R.id.forecast_guide_iv, "field 'mGuideIv'", ImageView.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.pkg_scroll_layout, "field 'mScrollLayout'", VerticalScrollLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForecastTurntableDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTurntable = null;
    target.mStartBtn1 = null;
    target.mStartBtn2 = null;
    target.mGuideIv = null;
    target.mScrollLayout = null;

    startBtn1View.setOnClickListener(null);
    startBtn1View = null;
    startBtn2View.setOnClickListener(null);
    startBtn2View = null;
  }
}

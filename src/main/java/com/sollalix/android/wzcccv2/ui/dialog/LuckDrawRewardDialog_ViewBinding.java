/*
 * Binds the six views of LuckDrawRewardDialog from its layout, a close ImageView and five
 * TextViews for title, unit, value, countdown and action button, and releases them again in
 * unbind().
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

public class LuckDrawRewardDialog_ViewBinding implements Unbinder {
  private LuckDrawRewardDialog target;

  @UiThread
  public LuckDrawRewardDialog_ViewBinding(LuckDrawRewardDialog target) {
    // Searches the dialog window's decor view, so the dialog's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckDrawRewardDialog_ViewBinding(LuckDrawRewardDialog target, View source) {
    this.target = target;

    // Each lookup is required and type-checked, so a renamed id or a changed view class fails at
    // bind time.
    target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.luck_draw_close, "field 'mCloseBtn'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.luck_draw_title, "field 'mTitleTv'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.mValueTv = Utils.findRequiredViewAsType(source, R.id.luck_draw_value_tv, "field 'mValueTv'", TextView.class);
    target.mNextNumTv = Utils.findRequiredViewAsType(source, R.id.luck_draw_next_tv, "field 'mNextNumTv'", TextView.class);
    target.mBtnTv = Utils.findRequiredViewAsType(source, R.id.luck_draw_btn_tv, "field 'mBtnTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckDrawRewardDialog target = this.target;
    // unbind() may run once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the dialog's hold on its views.
    target.mCloseBtn = null;
    target.mTitleTv = null;
    target.tvUnit = null;
    target.mValueTv = null;
    target.mNextNumTv = null;
    target.mBtnTv = null;
  }
}

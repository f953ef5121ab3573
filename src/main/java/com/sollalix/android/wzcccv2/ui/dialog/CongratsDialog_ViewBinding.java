/*
 * Fills the congratulation dialog's panel and withdraw-button fields from its window's view tree,
 * and clears them on unbind.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollalix.android.wzcccv2.R;

public class CongratsDialog_ViewBinding implements Unbinder {
  private CongratsDialog target;

  @UiThread
  public CongratsDialog_ViewBinding(CongratsDialog target) {
    // Searches from the window decor view, so the content layout must be set before this runs or
    // both lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CongratsDialog_ViewBinding(CongratsDialog target, View source) {
    this.target = target;

    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.btWithdraw = Utils.findRequiredViewAsType(source, R.id.bt_withdraw, "field 'btWithdraw'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CongratsDialog target = this.target;
    // Clearing the target first makes a second unbind throw instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMain = null;
    target.btWithdraw = null;
  }
}

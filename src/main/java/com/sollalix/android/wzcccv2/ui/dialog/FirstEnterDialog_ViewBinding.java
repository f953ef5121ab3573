/*
 * Binds the two views of a FirstEnterDialog by id from a root view, and clears both references
 * again when unbind is called.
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

public class FirstEnterDialog_ViewBinding implements Unbinder {
  private FirstEnterDialog target;

  @UiThread
  public FirstEnterDialog_ViewBinding(FirstEnterDialog target) {
    // Without an explicit root, the views are looked up under the dialog window's decor view, so
    // the layout must already be set on that window or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstEnterDialog_ViewBinding(FirstEnterDialog target, View source) {
    this.target = target;

    // Each required lookup throws, quoting the field name, if the id is missing or the view is of
    // a different type.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.btStart = Utils.findRequiredViewAsType(source, R.id.bt_start, "field 'btStart'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstEnterDialog target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.btStart = null;
  }
}

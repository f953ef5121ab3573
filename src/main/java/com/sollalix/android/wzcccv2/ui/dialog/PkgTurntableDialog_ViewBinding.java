/*
 * Binds PkgTurntableDialog's mTurntableView to the view with id pkg_turntable_view using
 * Butterknife's lookup helper, and clears that field again on unbind.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.widget.turntableview.LuckyPlateView;

public class PkgTurntableDialog_ViewBinding implements Unbinder {
  private PkgTurntableDialog target;

  @UiThread
  public PkgTurntableDialog_ViewBinding(PkgTurntableDialog target) {
    // Searches the dialog window's decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PkgTurntableDialog_ViewBinding(PkgTurntableDialog target, View source) {
    this.target = target;

    target.mTurntableView = Utils.findRequiredViewAsType(source, R.id.pkg_turntable_view, "field 'mTurntableView'", LuckyPlateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkgTurntableDialog target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTurntableView = null;
  }
}

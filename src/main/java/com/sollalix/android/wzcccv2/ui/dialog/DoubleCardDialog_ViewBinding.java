/*
 * Binds the four view fields of DoubleCardDialog by ID, searching the window's decor view unless
 * another root is given. Any missing view or wrong view type fails through findRequiredViewAsType.
 * unbind sets the fields back to null, and a second call throws IllegalStateException.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollalix.android.wzcccv2.R;

public class DoubleCardDialog_ViewBinding implements Unbinder {
  private DoubleCardDialog target;

  @UiThread
  public DoubleCardDialog_ViewBinding(DoubleCardDialog target) {
    // The decor view is the root of the dialog's whole window, so every view in the layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoubleCardDialog_ViewBinding(DoubleCardDialog target, View source) {
    this.target = target;

    target.imvTitle = Utils.findRequiredViewAsType(source, R.id.imv_title, "field 'imvTitle'", ImageView.class);
    target.imvCard = Utils.findRequiredViewAsType(source, R.id.imv_card, "field 'imvCard'", ImageView.class);
    target.imvStarGif = Utils.findRequiredViewAsType(source, R.id.imv_star_gif, "field 'imvStarGif'", ImageView.class);
    target.btGet = Utils.findRequiredViewAsType(source, R.id.bt_get, "field 'btGet'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleCardDialog target = this.target;
    // Clearing target below makes any second unbind reach this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvTitle = null;
    target.imvCard = null;
    target.imvStarGif = null;
    target.btGet = null;
  }
}

/*
 * Fills the two view fields of the red-packet reward dialog from its window's view tree, and
 * clears them on unbind.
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

public class ChaiRewardDialog_ViewBinding implements Unbinder {
  private ChaiRewardDialog target;

  @UiThread
  public ChaiRewardDialog_ViewBinding(ChaiRewardDialog target) {
    // Searches from the window decor view, so the dialog's content must be set first or both
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChaiRewardDialog_ViewBinding(ChaiRewardDialog target, View source) {
    this.target = target;

    target.mRewardPriceTv = Utils.findRequiredViewAsType(source, R.id.task_reward_tv, "field 'mRewardPriceTv'", TextView.class);
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.task_cancle_btn, "field 'mCancleBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChaiRewardDialog target = this.target;
    // Nulls the target before the fields, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRewardPriceTv = null;
    target.mCancleBtn = null;
  }
}

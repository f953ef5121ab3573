/*
 * Connects a Type3Holder to the single title text view in its row and nulls that field again on
 * unbind. Calling unbind a second time throws because the stored target is already gone.
 */
package com.sollalix.android.wzcccv2.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollalix.android.wzcccv2.R;

public class MainTaskAdapter$Type3Holder_ViewBinding implements Unbinder {
  private MainTaskAdapter.Type3Holder target;

  @UiThread
  public MainTaskAdapter$Type3Holder_ViewBinding(MainTaskAdapter.Type3Holder target,
      View source) {
    this.target = target;

    // Throws if the root has no text view under this id.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_task_title_tv, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTaskAdapter.Type3Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
  }
}

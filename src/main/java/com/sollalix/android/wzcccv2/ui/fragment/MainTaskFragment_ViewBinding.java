/*
 * Connects MainTaskFragment's RecyclerView field to its layout. The constructor finds main_task_rv
 * in the given view and assigns it, failing if the view is absent, and unbind clears the field.
 */
package com.sollalix.android.wzcccv2.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollalix.android.wzcccv2.R;

public class MainTaskFragment_ViewBinding implements Unbinder {
  private MainTaskFragment target;

  @UiThread
  public MainTaskFragment_ViewBinding(MainTaskFragment target, View source) {
    this.target = target;

    target.mTaskRv = Utils.findRequiredViewAsType(source, R.id.main_task_rv, "field 'mTaskRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTaskFragment target = this.target;
    // A second unbind throws, since the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTaskRv = null;
  }
}

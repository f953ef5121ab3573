/*
 * Connects a Type1Holder to its row views. The constructor looks up five views by id under the
 * given root and stores them in the holder's fields, and unbind later nulls those same fields. The
 * binding keeps its own reference to the holder so it can tell whether unbind has already run.
 */
package com.sollalix.android.wzcccv2.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollalix.android.wzcccv2.R;

public class MainTaskAdapter$Type1Holder_ViewBinding implements Unbinder {
  private MainTaskAdapter.Type1Holder target;

  @UiThread
  public MainTaskAdapter$Type1Holder_ViewBinding(MainTaskAdapter.Type1Holder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class, and the
    // quoted field name goes into that message.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_task_title_tv, "field 'mTitleTv'", TextView.class);
    target.mTaskPb = Utils.findRequiredViewAsType(source, R.id.item_task_pb, "field 'mTaskPb'", ProgressBar.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.item_current_progress_tv, "field 'mProgressTv'", TextView.class);
    target.mRewardTv = Utils.findRequiredViewAsType(source, R.id.item_task_reward_tv, "field 'mRewardTv'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.item_confirm_btn, "field 'mConfirmBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTaskAdapter.Type1Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTaskPb = null;
    target.mProgressTv = null;
    target.mRewardTv = null;
    target.mConfirmBtn = null;
  }
}

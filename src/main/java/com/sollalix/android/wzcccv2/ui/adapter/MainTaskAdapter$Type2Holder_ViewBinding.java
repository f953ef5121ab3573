/*
 * Connects a Type2Holder to its row views by looking up seven views by id under the given root and
 * assigning them to the holder's fields, and unbind nulls the same seven fields again. It uses the
 * same layout ids as the Type1Holder binding and adds the total-progress text and the reward-tip
 * image.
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

public class MainTaskAdapter$Type2Holder_ViewBinding implements Unbinder {
  private MainTaskAdapter.Type2Holder target;

  @UiThread
  public MainTaskAdapter$Type2Holder_ViewBinding(MainTaskAdapter.Type2Holder target,
      View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_task_title_tv, "field 'mTitleTv'", TextView.class);
    target.mTaskPb = Utils.findRequiredViewAsType(source, R.id.item_task_pb, "field 'mTaskPb'", ProgressBar.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.item_current_progress_tv, "field 'mProgressTv'", TextView.class);
    target.mTotalProgTv = Utils.findRequiredViewAsType(source, R.id.item_total_progress_tv, "field 'mTotalProgTv'", TextView.class);
    target.mRewardTv = Utils.findRequiredViewAsType(source, R.id.item_task_reward_tv, "field 'mRewardTv'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.item_confirm_btn, "field 'mConfirmBtn'", ImageView.class);
    // The holder's bind step shows or hides this image on every row, so any layout used with this
    // binding needs a view of this class under this id, or the lookup throws.
    target.mRewardTipsIv = Utils.findRequiredViewAsType(source, R.id.item_task_reward_tips_iv, "field 'mRewardTipsIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTaskAdapter.Type2Holder target = this.target;
    // The target reference is cleared before the fields, so a second unbind call finds null here
    // and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTaskPb = null;
    target.mProgressTv = null;
    target.mTotalProgTv = null;
    target.mRewardTv = null;
    target.mConfirmBtn = null;
    target.mRewardTipsIv = null;
  }
}

/*
 * Binds QuizProgressRewardDialog's three ImageView fields to the views with ids reward_bg_anim_iv,
 * reward_confirm_btn and reward_guide_iv using Butterknife's lookup helper, and sets them back to
 * null on unbind.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollalix.android.wzcccv2.R;

public class QuizProgressRewardDialog_ViewBinding implements Unbinder {
  private QuizProgressRewardDialog target;

  @UiThread
  public QuizProgressRewardDialog_ViewBinding(QuizProgressRewardDialog target) {
    // Looks views up under the dialog window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuizProgressRewardDialog_ViewBinding(QuizProgressRewardDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view with the given id is missing or has a different type,
    // and the field text goes into that error message.
    target.mBgAnimIv = Utils.findRequiredViewAsType(source, R.id.reward_bg_anim_iv, "field 'mBgAnimIv'", ImageView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.reward_confirm_btn, "field 'mConfirmBtn'", ImageView.class);
    target.mGuideIv = Utils.findRequiredViewAsType(source, R.id.reward_guide_iv, "field 'mGuideIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizProgressRewardDialog target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgAnimIv = null;
    target.mConfirmBtn = null;
    target.mGuideIv = null;
  }
}

package com.sollalix.android.wzcccv2.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollalix.android.wzcccv2.R;

/**
 * Binds the views of PkgBufferDialog: the rotating background, the two reward buttons and the
 * cancel text. Written by hand in the form of the other bindings, since no annotation processor
 * runs.
 */
public class PkgBufferDialog_ViewBinding implements Unbinder {
  private PkgBufferDialog target;

  @UiThread
  public PkgBufferDialog_ViewBinding(PkgBufferDialog target) {
    // This form looks up the views inside the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PkgBufferDialog_ViewBinding(PkgBufferDialog target, View source) {
    this.target = target;

    // If a view is missing or of the wrong type, this throws. The quoted text names the field in
    // that error.
    target.mAnimBg = Utils.findRequiredViewAsType(source, R.id.quiz_reward_bg, "field 'mAnimBg'", ImageView.class);
    target.mRewardBtn1 = Utils.findRequiredViewAsType(source, R.id.quiz_reward_btn1, "field 'mRewardBtn1'", ImageView.class);
    target.mRewardBtn2 = Utils.findRequiredViewAsType(source, R.id.quiz_reward_btn2, "field 'mRewardBtn2'", ImageView.class);
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.quiz_cancle_btn, "field 'mCancleBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkgBufferDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind fails at the check above.
    this.target = null;

    target.mAnimBg = null;
    target.mRewardBtn1 = null;
    target.mRewardBtn2 = null;
    target.mCancleBtn = null;
  }
}

/*
 * Binds QuizResultFalseDialog's two button TextViews, the tip LinearLayout and the difference
 * TextView to their layout ids using Butterknife's lookup helper, and clears all four on unbind.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollalix.android.wzcccv2.R;

public class QuizResultFalseDialog_ViewBinding implements Unbinder {
  private QuizResultFalseDialog target;

  @UiThread
  public QuizResultFalseDialog_ViewBinding(QuizResultFalseDialog target) {
    // Uses the dialog window's decor view as the search root, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuizResultFalseDialog_ViewBinding(QuizResultFalseDialog target, View source) {
    this.target = target;

    // The ids are the layout's own spellings; each lookup fails if a view is missing or has a
    // different type.
    target.mRewardBtn = Utils.findRequiredViewAsType(source, R.id.quiz_reward_btn, "field 'mRewardBtn'", TextView.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.quiz_cancle_btn, "field 'mCancelBtn'", TextView.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.tvDifference = Utils.findRequiredViewAsType(source, R.id.tv_difference, "field 'tvDifference'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizResultFalseDialog target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRewardBtn = null;
    target.mCancelBtn = null;
    target.llTip = null;
    target.tvDifference = null;
  }
}

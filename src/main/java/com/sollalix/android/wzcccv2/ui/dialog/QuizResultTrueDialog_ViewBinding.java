/*
 * Connects each view field of QuizResultTrueDialog to the view with the matching id under a root
 * view, using ButterKnife's Unbinder contract. The constructor does all the lookups at once, and
 * unbind later clears them. The unbind call is allowed only once per binding.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollalix.android.wzcccv2.R;

public class QuizResultTrueDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog whose fields were filled. It is set to null by unbind, which marks the
   * binding as cleared.
   */
  private QuizResultTrueDialog target;

  @UiThread
  public QuizResultTrueDialog_ViewBinding(QuizResultTrueDialog target) {
    // When no root is given, the dialog window's decor view is used, so the window must already
    // have its content set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuizResultTrueDialog_ViewBinding(QuizResultTrueDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing under
    // source or the view has another type. Every lookup here is required, so one missing id in the
    // layout stops the binding.
    target.mRewardTv = Utils.findRequiredViewAsType(source, R.id.quiz_reward_tv, "field 'mRewardTv'", TextView.class);
    target.mTips1Tv = Utils.findRequiredViewAsType(source, R.id.quiz_answer_tips1_tv, "field 'mTips1Tv'", TextView.class);
    target.mTipsLayout = Utils.findRequiredViewAsType(source, R.id.quiz_answer_tips_layout, "field 'mTipsLayout'", LinearLayout.class);
    target.mTips2Tv = Utils.findRequiredViewAsType(source, R.id.quiz_answer_tips2_tv, "field 'mTips2Tv'", TextView.class);
    target.mTips3Tv = Utils.findRequiredViewAsType(source, R.id.quiz_answer_tips3_tv, "field 'mTips3Tv'", TextView.class);
    target.mRewardBtn = Utils.findRequiredViewAsType(source, R.id.quiz_reward_btn, "field 'mRewardBtn'", TextView.class);
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.quiz_cancle_btn, "field 'mCancleBtn'", TextView.class);
    target.mLevelRl = Utils.findRequiredViewAsType(source, R.id.quiz_level_rl, "field 'mLevelRl'", RelativeLayout.class);
    target.mLevelTips = Utils.findRequiredViewAsType(source, R.id.quiz_level_tips, "field 'mLevelTips'", TextView.class);
    target.mLevelPb = Utils.findRequiredViewAsType(source, R.id.quiz_level_pb, "field 'mLevelPb'", ProgressBar.class);
    target.mLastLevel = Utils.findRequiredViewAsType(source, R.id.quiz_last_level, "field 'mLastLevel'", TextView.class);
    target.mCurrentLevel = Utils.findRequiredViewAsType(source, R.id.quiz_current_level, "field 'mCurrentLevel'", TextView.class);
    target.mLevelDesc = Utils.findRequiredViewAsType(source, R.id.quiz_level_desc, "field 'mLevelDesc'", TextView.class);
    target.tvDifference = Utils.findRequiredViewAsType(source, R.id.tv_difference, "field 'tvDifference'", TextView.class);
    target.tvNoRewardTip = Utils.findRequiredViewAsType(source, R.id.tv_no_reward_tip, "field 'tvNoRewardTip'", TextView.class);
    target.rlReward1 = Utils.findRequiredViewAsType(source, R.id.rl_reward1, "field 'rlReward1'", RelativeLayout.class);
    target.imvRewardBg1 = Utils.findRequiredViewAsType(source, R.id.imv_reward_bg1, "field 'imvRewardBg1'", ImageView.class);
    target.rlReward2 = Utils.findRequiredViewAsType(source, R.id.rl_reward2, "field 'rlReward2'", RelativeLayout.class);
    target.imvRewardGif = Utils.findRequiredViewAsType(source, R.id.imv_reward_gif, "field 'imvRewardGif'", ImageView.class);
    target.imvRewardBg2 = Utils.findRequiredViewAsType(source, R.id.imv_reward_bg2, "field 'imvRewardBg2'", ImageView.class);
    target.imvRewardType = Utils.findRequiredViewAsType(source, R.id.imv_reward_type, "field 'imvRewardType'", ImageView.class);
    target.llRewardNum1 = Utils.findRequiredViewAsType(source, R.id.ll_reward_num1, "field 'llRewardNum1'", LinearLayout.class);
    target.llRewardNum2 = Utils.findRequiredViewAsType(source, R.id.ll_reward_num2, "field 'llRewardNum2'", LinearLayout.class);
    target.tvRewardNum1 = Utils.findRequiredViewAsType(source, R.id.tv_reward_num1, "field 'tvRewardNum1'", TextView.class);
    target.tvRewardNum2 = Utils.findRequiredViewAsType(source, R.id.tv_reward_num2, "field 'tvRewardNum2'", TextView.class);
    target.imvIsDouble = Utils.findRequiredViewAsType(source, R.id.imv_is_double, "field 'imvIsDouble'", ImageView.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizResultTrueDialog target = this.target;
    // A second call finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields, so this binding no longer holds the
    // dialog.
    this.target = null;

    // Setting each field to null drops the dialog's references to its views. Any later use of
    // these fields in the dialog will then see null.
    target.mRewardTv = null;
    target.mTips1Tv = null;
    target.mTipsLayout = null;
    target.mTips2Tv = null;
    target.mTips3Tv = null;
    target.mRewardBtn = null;
    target.mCancleBtn = null;
    target.mLevelRl = null;
    target.mLevelTips = null;
    target.mLevelPb = null;
    target.mLastLevel = null;
    target.mCurrentLevel = null;
    target.mLevelDesc = null;
    target.tvDifference = null;
    target.tvNoRewardTip = null;
    target.rlReward1 = null;
    target.imvRewardBg1 = null;
    target.rlReward2 = null;
    target.imvRewardGif = null;
    target.imvRewardBg2 = null;
    target.imvRewardType = null;
    target.llRewardNum1 = null;
    target.llRewardNum2 = null;
    target.tvRewardNum1 = null;
    target.tvRewardNum2 = null;
    target.imvIsDouble = null;
    target.llTip = null;
  }
}

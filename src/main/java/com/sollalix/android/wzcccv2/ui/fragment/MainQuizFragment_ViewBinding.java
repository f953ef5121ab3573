/*
 * Looks up every view field of MainQuizFragment by resource id inside a caller-supplied root view,
 * checks each view's class, and writes it into the fragment; unbind later nulls them all. The
 * fragment may use these fields only after the constructor returns and must treat them as null
 * after unbind. Unbind itself may run once, since it clears target and a second call throws.
 */
package com.sollalix.android.wzcccv2.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.widget.text.SerifHeiMediumTextView;

public class MainQuizFragment_ViewBinding implements Unbinder {
  /**
   * Non-null exactly between construction and the first unbind; that state is what the guard in
   * unbind checks.
   */
  private MainQuizFragment target;

  /**
   * The caller chooses the search root, and every id below must be present beneath source.
   */
  @UiThread
  public MainQuizFragment_ViewBinding(MainQuizFragment target, View source) {
    this.target = target;

    // Lookups run in order, and any failure throws with the quoted field name. An id missing from
    // the layout or a view of another class stops the constructor and leaves this and every later
    // field unassigned.
    target.mTopScollTips1 = Utils.findRequiredViewAsType(source, R.id.quiz_top_scoll_tips1, "field 'mTopScollTips1'", ImageView.class);
    target.mTopScollTips2 = Utils.findRequiredViewAsType(source, R.id.quiz_top_scoll_tips2, "field 'mTopScollTips2'", ImageView.class);
    // The third tip is typed as RelativeLayout, unlike the two ImageView tips above, so the layout
    // must keep that container type under this id.
    target.mTopScollTips3 = Utils.findRequiredViewAsType(source, R.id.quiz_top_scoll_tips3, "field 'mTopScollTips3'", RelativeLayout.class);
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.quiz_top_scoll_user_img, "field 'mUserImg'", ImageView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.quiz_top_scoll_nickname, "field 'mNickname'", TextView.class);
    target.mQizeNumberTv = Utils.findRequiredViewAsType(source, R.id.quiz_number_tv, "field 'mQizeNumberTv'", TextView.class);
    target.mTotalTureAnswerTv = Utils.findRequiredViewAsType(source, R.id.quiz_total_true_answer_tv, "field 'mTotalTureAnswerTv'", TextView.class);
    target.mQuizTitleTv = Utils.findRequiredViewAsType(source, R.id.quiz_title_tv, "field 'mQuizTitleTv'", TextView.class);
    // Bound as CheckBox, so the fragment can read or set its checked state through this field; no
    // listener is registered here.
    target.mTipsSwitchl = Utils.findRequiredViewAsType(source, R.id.quiz_tips_switch, "field 'mTipsSwitchl'", CheckBox.class);
    target.mLianduiShiwei = Utils.findRequiredViewAsType(source, R.id.liandui_shiwei, "field 'mLianduiShiwei'", ImageView.class);
    target.mLianduiGewei = Utils.findRequiredViewAsType(source, R.id.liandui_gewei, "field 'mLianduiGewei'", ImageView.class);
    target.mQuestionsLeftTv = Utils.findRequiredViewAsType(source, R.id.quiz_questions_left_tv, "field 'mQuestionsLeftTv'", TextView.class);
    target.mQuizProgressBar = Utils.findRequiredViewAsType(source, R.id.quiz_progress_bar, "field 'mQuizProgressBar'", ProgressBar.class);
    target.mProgressPkgBtn = Utils.findRequiredViewAsType(source, R.id.quiz_progress_pkg_btn, "field 'mProgressPkgBtn'", RelativeLayout.class);
    target.mPkgTips = Utils.findRequiredViewAsType(source, R.id.quiz_pkg_tips, "field 'mPkgTips'", ImageView.class);
    target.mPkgIv = Utils.findRequiredViewAsType(source, R.id.quiz_progress_pkg_iv, "field 'mPkgIv'", ImageView.class);
    target.mProgressCurrentNumTv = Utils.findRequiredViewAsType(source, R.id.quiz_current_true_num_tv, "field 'mProgressCurrentNumTv'", TextView.class);
    target.mProgressTotalNumTv = Utils.findRequiredViewAsType(source, R.id.quiz_progress_total_tv, "field 'mProgressTotalNumTv'", TextView.class);
    // Both answer buttons must be SerifHeiMediumTextView instances in the layout, since a plain
    // TextView under these ids fails the class check.
    target.mAnswer1Btn = Utils.findRequiredViewAsType(source, R.id.quiz_answer1_btn, "field 'mAnswer1Btn'", SerifHeiMediumTextView.class);
    target.mAnswer2Btn = Utils.findRequiredViewAsType(source, R.id.quiz_answer2_btn, "field 'mAnswer2Btn'", SerifHeiMediumTextView.class);
    target.mFistGuideIv = Utils.findRequiredViewAsType(source, R.id.quiz_first_guide, "field 'mFistGuideIv'", ImageView.class);
    target.mReadTaskIv = Utils.findRequiredViewAsType(source, R.id.quiz_read_task_tv, "field 'mReadTaskIv'", ImageView.class);
    // The interval reward container and each of its parts get their own field, so the fragment
    // reaches each of these views directly without further lookups.
    target.mIntervalRewardRl = Utils.findRequiredViewAsType(source, R.id.interval_reward_rl, "field 'mIntervalRewardRl'", RelativeLayout.class);
    target.mIntervalRewardBg = Utils.findRequiredViewAsType(source, R.id.interval_reward_bg, "field 'mIntervalRewardBg'", ImageView.class);
    target.mIntervalRewardLl = Utils.findRequiredViewAsType(source, R.id.interval_reward_ll, "field 'mIntervalRewardLl'", LinearLayout.class);
    target.mIntervalRewardHead = Utils.findRequiredViewAsType(source, R.id.interval_reward_head, "field 'mIntervalRewardHead'", ImageView.class);
    target.mIntervalRewardName = Utils.findRequiredViewAsType(source, R.id.interval_reward_name, "field 'mIntervalRewardName'", TextView.class);
    target.mIntervalRewardPrice = Utils.findRequiredViewAsType(source, R.id.interval_reward_price, "field 'mIntervalRewardPrice'", TextView.class);
    target.imvWithdrawGold = Utils.findRequiredViewAsType(source, R.id.imv_withdraw_gold, "field 'imvWithdrawGold'", ImageView.class);
    target.imvWithdrawDiamond = Utils.findRequiredViewAsType(source, R.id.imv_withdraw_diamond, "field 'imvWithdrawDiamond'", ImageView.class);
    // The two progress bars are bound only as views; this class sets neither their max nor their
    // progress.
    target.pbGold = Utils.findRequiredViewAsType(source, R.id.pb_gold, "field 'pbGold'", ProgressBar.class);
    target.pbDiamond = Utils.findRequiredViewAsType(source, R.id.pb_diamond, "field 'pbDiamond'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local before nulling the field keeps the clearing below working while
    // making a second unbind hit the throw.
    MainQuizFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field keeps the fragment from holding these views after unbind; the fields read
    // null until a new binding assigns them.
    target.mTopScollTips1 = null;
    target.mTopScollTips2 = null;
    target.mTopScollTips3 = null;
    target.mUserImg = null;
    target.mNickname = null;
    target.mQizeNumberTv = null;
    target.mTotalTureAnswerTv = null;
    target.mQuizTitleTv = null;
    target.mTipsSwitchl = null;
    target.mLianduiShiwei = null;
    target.mLianduiGewei = null;
    target.mQuestionsLeftTv = null;
    target.mQuizProgressBar = null;
    target.mProgressPkgBtn = null;
    target.mPkgTips = null;
    target.mPkgIv = null;
    target.mProgressCurrentNumTv = null;
    target.mProgressTotalNumTv = null;
    target.mAnswer1Btn = null;
    target.mAnswer2Btn = null;
    target.mFistGuideIv = null;
    target.mReadTaskIv = null;
    target.mIntervalRewardRl = null;
    target.mIntervalRewardBg = null;
    target.mIntervalRewardLl = null;
    target.mIntervalRewardHead = null;
    target.mIntervalRewardName = null;
    target.mIntervalRewardPrice = null;
    target.imvWithdrawGold = null;
    target.imvWithdrawDiamond = null;
    target.pbGold = null;
    target.pbDiamond = null;
  }
}

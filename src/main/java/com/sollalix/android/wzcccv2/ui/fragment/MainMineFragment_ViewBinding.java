/*
 * Assigns each view field of MainMineFragment from a root view the caller passes in, looking every
 * one up by resource id and checking its class, and nulls them all again in unbind. The
 * constructor must run before the fragment touches these fields, and unbind must run at most once,
 * because a second call finds target already null and throws. Between the two calls the fragment's
 * fields refer to views inside source.
 */
package com.sollalix.android.wzcccv2.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.widget.MyStateLayout;

public class MainMineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; a null value marks the bindings as
   * already released.
   */
  private MainMineFragment target;

  /**
   * Takes the root explicitly, since there is no single-argument form here, and each lookup below
   * searches only within source.
   */
  @UiThread
  public MainMineFragment_ViewBinding(MainMineFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field from its string argument when the id is
    // missing under source or the view found is not the given class. A layout change that drops or
    // retypes one of these ids therefore stops binding at that line and leaves later fields
    // unassigned.
    target.mSettingBtn = Utils.findRequiredViewAsType(source, R.id.mine_setting_btn, "field 'mSettingBtn'", ImageView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.mine_state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.mine_user_head, "field 'mUserImg'", ImageView.class);
    target.mUserLevelTv = Utils.findRequiredViewAsType(source, R.id.mine_user_level, "field 'mUserLevelTv'", TextView.class);
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.mine_total_price_tv, "field 'mTotalPriceTv'", TextView.class);
    target.mQuizDistanceTv = Utils.findRequiredViewAsType(source, R.id.mine_quiz_distance_tv, "field 'mQuizDistanceTv'", TextView.class);
    target.mQuizPb = Utils.findRequiredViewAsType(source, R.id.mine_quiz_pb, "field 'mQuizPb'", ProgressBar.class);
    target.mWithdrawalBtn1 = Utils.findRequiredViewAsType(source, R.id.mine_withdrawal_btn1, "field 'mWithdrawalBtn1'", ImageView.class);
    // Both RecyclerView fields are bound here only as views; this class attaches no adapter or
    // layout manager.
    target.mLimitRv = Utils.findRequiredViewAsType(source, R.id.mine_luck_draw_rv, "field 'mLimitRv'", RecyclerView.class);
    target.mWithdrawRecordBtn = Utils.findRequiredViewAsType(source, R.id.main_withdraw_record_btn, "field 'mWithdrawRecordBtn'", TextView.class);
    target.mWithdrawalRv = Utils.findRequiredViewAsType(source, R.id.mine_withdrawal_rv, "field 'mWithdrawalRv'", RecyclerView.class);
    target.m03GuideIv = Utils.findRequiredViewAsType(source, R.id.mine_03_guide, "field 'm03GuideIv'", ImageView.class);
    target.mWithdrawGuideIv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_guide, "field 'mWithdrawGuideIv'", ImageView.class);
    target.mWithdrawalBtn3 = Utils.findRequiredViewAsType(source, R.id.mine_withdrawal_btn3, "field 'mWithdrawalBtn3'", ImageView.class);
    target.mWithdrawTitleTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_title_tv, "field 'mWithdrawTitleTv'", TextView.class);
    target.mStage1Iv = Utils.findRequiredViewAsType(source, R.id.mine_stage1_iv, "field 'mStage1Iv'", ImageView.class);
    target.mStage2Iv = Utils.findRequiredViewAsType(source, R.id.mine_stage2_iv, "field 'mStage2Iv'", ImageView.class);
    target.mWithdrawStagePbLayout = Utils.findRequiredViewAsType(source, R.id.mine_stage_pb_layout, "field 'mWithdrawStagePbLayout'", LinearLayout.class);
    target.mWithdrawStage1Pb = Utils.findRequiredViewAsType(source, R.id.mine_stage1_pb, "field 'mWithdrawStage1Pb'", ProgressBar.class);
    target.mWithdrawStage2Pb = Utils.findRequiredViewAsType(source, R.id.mine_stage2_pb, "field 'mWithdrawStage2Pb'", ProgressBar.class);
    target.mWithdrawStage3Pb = Utils.findRequiredViewAsType(source, R.id.mine_stage3_pb, "field 'mWithdrawStage3Pb'", ProgressBar.class);
    target.mWithdraw30Layout = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_30_layout, "field 'mWithdraw30Layout'", LinearLayout.class);
    target.mWithdraw30LevelPb = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_30_pb, "field 'mWithdraw30LevelPb'", ProgressBar.class);
    target.mWithdraw30LevelTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_30_tv, "field 'mWithdraw30LevelTv'", TextView.class);
    target.mWithdrawLevelTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_level_tv, "field 'mWithdrawLevelTv'", TextView.class);
    target.mWithdrawStageProgressTv = Utils.findRequiredViewAsType(source, R.id.mine_stage_progress_tv, "field 'mWithdrawStageProgressTv'", TextView.class);
    target.mWithdrawInfoTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_info_tv, "field 'mWithdrawInfoTv'", TextView.class);
    // The class check uses TextView.class, so the view under mine_shuoming_iv must be a TextView
    // for binding to succeed.
    target.mShuomingTv = Utils.findRequiredViewAsType(source, R.id.mine_shuoming_iv, "field 'mShuomingTv'", TextView.class);
    target.llProgress300 = Utils.findRequiredViewAsType(source, R.id.ll_progress_300, "field 'llProgress300'", LinearLayout.class);
    target.progress300 = Utils.findRequiredViewAsType(source, R.id.progress_300, "field 'progress300'", ProgressBar.class);
    target.tvProgress300 = Utils.findRequiredViewAsType(source, R.id.tv_progress_300, "field 'tvProgress300'", TextView.class);
  }

  /**
   * Subclasses that override unbind are expected to call this version so the field clearing still
   * happens.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields still be cleared after this.target is nulled. Nulling it
    // before the clearing means a repeated call reaches the throw instead of touching the fragment
    // again.
    MainMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference stops these fields from keeping the old view hierarchy
    // reachable. Fragment code that reads them after unbind sees null.
    target.mSettingBtn = null;
    target.mStateLayout = null;
    target.mUserImg = null;
    target.mUserLevelTv = null;
    target.mTotalPriceTv = null;
    target.mQuizDistanceTv = null;
    target.mQuizPb = null;
    target.mWithdrawalBtn1 = null;
    target.mLimitRv = null;
    target.mWithdrawRecordBtn = null;
    target.mWithdrawalRv = null;
    target.m03GuideIv = null;
    target.mWithdrawGuideIv = null;
    target.mWithdrawalBtn3 = null;
    target.mWithdrawTitleTv = null;
    target.mStage1Iv = null;
    target.mStage2Iv = null;
    target.mWithdrawStagePbLayout = null;
    target.mWithdrawStage1Pb = null;
    target.mWithdrawStage2Pb = null;
    target.mWithdrawStage3Pb = null;
    target.mWithdraw30Layout = null;
    target.mWithdraw30LevelPb = null;
    target.mWithdraw30LevelTv = null;
    target.mWithdrawLevelTv = null;
    target.mWithdrawStageProgressTv = null;
    target.mWithdrawInfoTv = null;
    target.mShuomingTv = null;
    target.llProgress300 = null;
    target.progress300 = null;
    target.tvProgress300 = null;
  }
}

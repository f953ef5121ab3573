/*
 * Fills the view fields of a LuckDrawDialog from its layout and clears them again in unbind(). The
 * constructor looks up twenty-six required views: eight reward slots, each a LinearLayout
 * background plus two TextViews, then a start ImageView and a countdown TextView. unbind() nulls
 * the same fields and the stored target, and it may run only once per binding.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollalix.android.wzcccv2.R;

public class LuckDrawDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind() and null afterwards, which is how a second unbind() is detected.
   */
  private LuckDrawDialog target;

  @UiThread
  public LuckDrawDialog_ViewBinding(LuckDrawDialog target) {
    // Uses the dialog's window decor view as the search root. The dialog's content view must
    // therefore already be set, and getWindow() must not return null, before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckDrawDialog_ViewBinding(LuckDrawDialog target, View source) {
    this.target = target;

    // Each slot N maps luck_draw_bgN_iv, luck_draw_rewardN_iv and luck_draw_rewardN_tv to mBgNIv,
    // mRewardNIv and mRewardNTv. Every lookup is required and cast-checked, so a missing id, or a
    // layout view that is not the asked class (mReward1Iv must be a TextView), throws at bind time
    // rather than later.
    target.mBg1Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_bg1_iv, "field 'mBg1Iv'", LinearLayout.class);
    target.mReward1Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward1_iv, "field 'mReward1Iv'", TextView.class);
    target.mReward1Tv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward1_tv, "field 'mReward1Tv'", TextView.class);
    target.mBg2Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_bg2_iv, "field 'mBg2Iv'", LinearLayout.class);
    target.mReward2Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward2_iv, "field 'mReward2Iv'", TextView.class);
    target.mReward2Tv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward2_tv, "field 'mReward2Tv'", TextView.class);
    target.mBg3Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_bg3_iv, "field 'mBg3Iv'", LinearLayout.class);
    target.mReward3Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward3_iv, "field 'mReward3Iv'", TextView.class);
    target.mReward3Tv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward3_tv, "field 'mReward3Tv'", TextView.class);
    target.mBg4Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_bg4_iv, "field 'mBg4Iv'", LinearLayout.class);
    target.mReward4Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward4_iv, "field 'mReward4Iv'", TextView.class);
    target.mReward4Tv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward4_tv, "field 'mReward4Tv'", TextView.class);
    target.mBg5Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_bg5_iv, "field 'mBg5Iv'", LinearLayout.class);
    target.mReward5Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward5_iv, "field 'mReward5Iv'", TextView.class);
    target.mReward5Tv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward5_tv, "field 'mReward5Tv'", TextView.class);
    target.mBg6Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_bg6_iv, "field 'mBg6Iv'", LinearLayout.class);
    target.mReward6Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward6_iv, "field 'mReward6Iv'", TextView.class);
    target.mReward6Tv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward6_tv, "field 'mReward6Tv'", TextView.class);
    target.mBg7Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_bg7_iv, "field 'mBg7Iv'", LinearLayout.class);
    target.mReward7Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward7_iv, "field 'mReward7Iv'", TextView.class);
    target.mReward7Tv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward7_tv, "field 'mReward7Tv'", TextView.class);
    target.mBg8Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_bg8_iv, "field 'mBg8Iv'", LinearLayout.class);
    target.mReward8Iv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward8_iv, "field 'mReward8Iv'", TextView.class);
    target.mReward8Tv = Utils.findRequiredViewAsType(source, R.id.luck_draw_reward8_tv, "field 'mReward8Tv'", TextView.class);
    // Unlike the reward fields, the start control is bound as an ImageView, so the view at this id
    // must be an ImageView or a subclass of it.
    target.mStartBtn = Utils.findRequiredViewAsType(source, R.id.luck_draw_start_btn, "field 'mStartBtn'", ImageView.class);
    target.mCoutDownTv = Utils.findRequiredViewAsType(source, R.id.luck_draw_cout_down_tv, "field 'mCoutDownTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckDrawDialog target = this.target;
    // A second call throws instead of silently succeeding, because the first call already dropped
    // the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding no longer keeps the dialog reachable.
    this.target = null;

    // Nulls every field that the constructor set, in the same order, so the dialog stops
    // referencing its views. Any dialog code that touches these fields after unbind() gets null.
    target.mBg1Iv = null;
    target.mReward1Iv = null;
    target.mReward1Tv = null;
    target.mBg2Iv = null;
    target.mReward2Iv = null;
    target.mReward2Tv = null;
    target.mBg3Iv = null;
    target.mReward3Iv = null;
    target.mReward3Tv = null;
    target.mBg4Iv = null;
    target.mReward4Iv = null;
    target.mReward4Tv = null;
    target.mBg5Iv = null;
    target.mReward5Iv = null;
    target.mReward5Tv = null;
    target.mBg6Iv = null;
    target.mReward6Iv = null;
    target.mReward6Tv = null;
    target.mBg7Iv = null;
    target.mReward7Iv = null;
    target.mReward7Tv = null;
    target.mBg8Iv = null;
    target.mReward8Iv = null;
    target.mReward8Tv = null;
    target.mStartBtn = null;
    target.mCoutDownTv = null;
  }
}

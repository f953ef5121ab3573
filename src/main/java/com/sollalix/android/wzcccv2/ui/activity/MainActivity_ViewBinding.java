/*
 * Looks up the views of MainActivity's layout by resource id and assigns them to the activity's
 * fields. These cover the status and title bars, price and tips texts, the notice area, the
 * ViewPager with its MagicIndicator tab strip, badge dots and a Lottie reward animation. Four
 * views get debounced listeners that all call the same MainActivity.OnClick, which must tell them
 * apart by view id: the total price icon, the to-mine layout, the envelopes button and the
 * feedback button. unbind undoes both the field assignments and the listeners and may run only
 * once.
 */
package com.sollalix.android.wzcccv2.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sollalix.android.wzcccv2.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind reads it to reject a second call.
   */
  private MainActivity target;

  /**
   * Each of the four View fields holds one clickable view so unbind can remove its listener, one
   * field per view wired to OnClick.
   */
  private View view2131297265;

  private View view2131297103;

  private View view2131297217;

  private View view2131297095;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Passes the window's decor view as the search root, which only holds the layout after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is absent from source or the view has another type. A layout change that drops or retypes
    // any of these ids therefore fails here rather than later with a null field.
    target.mSystemBar = Utils.findRequiredViewAsType(source, R.id.system_bar, "field 'mSystemBar'", RelativeLayout.class);
    target.mTopTipsRl = Utils.findRequiredViewAsType(source, R.id.quiz_top_tips_rl, "field 'mTopTipsRl'", LinearLayout.class);
    target.mTopTipsPrice1Tv = Utils.findRequiredViewAsType(source, R.id.main_top_tips_price1_tv, "field 'mTopTipsPrice1Tv'", TextView.class);
    target.mTopTipsPrice2Tv = Utils.findRequiredViewAsType(source, R.id.main_top_tips_price2_tv, "field 'mTopTipsPrice2Tv'", TextView.class);
    target.mTitleWithdrawTipsIv = Utils.findRequiredViewAsType(source, R.id.main_withdraw_tips_iv, "field 'mTitleWithdrawTipsIv'", ImageView.class);
    target.mNotifiLayout = Utils.findRequiredViewAsType(source, R.id.quiz_notifi_layout, "field 'mNotifiLayout'", LinearLayout.class);
    target.mNotifiContent = Utils.findRequiredViewAsType(source, R.id.quiz_notifi_content, "field 'mNotifiContent'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
    // Clickable views are found with findRequiredView first and then cast, because the same
    // instance is needed for the field, for the stored reference and for the listener.
    view = Utils.findRequiredView(source, R.id.quiz_total_price_iv, "field 'mTotalPriceIv' and method 'OnClick'");
    target.mTotalPriceIv = Utils.castView(view, R.id.quiz_total_price_iv, "field 'mTotalPriceIv'", ImageView.class);
    view2131297265 = view;
    // DebouncingOnClickListener passes only the first of clicks arriving in quick succession to
    // doClick, and forwards the clicked view so OnClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_to_mine_layout, "field 'mToMineLayout' and method 'OnClick'");
    target.mToMineLayout = Utils.castView(view, R.id.main_to_mine_layout, "field 'mToMineLayout'", LinearLayout.class);
    view2131297103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.quiz_total_price_tv, "field 'mTotalPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qize_envelopes_btn, "field 'mEnvelopesBtn' and method 'OnClick'");
    target.mEnvelopesBtn = Utils.castView(view, R.id.qize_envelopes_btn, "field 'mEnvelopesBtn'", ImageView.class);
    view2131297217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mPkgDotTv = Utils.findRequiredViewAsType(source, R.id.main_pkg_dot, "field 'mPkgDotTv'", TextView.class);
    target.mTitleBarGreen = Utils.findRequiredViewAsType(source, R.id.title_bar_green, "field 'mTitleBarGreen'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.main_geen_feedback, "field 'mFeedbackBtn' and method 'OnClick'");
    target.mFeedbackBtn = Utils.castView(view, R.id.main_geen_feedback, "field 'mFeedbackBtn'", ImageView.class);
    view2131297095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mVp = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'mVp'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'mTabLayout'", RelativeLayout.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.main_tab, "field 'mTab'", MagicIndicator.class);
    target.mTaskDot = Utils.findRequiredViewAsType(source, R.id.main_task_dot, "field 'mTaskDot'", TextView.class);
    target.mMineDot = Utils.findRequiredViewAsType(source, R.id.main_mine_dot, "field 'mMineDot'", TextView.class);
    target.mRewardPkgAnim = Utils.findRequiredViewAsType(source, R.id.quiz_reward_pkg_anim, "field 'mRewardPkgAnim'", LottieAnimationView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Copying target into a local and clearing the field before any other work makes a second
    // unbind throw instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to views of the old layout.
    target.mSystemBar = null;
    target.mTopTipsRl = null;
    target.mTopTipsPrice1Tv = null;
    target.mTopTipsPrice2Tv = null;
    target.mTitleWithdrawTipsIv = null;
    target.mNotifiLayout = null;
    target.mNotifiContent = null;
    target.mTitleBar = null;
    target.mTotalPriceIv = null;
    target.mToMineLayout = null;
    target.mTotalPriceTv = null;
    target.mEnvelopesBtn = null;
    target.mPkgDotTv = null;
    target.mTitleBarGreen = null;
    target.mFeedbackBtn = null;
    target.mVp = null;
    target.mTabLayout = null;
    target.mTab = null;
    target.mTaskDot = null;
    target.mMineDot = null;
    target.mRewardPkgAnim = null;
    target.rlMain = null;

    // Listeners are removed before the view references are dropped, since each anonymous listener
    // holds the captured target activity.
    view2131297265.setOnClickListener(null);
    view2131297265 = null;
    view2131297103.setOnClickListener(null);
    view2131297103 = null;
    view2131297217.setOnClickListener(null);
    view2131297217 = null;
    view2131297095.setOnClickListener(null);
    view2131297095 = null;
  }
}

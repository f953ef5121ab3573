/*
 * Binds FlipCardDialog's view fields to views in its layout by id, and clears them again in
 * unbind(). The one-argument constructor searches under the dialog window's decor view, so the
 * dialog must already have a window holding its content. The two-argument form accepts any root
 * view. Each lookup needs the view to exist and to have the stated type; otherwise Butter Knife
 * throws an exception whose message includes the quoted field name.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollalix.android.wzcccv2.R;

/**
 * Holds the dialog only from construction until unbind(); a null target marks the binding as
 * already cleared.
 */
public class FlipCardDialog_ViewBinding implements Unbinder {
  private FlipCardDialog target;

  @UiThread
  public FlipCardDialog_ViewBinding(FlipCardDialog target) {
    // Uses the decor view as the root, so ids are searched across the dialog's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlipCardDialog_ViewBinding(FlipCardDialog target, View source) {
    this.target = target;

    // The three flip cards share one pattern: a main container holding a front view and a back
    // view, numbered 1 to 3 in both the id and the field name.
    target.mMainContainer1 = Utils.findRequiredViewAsType(source, R.id.flip_main_container_1, "field 'mMainContainer1'", RelativeLayout.class);
    target.mCardFront1 = Utils.findRequiredViewAsType(source, R.id.flip_card_front1, "field 'mCardFront1'", RelativeLayout.class);
    target.mCardBack1 = Utils.findRequiredViewAsType(source, R.id.flip_card_back1, "field 'mCardBack1'", RelativeLayout.class);
    target.mMainContainer2 = Utils.findRequiredViewAsType(source, R.id.flip_main_container_2, "field 'mMainContainer2'", RelativeLayout.class);
    target.mCardFront2 = Utils.findRequiredViewAsType(source, R.id.flip_card_front2, "field 'mCardFront2'", RelativeLayout.class);
    target.mCardBack2 = Utils.findRequiredViewAsType(source, R.id.flip_card_back2, "field 'mCardBack2'", RelativeLayout.class);
    target.mMainContainer3 = Utils.findRequiredViewAsType(source, R.id.flip_main_container_3, "field 'mMainContainer3'", RelativeLayout.class);
    target.mCardFront3 = Utils.findRequiredViewAsType(source, R.id.flip_card_front3, "field 'mCardFront3'", RelativeLayout.class);
    target.mCardBack3 = Utils.findRequiredViewAsType(source, R.id.flip_card_back3, "field 'mCardBack3'", RelativeLayout.class);
    target.mAnimBg = Utils.findRequiredViewAsType(source, R.id.flip_anim_bg, "field 'mAnimBg'", ImageView.class);
    target.mEndView = Utils.findRequiredViewAsType(source, R.id.flip_end_view, "field 'mEndView'", RelativeLayout.class);

    // The class argument must match the layout element. For example, if bt_start were declared as
    // an ImageView in the XML, this binding would throw when the dialog is bound.
    target.imvUser = Utils.findRequiredViewAsType(source, R.id.imv_user, "field 'imvUser'", ImageView.class);
    target.imvTitle = Utils.findRequiredViewAsType(source, R.id.imv_title, "field 'imvTitle'", ImageView.class);
    target.tvAmount1 = Utils.findRequiredViewAsType(source, R.id.tv_amount1, "field 'tvAmount1'", TextView.class);
    target.tvAmount2 = Utils.findRequiredViewAsType(source, R.id.tv_amount2, "field 'tvAmount2'", TextView.class);
    target.tvAmount3 = Utils.findRequiredViewAsType(source, R.id.tv_amount3, "field 'tvAmount3'", TextView.class);
    target.imvOpenTitle = Utils.findRequiredViewAsType(source, R.id.imv_open_title, "field 'imvOpenTitle'", ImageView.class);
    target.imvAmountTip = Utils.findRequiredViewAsType(source, R.id.imv_amount_tip, "field 'imvAmountTip'", ImageView.class);
    target.btStart = Utils.findRequiredViewAsType(source, R.id.bt_start, "field 'btStart'", Button.class);

    target.llCountdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'llCountdown'", LinearLayout.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlipCardDialog target = this.target;
    // The target is read into a local and the field is nulled before the views are cleared. A
    // second unbind() therefore fails fast instead of touching the dialog again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the dialog's references to its views; after this, dialog code that
    // reads these fields gets null.
    target.mMainContainer1 = null;
    target.mCardFront1 = null;
    target.mCardBack1 = null;
    target.mMainContainer2 = null;
    target.mCardFront2 = null;
    target.mCardBack2 = null;
    target.mMainContainer3 = null;
    target.mCardFront3 = null;
    target.mCardBack3 = null;
    target.mAnimBg = null;
    target.mEndView = null;

    target.imvUser = null;
    target.imvTitle = null;
    target.tvAmount1 = null;
    target.tvAmount2 = null;
    target.tvAmount3 = null;
    target.imvOpenTitle = null;
    target.imvAmountTip = null;
    target.btStart = null;

    target.llCountdown = null;
    target.tvCountdown = null;

    target.tvMoney = null;
  }
}

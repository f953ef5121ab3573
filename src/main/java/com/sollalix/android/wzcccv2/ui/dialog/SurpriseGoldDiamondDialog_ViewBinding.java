/*
 * Looks up twenty-two views of the dialog by resource id, stores each in a field of the dialog,
 * and sets those fields back to null on unbind. All lookups happen in the constructor, so every
 * view must already exist under the given source view. Unbind can succeed only once per instance;
 * after that the dialog's view fields are null and this object no longer refers to the dialog.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollalix.android.wzcccv2.R;

public class SurpriseGoldDiamondDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. Null means the bindings are cleared, and
   * unbind uses that to reject a second call.
   */
  private SurpriseGoldDiamondDialog target;

  /**
   * Searches from the dialog window's decor view, so the dialog's content must be set before this
   * runs. Otherwise the required lookups below throw.
   */
  @UiThread
  public SurpriseGoldDiamondDialog_ViewBinding(SurpriseGoldDiamondDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SurpriseGoldDiamondDialog_ViewBinding(SurpriseGoldDiamondDialog target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing or the
    // view is not the given class. So a layout that drops or retypes one of these views fails
    // here, not later with a null field.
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
    target.imvUser = Utils.findRequiredViewAsType(source, R.id.imv_user, "field 'imvUser'", ImageView.class);
    target.imvTitle = Utils.findRequiredViewAsType(source, R.id.imv_title, "field 'imvTitle'", ImageView.class);
    target.tvAmount1 = Utils.findRequiredViewAsType(source, R.id.tv_amount1, "field 'tvAmount1'", TextView.class);
    target.tvAmount2 = Utils.findRequiredViewAsType(source, R.id.tv_amount2, "field 'tvAmount2'", TextView.class);
    target.tvAmount3 = Utils.findRequiredViewAsType(source, R.id.tv_amount3, "field 'tvAmount3'", TextView.class);
    target.tvAmountTip = Utils.findRequiredViewAsType(source, R.id.tv_amount_tip, "field 'tvAmountTip'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.llCountdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'llCountdown'", LinearLayout.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.imvOpenBg = Utils.findRequiredViewAsType(source, R.id.imv_open_bg, "field 'imvOpenBg'", ImageView.class);
    target.tvSelectAmount = Utils.findRequiredViewAsType(source, R.id.tv_select_amount, "field 'tvSelectAmount'", TextView.class);
  }

  /**
   * Annotated CallSuper, so any override must call this to clear the fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    SurpriseGoldDiamondDialog target = this.target;
    // Second and later calls fail loudly because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this instance cannot unbind the same dialog twice.
    this.target = null;

    // Nulling every field drops the dialog's references to the view hierarchy. Dialog code that
    // reads these fields after unbind gets null.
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
    target.tvAmountTip = null;
    target.tvNext = null;
    target.llCountdown = null;
    target.tvCountdown = null;
    target.imvOpenBg = null;
    target.tvSelectAmount = null;
  }
}

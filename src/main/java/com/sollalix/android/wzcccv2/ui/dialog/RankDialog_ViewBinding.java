/*
 * Connects each view field of RankDialog to the view with its id, found under a root view, and
 * clears those fields again on unbind. findRequiredViewAsType throws an exception naming the field
 * if an id is missing or its view has the wrong type. The dialog layout must therefore hold all
 * twelve views.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollalix.android.wzcccv2.R;

public class RankDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; it is null once unbind has run.
   */
  private RankDialog target;

  @UiThread
  public RankDialog_ViewBinding(RankDialog target) {
    // Uses the window's decor view as the root, so the dialog's content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankDialog_ViewBinding(RankDialog target, View source) {
    this.target = target;

    target.llTitle1 = Utils.findRequiredViewAsType(source, R.id.ll_title1, "field 'llTitle1'", LinearLayout.class);
    target.llTitle2 = Utils.findRequiredViewAsType(source, R.id.ll_title2, "field 'llTitle2'", LinearLayout.class);
    target.rvRank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rvRank'", RecyclerView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.itemFirst = Utils.findRequiredViewAsType(source, R.id.item_first, "field 'itemFirst'", RelativeLayout.class);
    target.itemLast = Utils.findRequiredViewAsType(source, R.id.item_last, "field 'itemLast'", RelativeLayout.class);
    target.imvTitleLast = Utils.findRequiredViewAsType(source, R.id.imv_title_last, "field 'imvTitleLast'", ImageView.class);
    target.btStart = Utils.findRequiredViewAsType(source, R.id.bt_start, "field 'btStart'", Button.class);
    target.imvUserHead = Utils.findRequiredViewAsType(source, R.id.imv_user_head, "field 'imvUserHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankDialog target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views. Code that touches them afterwards, such as the
    // countdown tick, must check for null.
    target.llTitle1 = null;
    target.llTitle2 = null;
    target.rvRank = null;
    target.tvTip = null;
    target.tvNum = null;
    target.itemFirst = null;
    target.itemLast = null;
    target.imvTitleLast = null;
    target.btStart = null;
    target.imvUserHead = null;
    target.tvUserName = null;
    target.tvProgress = null;
  }
}

/*
 * Connects a WithdrawalHolder to its row's background layout, tag image and amount text by id
 * under the given root, and nulls those three fields on unbind. Each lookup throws if the view is
 * missing or of another class, and unbind throws if called after the bindings were already
 * cleared.
 */
package com.sollalix.android.wzcccv2.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollalix.android.wzcccv2.R;

public class MineWithdrawalAdapter$WithdrawalHolder_ViewBinding implements Unbinder {
  private MineWithdrawalAdapter.WithdrawalHolder target;

  @UiThread
  public MineWithdrawalAdapter$WithdrawalHolder_ViewBinding(
      MineWithdrawalAdapter.WithdrawalHolder target, View source) {
    this.target = target;

    target.mBg = Utils.findRequiredViewAsType(source, R.id.item_mine_withdrawal_bg, "field 'mBg'", RelativeLayout.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.item_mine_withdrawal_tag, "field 'mTag'", ImageView.class);
    target.mTextTv = Utils.findRequiredViewAsType(source, R.id.item_mine_withdrawal_tv, "field 'mTextTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineWithdrawalAdapter.WithdrawalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.mBg = null;
    target.mTag = null;
    target.mTextTv = null;
  }
}

/*
 * ButterKnife view binding for MoneyTip2Dialog. The constructor finds each bound view by id and
 * stores it in the dialog's package-private fields, and unbind() clears those fields again.
 * findRequiredViewAsType throws when an id is missing or the view has another type, and it uses
 * the quoted field description in the message.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollalix.android.wzcccv2.R;

public class MoneyTip2Dialog_ViewBinding implements Unbinder {
  private MoneyTip2Dialog target;

  @UiThread
  public MoneyTip2Dialog_ViewBinding(MoneyTip2Dialog target) {
    // Searches from the window's decor view, so the dialog's layout must already be set on the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyTip2Dialog_ViewBinding(MoneyTip2Dialog target, View source) {
    this.target = target;

    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.btStart = Utils.findRequiredViewAsType(source, R.id.bt_start, "field 'btStart'", Button.class);
    target.tvUserWxName = Utils.findRequiredViewAsType(source, R.id.tv_user_wx_name, "field 'tvUserWxName'", TextView.class);
    target.imvUser = Utils.findRequiredViewAsType(source, R.id.imv_user, "field 'imvUser'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyTip2Dialog target = this.target;
    // The target is cleared before the fields, so a second unbind() throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.tvTip = null;
    target.btStart = null;
    target.tvUserWxName = null;
    target.imvUser = null;
  }
}

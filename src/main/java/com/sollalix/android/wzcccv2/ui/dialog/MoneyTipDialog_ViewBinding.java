/*
 * ButterKnife view binding for MoneyTipDialog. The constructor looks up the five bound views by id
 * and writes them into the dialog's fields, and unbind() sets those fields back to null. Each
 * lookup throws if the id is missing or the view has another type, and the quoted field name
 * appears in that error.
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

public class MoneyTipDialog_ViewBinding implements Unbinder {

    private MoneyTipDialog target;

    @UiThread
    public MoneyTipDialog_ViewBinding(MoneyTipDialog target) {

        // With no source view given, views are searched under the window's decor view, so the
        // layout must be set on the window first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoneyTipDialog_ViewBinding(MoneyTipDialog target, View source) {
        this.target = target;

        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.btStart = Utils.findRequiredViewAsType(source, R.id.bt_start, "field 'btStart'", Button.class);
        target.tvMoney = Utils.findRequiredViewAsType(source,R.id.tv_money,"field 'tvMoney'",TextView.class);
        target.imvTitle = Utils.findRequiredViewAsType(source, R.id.imv_title, "field 'imvTitle'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MoneyTipDialog target = this.target;
        // Clearing target before the fields makes a repeated unbind() throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContent = null;
        target.tvTip = null;
        target.btStart = null;
        target.tvMoney = null;
        target.imvTitle = null;
    }

}

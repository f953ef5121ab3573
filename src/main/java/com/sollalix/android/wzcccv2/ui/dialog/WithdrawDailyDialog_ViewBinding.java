/*
 * Binds WithdrawDailyDialog's close button and the text, state text and button of its 100-answer
 * and 200-answer tiers from its layout by resource ID. unbind() sets those seven fields back to
 * null. Construction throws if any of these views is missing or of the wrong class, and calling
 * unbind a second time throws.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollalix.android.wzcccv2.R;

public class WithdrawDailyDialog_ViewBinding implements Unbinder {
    /**
     * The bound dialog; unbind sets it to null, which marks this binding as already used.
     */
    private WithdrawDailyDialog target;

    @UiThread
    public WithdrawDailyDialog_ViewBinding(WithdrawDailyDialog target) {
        // Looks in the dialog window's decor view, so the dialog's layout must already be set
        // before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawDailyDialog_ViewBinding(WithdrawDailyDialog target, View source) {
        this.target = target;

        // Each required lookup throws with the quoted field name in its message if the ID is
        // absent under source or the view does not match the requested class.
        target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.dialog_close, "field 'mCloseBtn'", ImageView.class);
        target.mDailyAnswer100Tv = Utils.findRequiredViewAsType(source, R.id.daily_answer100_tv, "field 'mDailyAnswer100Tv'", TextView.class);
        target.mDailyAnswer100StateTv = Utils.findRequiredViewAsType(source, R.id.daily_answer100_state_tv, "field 'mDailyAnswer100StateTv'", TextView.class);
        target.mDailyAnswer100Btn = Utils.findRequiredViewAsType(source, R.id.daily_answer100_btn, "field 'mDailyAnswer100Btn'", ImageView.class);
        target.mDailyAnswer200Tv = Utils.findRequiredViewAsType(source, R.id.daily_answer200_tv, "field 'mDailyAnswer200Tv'", TextView.class);
        target.mDailyAnswer200StateTv = Utils.findRequiredViewAsType(source, R.id.daily_answer200_state_tv, "field 'mDailyAnswer200StateTv'", TextView.class);
        target.mDailyAnswer200Btn = Utils.findRequiredViewAsType(source, R.id.daily_answer200_btn, "field 'mDailyAnswer200Btn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawDailyDialog target = this.target;
        // Guards against a repeated unbind, which would otherwise pass silently after target was
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the dialog's hold on its views; dialog code that runs after
        // this sees null.
        target.mCloseBtn = null;
        target.mDailyAnswer100Tv = null;
        target.mDailyAnswer100StateTv = null;
        target.mDailyAnswer100Btn = null;
        target.mDailyAnswer200Tv = null;
        target.mDailyAnswer200StateTv = null;
        target.mDailyAnswer200Btn = null;
    }
}

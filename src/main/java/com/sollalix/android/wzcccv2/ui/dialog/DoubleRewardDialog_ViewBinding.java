/*
 * ButterKnife binder that finds the three views of DoubleRewardDialog by id, stores them in its
 * package-visible fields, and nulls them again on unbind.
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

public class DoubleRewardDialog_ViewBinding implements Unbinder {
    private DoubleRewardDialog target;

    @UiThread
    public DoubleRewardDialog_ViewBinding(DoubleRewardDialog target) {
        // Searches under the dialog window's decor view, so the window must exist and already hold
        // the inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DoubleRewardDialog_ViewBinding(DoubleRewardDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class.
        target.mDoubleValueTv = Utils.findRequiredViewAsType(source, R.id.double_value_tv, "field 'mDoubleValueTv'", TextView.class);
        target.mRewardTv = Utils.findRequiredViewAsType(source, R.id.double_reward_tv, "field 'mRewardTv'", TextView.class);
        target.imvRewardType = Utils.findRequiredViewAsType(source, R.id.imv_reward_type, "field 'imvRewardType'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoubleRewardDialog target = this.target;
        // A second unbind throws, because target was already set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDoubleValueTv = null;
        target.mRewardTv = null;
        target.imvRewardType = null;
    }
}

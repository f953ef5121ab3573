/*
 * Binds TaskRewardDialog's price text, reward button and close button from its layout by resource
 * ID, and unbind() sets all three back to null. A view that is missing or of the wrong class makes
 * construction throw, and calling unbind a second time throws.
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

public class TaskRewardDialog_ViewBinding implements Unbinder {
    private TaskRewardDialog target;

    @UiThread
    public TaskRewardDialog_ViewBinding(TaskRewardDialog target) {
        // Looks in the dialog window's decor view, so the dialog's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskRewardDialog_ViewBinding(TaskRewardDialog target, View source) {
        this.target = target;

        target.mRewardPriceTv = Utils.findRequiredViewAsType(source, R.id.task_reward_tv, "field 'mRewardPriceTv'", TextView.class);
        target.mRewardBtn = Utils.findRequiredViewAsType(source, R.id.task_reward_btn, "field 'mRewardBtn'", ImageView.class);
        target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.task_cancle_btn, "field 'mCancleBtn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskRewardDialog target = this.target;
        // The first unbind cleared target, so a second call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRewardPriceTv = null;
        target.mRewardBtn = null;
        target.mCancleBtn = null;
    }
}

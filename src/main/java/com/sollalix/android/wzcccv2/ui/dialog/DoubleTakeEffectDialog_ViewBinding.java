/*
 * ButterKnife binder that assigns the LottieAnimationView with id lottieView to
 * DoubleTakeEffectDialog and nulls it on unbind.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sollalix.android.wzcccv2.R;

public class DoubleTakeEffectDialog_ViewBinding implements Unbinder {
    private DoubleTakeEffectDialog target;

    @UiThread
    public DoubleTakeEffectDialog_ViewBinding(DoubleTakeEffectDialog target) {
        // Uses the window's decor view as the lookup root, so the dialog's content must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DoubleTakeEffectDialog_ViewBinding(DoubleTakeEffectDialog target, View source) {
        this.target = target;

        // Throws if lottieView is missing from the layout or is not a LottieAnimationView.
        target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottieView, "field 'lottieView'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoubleTakeEffectDialog target = this.target;
        // Fails fast if the bindings were already cleared, so a double unbind is caught at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lottieView = null;
    }
}

/*
 * Binds the views of the surprise-package dialog's layout to that dialog's fields and later clears
 * them. A constructor looks up each view by its resource ID inside a root view, checks its class
 * and stores it in the matching field of the dialog. The views cover three flip cards, each with a
 * container, a front and a back, plus the amount, countdown, button and background views. unbind()
 * sets every field back to null and can run only once per binding object, so the binding must be
 * built after the layout is in place and unbound at most once.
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

public class SurprisePkgDialog_ViewBinding implements Unbinder {
    /**
     * The dialog whose fields this object filled; unbind sets it to null, and that null is how a
     * second unbind is detected.
     */
    private SurprisePkgDialog target;

    @UiThread
    public SurprisePkgDialog_ViewBinding(SurprisePkgDialog target) {
        // Searches the dialog window's decor view, so the dialog's layout must already be set in
        // its window; otherwise the first required lookup below throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SurprisePkgDialog_ViewBinding(SurprisePkgDialog target, View source) {
        this.target = target;

        // Each lookup finds the view by ID under source, checks it against the given class and
        // assigns it to the dialog's field. A missing view or a view of the wrong type throws, and
        // the quoted field name appears in the message, so the layout must contain all 23 of these
        // IDs.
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
        target.btStart = Utils.findRequiredViewAsType(source, R.id.bt_start, "field 'btStart'", Button.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
        target.llCountdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'llCountdown'", LinearLayout.class);
        target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
        target.imvOpenBg = Utils.findRequiredViewAsType(source, R.id.imv_open_bg, "field 'imvOpenBg'", ImageView.class);
        target.tvSelectAmount = Utils.findRequiredViewAsType(source, R.id.tv_select_amount, "field 'tvSelectAmount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SurprisePkgDialog target = this.target;
        // Calling unbind a second time fails loudly instead of doing nothing, because the first
        // call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting every field to null drops the dialog's references to its views, so any dialog
        // code that reads these fields after unbind gets null.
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
        target.btStart = null;
        target.tvNext = null;
        target.llCountdown = null;
        target.tvCountdown = null;
        target.imvOpenBg = null;
        target.tvSelectAmount = null;
    }
}

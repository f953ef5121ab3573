/*
 * ButterKnife binder for EnvelopesDialog. It finds one back control plus ten numbered slots and
 * assigns them to the dialog's package-visible fields, 41 views in all. Each slot is a
 * RelativeLayout container, an ImageView, a time TextView and a ProgressBar. Slot n uses the ids
 * envelopes_rln, envelopes_ivn, envelopes_time_tvn and envelopes_pbn. Every lookup is required, so
 * the layout must hold each id with a compatible view type or construction throws. unbind clears
 * the same 41 fields and leaves the binder unusable.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollalix.android.wzcccv2.R;

public class EnvelopesDialog_ViewBinding implements Unbinder {
    private EnvelopesDialog target;

    /**
     * Convenience entry point for a dialog. The window's decor view is the root under which every
     * id is searched, so the window must already hold the inflated layout.
     */
    @UiThread
    public EnvelopesDialog_ViewBinding(EnvelopesDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in field order and stop with an exception at the first missing or mistyped id.
     * Fields bound before that id keep their views.
     */
    @UiThread
    public EnvelopesDialog_ViewBinding(EnvelopesDialog target, View source) {
        this.target = target;

        // The back control must be a LinearLayout or a subclass of it, since the found view is
        // cast to that type.
        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", LinearLayout.class);
        // Slot 1. Each slot is four lookups in a fixed order: container, image, time text,
        // progress bar.
        target.mEnvelopes1 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl1, "field 'mEnvelopes1'", RelativeLayout.class);
        target.mEnvelopesIv1 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv1, "field 'mEnvelopesIv1'", ImageView.class);
        target.mEnvelopesTimeTv1 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv1, "field 'mEnvelopesTimeTv1'", TextView.class);
        target.mEnvelopesPb1 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb1, "field 'mEnvelopesPb1'", ProgressBar.class);
        // Slot 2 follows the same four-view pattern. The numeric suffix of every id must match the
        // field number, or the views of one slot would land in another slot's fields.
        target.mEnvelopes2 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl2, "field 'mEnvelopes2'", RelativeLayout.class);
        target.mEnvelopesIv2 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv2, "field 'mEnvelopesIv2'", ImageView.class);
        target.mEnvelopesTimeTv2 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv2, "field 'mEnvelopesTimeTv2'", TextView.class);
        target.mEnvelopesPb2 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb2, "field 'mEnvelopesPb2'", ProgressBar.class);
        target.mEnvelopes3 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl3, "field 'mEnvelopes3'", RelativeLayout.class);
        target.mEnvelopesIv3 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv3, "field 'mEnvelopesIv3'", ImageView.class);
        target.mEnvelopesTimeTv3 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv3, "field 'mEnvelopesTimeTv3'", TextView.class);
        target.mEnvelopesPb3 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb3, "field 'mEnvelopesPb3'", ProgressBar.class);
        target.mEnvelopes4 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl4, "field 'mEnvelopes4'", RelativeLayout.class);
        target.mEnvelopesIv4 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv4, "field 'mEnvelopesIv4'", ImageView.class);
        target.mEnvelopesTimeTv4 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv4, "field 'mEnvelopesTimeTv4'", TextView.class);
        target.mEnvelopesPb4 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb4, "field 'mEnvelopesPb4'", ProgressBar.class);
        // Slot 5, the midpoint. Slots 1 to 10 are bound one after another with no gaps, so all ten
        // groups must exist in the layout even if a screen shows fewer.
        target.mEnvelopes5 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl5, "field 'mEnvelopes5'", RelativeLayout.class);
        target.mEnvelopesIv5 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv5, "field 'mEnvelopesIv5'", ImageView.class);
        target.mEnvelopesTimeTv5 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv5, "field 'mEnvelopesTimeTv5'", TextView.class);
        target.mEnvelopesPb5 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb5, "field 'mEnvelopesPb5'", ProgressBar.class);
        target.mEnvelopes6 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl6, "field 'mEnvelopes6'", RelativeLayout.class);
        target.mEnvelopesIv6 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv6, "field 'mEnvelopesIv6'", ImageView.class);
        target.mEnvelopesTimeTv6 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv6, "field 'mEnvelopesTimeTv6'", TextView.class);
        target.mEnvelopesPb6 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb6, "field 'mEnvelopesPb6'", ProgressBar.class);
        target.mEnvelopes7 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl7, "field 'mEnvelopes7'", RelativeLayout.class);
        target.mEnvelopesIv7 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv7, "field 'mEnvelopesIv7'", ImageView.class);
        target.mEnvelopesTimeTv7 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv7, "field 'mEnvelopesTimeTv7'", TextView.class);
        target.mEnvelopesPb7 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb7, "field 'mEnvelopesPb7'", ProgressBar.class);
        target.mEnvelopes8 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl8, "field 'mEnvelopes8'", RelativeLayout.class);
        target.mEnvelopesIv8 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv8, "field 'mEnvelopesIv8'", ImageView.class);
        target.mEnvelopesTimeTv8 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv8, "field 'mEnvelopesTimeTv8'", TextView.class);
        target.mEnvelopesPb8 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb8, "field 'mEnvelopesPb8'", ProgressBar.class);
        target.mEnvelopes9 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl9, "field 'mEnvelopes9'", RelativeLayout.class);
        target.mEnvelopesIv9 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv9, "field 'mEnvelopesIv9'", ImageView.class);
        target.mEnvelopesTimeTv9 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv9, "field 'mEnvelopesTimeTv9'", TextView.class);
        target.mEnvelopesPb9 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb9, "field 'mEnvelopesPb9'", ProgressBar.class);
        // Slot 10 is the last and the only one with a two-digit suffix. An eleventh slot would
        // need a new field group in EnvelopesDialog plus matching lines here and in unbind.
        target.mEnvelopes10 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl10, "field 'mEnvelopes10'", RelativeLayout.class);
        target.mEnvelopesIv10 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv10, "field 'mEnvelopesIv10'", ImageView.class);
        target.mEnvelopesTimeTv10 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv10, "field 'mEnvelopesTimeTv10'", TextView.class);
        target.mEnvelopesPb10 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb10, "field 'mEnvelopesPb10'", ProgressBar.class);
    }

    /**
     * Reverses the constructor. Each field assigned above has a matching null below, and the two
     * lists must stay in step, or a view reference would outlive the binding.
     */
    @Override
    @CallSuper
    public void unbind() {
        EnvelopesDialog target = this.target;
        // target is copied to a local before the field is nulled. The rest of the method can still
        // reach the dialog, while a repeated call fails fast with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared in the order they were bound: the back control first, then slots 1 to
        // 10, four views each.
        target.mBackBtn = null;
        // From here each slot's container, image, time text and progress bar are nulled together.
        target.mEnvelopes1 = null;
        target.mEnvelopesIv1 = null;
        target.mEnvelopesTimeTv1 = null;
        target.mEnvelopesPb1 = null;
        target.mEnvelopes2 = null;
        target.mEnvelopesIv2 = null;
        target.mEnvelopesTimeTv2 = null;
        target.mEnvelopesPb2 = null;
        target.mEnvelopes3 = null;
        target.mEnvelopesIv3 = null;
        target.mEnvelopesTimeTv3 = null;
        target.mEnvelopesPb3 = null;
        target.mEnvelopes4 = null;
        target.mEnvelopesIv4 = null;
        target.mEnvelopesTimeTv4 = null;
        target.mEnvelopesPb4 = null;
        target.mEnvelopes5 = null;
        target.mEnvelopesIv5 = null;
        target.mEnvelopesTimeTv5 = null;
        target.mEnvelopesPb5 = null;
        target.mEnvelopes6 = null;
        target.mEnvelopesIv6 = null;
        target.mEnvelopesTimeTv6 = null;
        target.mEnvelopesPb6 = null;
        target.mEnvelopes7 = null;
        target.mEnvelopesIv7 = null;
        target.mEnvelopesTimeTv7 = null;
        target.mEnvelopesPb7 = null;
        target.mEnvelopes8 = null;
        target.mEnvelopesIv8 = null;
        target.mEnvelopesTimeTv8 = null;
        target.mEnvelopesPb8 = null;
        target.mEnvelopes9 = null;
        target.mEnvelopesIv9 = null;
        target.mEnvelopesTimeTv9 = null;
        target.mEnvelopesPb9 = null;
        // Final slot. Once it is cleared, no view reference set by this binder remains on the
        // dialog.
        target.mEnvelopes10 = null;
        target.mEnvelopesIv10 = null;
        target.mEnvelopesTimeTv10 = null;
        target.mEnvelopesPb10 = null;
    }
}

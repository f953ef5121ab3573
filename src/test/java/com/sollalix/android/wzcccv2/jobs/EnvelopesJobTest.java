/*
 * Follows one envelope from the badge to its payout and cooldown. The app opens with 10 on the
 * badge and a dialog with ten ready envelopes. Tapping the third one runs the reward video as a
 * pause and resume of the activity, taken from AppRunner through reflection. The reward the dialog
 * shows is then compared with the balance change. After the reward dialog closes, the badge shows
 * 9. When the dialog is reopened, that envelope shows a countdown, and tapping it only raises a
 * toast while the balance stays the same.
 */
package com.sollalix.android.wzcccv2.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.sollalix.android.wzcccv2.AppRunner;
import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.ui.activity.MainActivity;
import com.sollalix.android.wzcccv2.ui.dialog.ChaiRewardDialog;
import com.sollalix.android.wzcccv2.ui.dialog.EnvelopesDialog;
import com.valrera.android.xsbusi.XSBusiSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

/**
 * The envelope button opens ten envelopes; opening one plays a video and pays its packet,
 * and the envelope then cools down.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvelopesJobTest {
    /**
     * Kept as a field so tearDown can close the app even when an assertion fails partway through.
     */
    private AppRunner mApp;

    @After
    public void tearDown() {
        if (mApp != null) {
            mApp.close();
        }
    }

    @Test
    public void anOpenedEnvelopePaysItsPacketAfterTheVideoAndThenCoolsDown() throws Exception {
        mApp = AppRunner.open();
        MainActivity activity = mApp.activity();
        TextView badge = activity.findViewById(R.id.main_pkg_dot);
        // Every envelope starts ready, so the badge and the count of ready labels both start at
        // ten.
        assertEquals("10", badge.getText().toString());

        mApp.click(activity.findViewById(R.id.qize_envelopes_btn));
        Dialog envelopes = AppRunner.shownDialog();
        assertTrue(envelopes instanceof EnvelopesDialog);
        List<String> texts = AppRunner.texts(envelopes.getWindow().getDecorView());
        assertEquals(10, Collections.frequency(texts, "点击拆开"));

        BigDecimal before = new BigDecimal(XSBusiSdk.getUserAmount());
        // performClick skips AppRunner's click handling; the video flow below then drives the
        // clock by hand.
        envelopes.findViewById(R.id.envelopes_rl3).performClick();
        // the reward video is an activity of the ad network: the app is paused under it and
        // resumed when it closes
        ActivityController<?> controller = controller();
        // Pausing before time passes and resuming after it mimics the ad network's video activity
        // covering the app.
        controller.pause();
        mApp.run(10600);
        controller.resume();
        mApp.run(600);

        Dialog chai = AppRunner.shownDialog();
        assertTrue(chai instanceof ChaiRewardDialog);
        String shown = ((TextView) chai.findViewById(R.id.task_reward_tv)).getText().toString();
        // The reward must be a plus sign, digits, an optional fraction and 元, which is the format
        // the substring below relies on.
        assertTrue(shown, shown.matches("\\+\\d+(\\.\\d+)?元"));
        // Cutting the first and last characters turns "+0.56元" into "0.56".
        BigDecimal paid = new BigDecimal(shown.substring(1, shown.length() - 1));

        mApp.click(chai.findViewById(R.id.task_cancle_btn));
        assertNull(AppRunner.shownDialog());
        mApp.assertStill(chai.findViewById(R.id.task_cancle_btn));
        // compareTo ignores scale, so a balance of 1.50 matches 1.5.
        assertEquals(0, before.add(paid).compareTo(new BigDecimal(XSBusiSdk.getUserAmount())));
        mApp.run(3000);
        // The badge updates only after the clock moves on, so it is read after run(3000).
        assertEquals("9", badge.getText().toString());

        // reopened: the third envelope counts down from the SDK's cooldown, the others are ready
        mApp.click(activity.findViewById(R.id.qize_envelopes_btn));
        envelopes = AppRunner.shownDialog();
        texts = AppRunner.texts(envelopes.getWindow().getDecorView());
        assertEquals(9, Collections.frequency(texts, "点击拆开"));
        String countDown = ((TextView) envelopes.findViewById(R.id.envelopes_time_tv3)).getText().toString();
        // The countdown must be between 29:00 and 30:00, so it allows up to one minute to have
        // passed since the envelope opened.
        assertTrue(countDown, countDown.matches("(29:[0-5]\\d|30:00)"));
        mApp.click(envelopes.findViewById(R.id.envelopes_rl3));
        assertEquals("红包冷却中，请稍后再来", ShadowToast.getTextOfLatestToast());
        // A cooling envelope keeps the dialog open and, as the next line checks, pays nothing.
        assertNotNull(AppRunner.shownDialog());
        assertEquals(0, before.add(paid).compareTo(new BigDecimal(XSBusiSdk.getUserAmount())));
    }

    private ActivityController<?> controller() throws Exception {
        // Reflection reads AppRunner's private mController; renaming that field breaks this
        // helper.
        Field field = AppRunner.class.getDeclaredField("mController");
        field.setAccessible(true);
        return (ActivityController<?>) field.get(mApp);
    }
}

package com.sollalix.android.wzcccv2.ui.dialog;

import static com.valrera.android.xsbusi.SdkTestSupport.await;
import static com.valrera.android.xsbusi.SdkTestSupport.initSdk;
import static com.valrera.android.xsbusi.SdkTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.model.local.TestDatabases;
import com.sollalix.android.wzcccv2.ui.activity.MainActivity;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.QuizValueUtil;
import com.sollalix.android.wzcccv2.utils.SharedPreferencesUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import server.BusinessServer;

/** The envelopes as the main screen's envelope button opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class EnvelopesDialogTest {
    private BusinessServer server;

    @Before
    public void setUp() throws Exception {
        TestDatabases.reset();
        server = startServer();
        initSdk();
        await(() -> !XSSdk.getUid().isEmpty() && XSBusiSdk.getChaiCD() != Integer.MAX_VALUE);
        resetFastClick();
        // the main screen's endless animations would otherwise keep the looper busy for ever
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        resetFastClick();
    }

    /** The app-wide debounce time outlives a test, while each test's clock starts afresh. */
    private static void resetFastClick() throws Exception {
        Field last = FastClickUtil.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    /** Taps outside the fast-click window, then lets a frame pass so posted work runs. */
    private static void tap(View view) throws Exception {
        resetFastClick();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void anOpenedEnvelopePaysCoolsDownAndTheBadgeCountsIt() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View envelopesBtn = activity.findViewById(R.id.qize_envelopes_btn);
        tap(envelopesBtn);
        Dialog envelopes = ShadowDialog.getLatestDialog();
        assertTrue(envelopes instanceof EnvelopesDialog);
        assertEquals("点击拆开", text(envelopes, R.id.envelopes_time_tv1));

        long before = QuizValueUtil.getSystemTime();
        tap(envelopes.findViewById(R.id.envelopes_rl1));
        // the claim is posted as the video starts and read as it ends: the clock moves in small
        // steps, so the server's answer is in long before the 10 s video is over
        long end = System.currentTimeMillis() + 60000;
        while (envelopes.isShowing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertFalse(envelopes.isShowing());
        assertTrue(SharedPreferencesUtil.getInstance().getLong("envelopes_pkg_1", 0L) >= before);
        assertEquals(0L, SharedPreferencesUtil.getInstance().getLong("envelopes_pkg_2", 0L));

        // the chai packet waits for onResume, and its claim refreshes the badge
        controller.pause().resume();
        Dialog chai = ShadowDialog.getLatestDialog();
        assertTrue(chai instanceof ChaiRewardDialog);
        tap(chai.findViewById(R.id.task_cancle_btn));
        TextView badge = activity.findViewById(R.id.main_pkg_dot);
        await(() -> "9".equals(badge.getText().toString()));

        // shown again, the opened envelope counts down its 30 minutes and the others stay ready
        tap(envelopesBtn);
        assertTrue(text(envelopes, R.id.envelopes_time_tv1).matches("(29:[0-5][0-9])|30:00"));
        assertEquals("点击拆开", text(envelopes, R.id.envelopes_time_tv2));
    }
}

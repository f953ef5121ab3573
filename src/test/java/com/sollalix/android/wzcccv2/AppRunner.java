package com.sollalix.android.wzcccv2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollalix.android.wzcccv2.model.local.TestDatabases;
import com.sollalix.android.wzcccv2.ui.activity.MainActivity;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.valrera.android.xsbusi.SdkTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.BusinessServer;

/**
 * Runs the app as a user opens it, for the tests of its jobs: the stand-in business server on a free
 * loopback port that the app's setting (XSBUSI_SERVER_URL) is pointed at, the SDK started afresh
 * against it (SdkTestSupport), then MainActivity through its life cycle, until the quiz page shows
 * its question. The main looper's clock moves in steps of 100 ms, with real pauses so that the
 * server's answers come in.
 */
public final class AppRunner {
    private static BusinessServer sServer;
    private static int sPort;
    private final ActivityController<MainActivity> mController;

    private AppRunner(ActivityController<MainActivity> controller) {
        mController = controller;
    }

    public static AppRunner open() throws Exception {
        // One server serves every test in the JVM; its port is kept to be restored below.
        if (sServer == null) {
            sServer = SdkTestSupport.startServer();
            sPort = SdkTestSupport.port;
        }
        // Set back on every open, so a port left by another test cannot point the SDK elsewhere.
        SdkTestSupport.port = sPort;
        // frames only as the clock moves, so the app's endless animations cannot hold the looper
        ShadowChoreographer.setPaused(true);
        // Must come before initSdk, so the SDK starts from the state of a fresh install.
        resetSingletons();
        SdkTestSupport.initSdk();
        AppRunner app = new AppRunner(Robolectric.buildActivity(MainActivity.class).setup());
        app.runUntil(() -> {
            TextView title = app.activity().findViewById(R.id.quiz_title_tv);
            return title != null && title.getText().length() > 0;
        });
        return app;
    }

    /** The app's singletons outlive one test in this JVM; each test starts from a fresh install. */
    private static void resetSingletons() throws Exception {
        TestDatabases.reset();
        Field lastClick = FastClickUtil.class.getDeclaredField("sLastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, -1000L);
        MainActivity.isAvailable = false;
        MainActivity.mNextLuckDrawNum = 5;
        MainActivity.mProgressAnswerNum = 1;
    }

    public MainActivity activity() {
        return mController.get();
    }

    public void runUntil(BooleanSupplier condition) throws InterruptedException {
        // A limit of 20 s of real time, not app time; the looper moves 100 ms per step however
        // long each step really takes.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            step();
        }
    }

    /** Lets ms of the app's time pass. */
    public void run(long ms) throws InterruptedException {
        // ms is rounded up to whole 100 ms steps: run(150) lets 200 ms pass and run(0) none.
        for (long t = 0; t < ms; t += 100) {
            step();
        }
    }

    private void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The real pause gives the server's threads time to answer; advancing the looper clock
        // alone does not wait for them.
        Thread.sleep(5);
    }

    /** Clicks a view and lets the click's work run. */
    public void click(View view) throws InterruptedException {
        view.performClick();
        // 600 ms is six steps.
        run(600);
    }

    /**
     * Half a second of the app's time in which no animator scales the view. Robolectric plays an
     * endless animator's cycle only twice, so this looks soon after the view's dialog has closed.
     */
    public void assertStill(View view) throws InterruptedException {
        float scale = view.getScaleX();
        // Five steps of 100 ms make the half second.
        for (int i = 0; i < 5; i++) {
            step();
            if (view.getScaleX() != scale) {
                throw new AssertionError("still animated: " + view);
            }
        }
    }

    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts, and only while it still shows; once it has closed this
        // returns null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public void close() {
        // The activity leaves in life-cycle order: pause, then stop, then destroy.
        mController.pause().stop().destroy();
    }

    /** The texts of the views under root that lie on the screen (the pager keeps its other pages beside it). */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collectTexts(root, out, new Rect());
        return out;
    }

    private static void collectTexts(View view, List<String> out, Rect rect) {
        // getGlobalVisibleRect is false for views off the screen, such as the pager's other pages;
        // one Rect is reused for the whole walk.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(rect)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out, rect);
            }
        }
    }
}

package com.valrera.android.xsbusi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.xsbusi.service.BaseService;
import com.valrera.android.xsbusi.service.WithdrawServiceV4;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.BusinessServer;

/** Starts the stand-in server on a free loopback port and the SDK against it, with fresh services. */
public final class SdkTestSupport {
    /**
     * The port is static so a test can restart the server on the address the SDK was given.
     */
    public static int port;

    public static BusinessServer startServer() throws Exception {
        // Port 0 lets the system pick a free port. The socket closes before the server binds that
        // port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        return BusinessServer.start(port);
    }

    /** Forgets every service and the account, then runs XSBusiSdk.init with the server's address. */
    public static void initSdk() throws Exception {
        // Clearing the service cache makes every service get created again against this server.
        Field services = ServiceManager.class.getDeclaredField("sServices");
        services.setAccessible(true);
        ((Map<?, ?>) services.get(null)).clear();
        Method setUid = BaseService.class.getDeclaredMethod("setUid", String.class);
        setUid.setAccessible(true);
        // An empty uid means no account. Tests wait for a non-empty uid after init.
        setUid.invoke(null, "");
        // These static flags outlive a test in the same JVM, so they are set back to one starting
        // value.
        WithdrawServiceV4.isExpired = true;
        UnityNative.setAdMeet(false);

        Context app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // Without meta-data in the manifest, the bundle is null.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        // The URL must be in the meta-data before init runs.
        info.metaData.putString(XSBusiSdk.META_SERVER_URL, "http://127.0.0.1:" + port + "/");
        XSBusiSdk.init(app);
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The main looper is idled on every pass, so callbacks posted from request threads
            // run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so one that holds at the last pass
            // still succeeds. The limit is 10 s.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** Runs the main looper for a while of real time, to let late answers arrive. */
    public static void settle() throws InterruptedException {
        // This runs for 300 ms of real time, however many messages there are.
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}

package com.sollalix.android.wzcccv2.utils;

import android.os.SystemClock;

/** One debounce window for every button of the app: a second tap within it is dropped. */
public class FastClickUtil {
    private static final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * Starting one window in the past lets the very first tap through even if elapsedRealtime is
     * still below 500.
     */
    private static long sLastClickTime = -MIN_CLICK_DELAY_TIME;

    public static synchronized boolean isFastClick() {
        // elapsedRealtime counts from boot and ignores wall-clock changes, so a clock change
        // cannot open or close the window.
        long now = SystemClock.elapsedRealtime();
        if (now - sLastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}

/*
 * Converts dp to pixels and reads the screen size and status bar height from the application
 * context's display metrics, so values follow the current configuration.
 */
package com.sollalix.android.wzcccv2.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.sollalix.android.wzcccv2.AppApplication;

public class ScreenUtil {

    private static DisplayMetrics getMetrics() {
        return AppApplication.getContext().getResources().getDisplayMetrics();
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * getMetrics().density);
    }

    public static int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public static int getScreenHight() {
        return getMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = AppApplication.getContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // A zero id means the system dimen was not found; the fallback is 24 dp, e.g. 72 px at
        // density 3.
        return id > 0 ? res.getDimensionPixelSize(id) : dpToPx(24);
    }
}

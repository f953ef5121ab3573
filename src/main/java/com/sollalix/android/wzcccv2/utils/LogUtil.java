/*
 * Logs at error level under the default tag "wzcccv2" or a given one; a null message prints as
 * "null".
 */
package com.sollalix.android.wzcccv2.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "wzcccv2";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

/*
 * Shows toasts with the application context, so callers need no Activity; short or long duration.
 */
package com.sollalix.android.wzcccv2.utils;

import android.widget.Toast;

import com.sollalix.android.wzcccv2.AppApplication;

public class ToastUtil {

    public static void showShort(String msg) {
        Toast.makeText(AppApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(AppApplication.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}

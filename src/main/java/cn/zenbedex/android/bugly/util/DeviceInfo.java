package cn.zenbedex.android.bugly.util;

import android.os.Build;

/** A line about the device for a crash report. */
public class DeviceInfo {

    public static String collect() {
        // Fields are joined by single spaces, so a field that holds spaces cannot be split back
        // out.
        return Build.BRAND + " " + Build.DEVICE + " " + Build.HARDWARE + " SDK " + Build.VERSION.SDK_INT;
    }
}

package com.sollalix.android.wzcccv2.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtil {

    /** The day key of the daily records, e.g. 2026-12-12. */
    public static DateFormat getDateFormat() {
        // A new instance per call, as SimpleDateFormat is not thread-safe. A fixed locale keeps
        // the key text the same on every device locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }

    /** A countdown as mm:ss, a started second counting as a whole one. */
    public static String formatCountDown(long millis) {
        // Example: 1001 ms gives "00:02", 59999 ms gives "01:00", and 0 gives "00:00". Minutes
        // past 99 print in full, e.g. "100:00".
        long seconds = (millis + 999) / 1000;
        long minute = seconds / 60;
        long second = seconds % 60;
        return (minute < 10 ? "0" : "") + minute + ":" + (second < 10 ? "0" : "") + second;
    }
}

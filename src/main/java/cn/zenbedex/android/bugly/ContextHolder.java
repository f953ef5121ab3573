package cn.zenbedex.android.bugly;

import android.content.Context;

/** Holds the application context for the crash reporter; the app hands it over at start. */
public class ContextHolder {
    private static Context sContext;

    public static void setContext(Context context) {
        // Keeps the application context, not the one passed in, so a passed activity is not held.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}

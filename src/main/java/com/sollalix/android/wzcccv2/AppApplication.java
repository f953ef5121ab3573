package com.sollalix.android.wzcccv2;

import android.app.Application;
import android.content.Context;

import cn.zenbedex.android.bugly.ContextHolder;

public class AppApplication extends Application {
    private static AppApplication sIns;
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sIns = this;
        sContext = getApplicationContext();
        ContextHolder.setContext(sContext);
    }

    public static Context getContext() {
        return sContext;
    }

    public static AppApplication getIns() {
        return sIns;
    }

    /** The app's data folder, the one that holds databases/. */
    public String getApplicationDir() {
        return getApplicationInfo().dataDir;
    }
}

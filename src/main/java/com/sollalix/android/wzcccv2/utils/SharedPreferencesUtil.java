/*
 * Reads and writes single values in one private preferences file, "wzcccv2_sp", through a shared
 * instance; each call looks the file up by name via the application context.
 */
package com.sollalix.android.wzcccv2.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sollalix.android.wzcccv2.AppApplication;

public class SharedPreferencesUtil {
    private static final String SP_NAME = "wzcccv2_sp";
    private static final SharedPreferencesUtil sInstance = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return sInstance;
    }

    /**
     * Fetched on every call; Android caches the SharedPreferences object per file name, so
     * repeated lookups return the same instance.
     */
    private SharedPreferences sp() {
        return AppApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read straight after sees the new value but a disk failure is not reported.
        sp().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /** The stored text, or "" when the key was never written. */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}

/*
 * Static wrapper over one private SharedPreferences file. init must run before any getter or
 * setter; until then sPrefs is null and every call throws.
 */
package com.valrera.android.xsbusi.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's persistent key-value store (SharedPreferences), set up by XSBusiSdk.init.
 */
public class DataCenter {
    private static final String PREFS_NAME = "xsbusi_data";
    /**
     * Set by init; calling init again replaces it with the same named file.
     */
    private static SharedPreferences sPrefs;

    public static void init(Context context) {
        sPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int def) {
        return sPrefs.getInt(key, def);
    }

    public static void putInt(String key, int value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after already sees the new value.
        sPrefs.edit().putInt(key, value).apply();
    }

    public static String getString(String key, String def) {
        return sPrefs.getString(key, def);
    }

    public static void putString(String key, String value) {
        sPrefs.edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        sPrefs.edit().remove(key).apply();
    }
}

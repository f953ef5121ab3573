// Stand-in for the game-engine (Unity) bridge and its analytics: events are only logged; the
// ad-meet flag keeps real state.
package com.valrera.android.sdk.utils;

import android.util.Log;

public class UnityNative {
    private static final String TAG = "UnityNative";
    private static volatile boolean sAdMeet;

    public static void OnEvent(String name) {
        Log.i(TAG, "event " + name);
    }

    public static void OnEventString(String name, String json) {
        Log.i(TAG, "event " + name + " " + json);
    }

    public static boolean getAdMeet() {
        return sAdMeet;
    }

    public static void setAdMeet(boolean adMeet) {
        sAdMeet = adMeet;
    }
}

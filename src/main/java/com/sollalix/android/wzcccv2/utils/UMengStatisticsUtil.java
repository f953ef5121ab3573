/*
 * Sends UMeng custom events via MobclickAgent with the application context, either bare or with
 * one key/value attribute.
 */
package com.sollalix.android.wzcccv2.utils;

import com.sollalix.android.wzcccv2.AppApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/** UMeng custom events. */
public class UMengStatisticsUtil {
    private static final UMengStatisticsUtil sInstance = new UMengStatisticsUtil();

    public static UMengStatisticsUtil getInstance() {
        return sInstance;
    }

    public void reportOnEvent(String eventId) {
        MobclickAgent.onEvent(AppApplication.getContext(), eventId);
    }

    public void reportOnEvent(String eventId, String key, String value) {
        // A new single-entry map per call; a null key or value goes into the map as it is.
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(AppApplication.getContext(), eventId, map);
    }
}

package com.valrera.android.xsbusi;

import com.alibaba.fastjson.JSONObject;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.xsbusi.service.BaseService;
import com.valrera.android.xsbusi.service.GameDataService;

/**
 * Analytics events (handed to the engine bridge) and the identity of the logged-in account.
 */
public final class XSSdk {

    private XSSdk() {
    }

    public static void onEvent(String name) {
        // Events go out only through the engine bridge and are never sent to the business server.
        UnityNative.OnEvent(name);
    }

    public static void onEvent(String name, String jsonValue) {
        UnityNative.OnEventString(name, jsonValue);
    }

    /**
     * The account id the server gave at login; "" before that.
     */
    public static String getUid() {
        return BaseService.getUid();
    }

    /**
     * A JSON object with the bound WeChat account's wx_uname and wx_uavatar ("" while unbound).
     */
    public static String getUserInfo() {
        GameDataService gameData = ServiceManager.getService(GameDataService.class);
        // fastjson leaves out keys whose value is null, so the object carries only the values
        // GameDataService returns as non-null.
        JSONObject info = new JSONObject();
        info.put("wx_uname", gameData.getWxName());
        info.put("wx_uavatar", gameData.getWxAvatar());
        return info.toJSONString();
    }
}

/*
 * Callback interface through which a red-packet config lookup delivers its RedPacketConfigResult.
 */
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.RedPacketConfigResult;

/**
 * Receives a red-packet config.
 */
public interface RedPacketConfigCallback {
    void onRedPacketConfigGet(RedPacketConfigResult result);
}

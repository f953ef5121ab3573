package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;

/**
 * Receives the result of a lucky draw.
 */
public interface LuckDrawCallback {
    /**
     * Read code and msg before relying on the reward fields.
     */
    void onLuckDrawComplete(LuckDrawResult result);
}

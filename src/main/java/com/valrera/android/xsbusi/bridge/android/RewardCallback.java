package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;

/**
 * Receives the result of a red-packet claim.
 */
public interface RewardCallback {
    /**
     * Through XSBusiSdk, a code-0 result arrives only after the red-task check has finished.
     */
    void onRedPacketReward(RedPacketRewardResult result);
}

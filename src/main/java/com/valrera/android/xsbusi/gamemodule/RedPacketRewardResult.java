/*
 * Plain data holder for a red-packet claim, delivered through RewardCallback.
 */
package com.valrera.android.xsbusi.gamemodule;

import com.valrera.android.xsbusi.module.LocalRedTask;

/**
 * Result of a red-packet claim. code: 0 ok, -1 error, -2 ad failed (retry), -3 skipped or in
 * cooldown.
 */
public class RedPacketRewardResult {
    public int code;
    public String msg;
    public String configId;
    public int rewardDouble;
    public float amount;
    public int rewardClass;
    public boolean isRewardClassChanged;
    public int nextRewardClass;
    public String nextBalLimit;
    /**
     * XSBusiSdk's wrapper sets this only when code is 0, to the task checkRedTaskPop returns,
     * which may be null. On other codes it stays as the service left it.
     */
    public LocalRedTask redTask;

    public RedPacketRewardResult() {
    }

    /**
     * Leaves rewardClass, the class-change fields and redTask at their defaults.
     */
    public RedPacketRewardResult(int code, String msg, String configId, int rewardDouble, float amount) {
        this.code = code;
        this.msg = msg;
        this.configId = configId;
        this.rewardDouble = rewardDouble;
        this.amount = amount;
    }
}

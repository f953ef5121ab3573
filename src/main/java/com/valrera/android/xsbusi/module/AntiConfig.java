package com.valrera.android.xsbusi.module;

/**
 * 防控配置: the reward, daily clear limit and multiplier used in anti mode.
 */
public class AntiConfig {
    /**
     * Applies to packets made in anti mode, see RedPacketRewardConfig.antiMode.
     */
    public float antiReward;
    public int dailyCount;
    public int doubleValue;
}

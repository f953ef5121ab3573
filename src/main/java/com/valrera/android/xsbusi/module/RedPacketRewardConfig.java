package com.valrera.android.xsbusi.module;

import java.util.UUID;

/**
 * A red packet offered to the user and not yet claimed. Each one gets its own configId when it is
 * made, the key under which the services keep it until the claim.
 */
public class RedPacketRewardConfig {
    /**
     * Each construction draws a new UUID, so two packets with equal values still have different
     * keys.
     */
    public String configId = UUID.randomUUID().toString();
    public int source;
    public float value;
    // 0 normal, 1 extra, 2 chai
    public int type;
    public int index;
    public int times;
    public boolean isFullVideo;
    public boolean antiMode;
    public boolean hasExtraReward;
    public boolean hasExtraRewardv2;
    public int rewardClass;
    public boolean huanChongStatus;
    public int nextLevelTitleCount;
    public int level;
}

package com.valrera.android.xsbusi.module;

/**
 * A lucky-draw prize: rewardType 1 cash, 2 a withdrawal chance kept until expireTimeStamp (ms).
 * The draw answer also carries the balance and reward-class fields.
 */
public class LuckDrawReward {
    public int rewardId;
    public int rewardType;
    public String rewardValue;
    // s
    public int rewardExpire;
    /**
     * An absolute time in ms, unlike rewardExpire, which is a length in seconds.
     */
    public long expireTimeStamp;
    public String balance;
    public int rewardClass;
    public int nextRewardClass;
    public String nextRewardClassBalShow;
    public String nextBalLimit;
}

/*
 * Adds the next reward class, its balance limit and its shown balance to the red packet reward
 * config.
 */
package com.valrera.android.xsbusi.module;

/**
 * 拆红包配置数据
 */
public class ChaiRedPacketRewardConfig extends RedPacketRewardConfig {

    public int nextRewardClass;
    public String nextBalLimit;
    public String nextRewardClassBalShow;
}

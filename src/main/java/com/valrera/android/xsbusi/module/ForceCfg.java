package com.valrera.android.xsbusi.module;

/**
 * One force rhythm: the level range {from, to} and the level gaps between forced extra rewards.
 */
public class ForceCfg {
    /**
     * Two entries, {from, to}, as in Reward1.times.
     */
    public int[] times;
    public int[] rate;
}

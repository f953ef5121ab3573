package com.valrera.android.xsbusi.module;

/**
 * Answer to a lucky draw.
 */
public class LuckDraw extends BaseRespBean {
    /**
     * For a draw, data also carries the new balance and reward class.
     */
    public LuckDrawReward data;
}

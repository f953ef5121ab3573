package com.valrera.android.xsbusi.module;

/**
 * Draw points: the first at {@code first} answers, then every {@code rate} answers.
 */
public class RewardLuckDrawCfg {
    public int first;
    /**
     * For example, first 10 and rate 20 put draws at 10, 30 and 50 answers.
     */
    public int rate;
}

package com.valrera.android.xsbusi.module;

/**
 * Answer-packet reward range for a level range ({from, to}, -1 leaves a side open).
 */
public class Reward1 {
    /**
     * For example, {5, -1} is open above level 5.
     */
    public int[] times;
    public float[] reward;
}

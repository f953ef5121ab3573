package com.valrera.android.xsbusi.module;

import java.util.List;

/**
 * Red-packet config (base/tv/config/v4), read by both red-packet service generations.
 */
public class RedPacketConfigV2 extends BaseRespBean {
    public Data data;

    /**
     * Both service generations parse this same shape, so a field change here affects both of them.
     */
    public static class Data {
        public AntiConfig antiConfig;
        public int fullvideo;
        public int playTime;
        public int[] doublevalue;
        public ChaiCfg chaiCfg;
        public float[] achiveTaskReward;
        public float[][] achiveTaskRewardMillion;
        public List<Reward1> reward1Cfg;
        public Reward5Cfg reward5Cfg;
    }

    /**
     * 拆红包配置: cd in seconds, reward as {min, max}.
     */
    public static class ChaiCfg {
        public int cd;
        /**
         * Two entries, min first. For example, {0.1, 0.5} allows amounts from 0.1 to 0.5.
         */
        public float[] reward;
    }
}

package com.valrera.android.xsbusi.module;

import java.util.List;

/**
 * Lucky-draw config (dtbsf/configs/v2): the prizes and the draw points.
 */
public class LuckDrawConfig extends BaseRespBean {
    public Data data;

    public static class Data {
        public List<LuckDrawReward> rewards;
        /**
         * Sets where the draw points fall; see RewardLuckDrawCfg.
         */
        public RewardLuckDrawCfg rewardLuckDrawCfg;
    }
}

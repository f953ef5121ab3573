package com.valrera.android.xsbusi.module;

import java.util.List;

/**
 * Extra-reward config: the force rhythms and the reward range {min, max}.
 */
public class Reward5Cfg {
    public List<ForceCfg> forceCfgs;
    /**
     * Two entries, min first, as in ChaiCfg.reward.
     */
    public float[] reward;
}

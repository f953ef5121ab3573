/*
 * Holds the init config fetched from base/init/config and answers its switches, counts and limits.
 * Every accessor reads through data(), so before a config arrives, or when its answer had no data,
 * each switch reads false, each count 0, the insertion config "" and the limits an all-zero array.
 */
package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.module.InitConfig;

/**
 * The init config: feature switches (all off until it arrives), the insertion rhythm and the
 * reward limits per reward class.
 */
public class InitConfigService extends BaseService<InitConfig> {
    private static final int REWARD_CLASS_COUNT = 4;
    /**
     * Starts true, so the config counts as expired until a fetch succeeds with data.
     */
    private boolean expired = true;

    @Override
    protected String getRequestAction() {
        return "base/init/config";
    }

    @Override
    protected boolean isExpired() {
        return expired;
    }

    @Override
    protected void onUpdateConfigSuccess() {
        super.onUpdateConfigSuccess();
        // An answer without data keeps the config expired, so it is asked for again, while every
        // accessor keeps its fallback.
        expired = config.data == null;
    }

    /**
     * This is null both before any config and when the answer had no data. Each getter below
     * checks it before reading a field.
     */
    private InitConfig.Data data() {
        return config == null ? null : config.data;
    }

    public boolean isRTOpen() {
        return data() != null && data().rtOpen;
    }

    public boolean isQtsOpen() {
        return data() != null && data().qtsOpen;
    }

    public boolean isInsertion() {
        return data() != null && data().insertion;
    }

    public boolean isRTLDOpen() {
        return data() != null && data().rtldOpen;
    }

    public boolean isRTCLOpen() {
        return data() != null && data().rtclOpen;
    }

    public boolean isRTDTPop() {
        return data() != null && data().rtdtPop;
    }

    public boolean isGDTPopOpen() {
        return data() != null && data().gdtPopOpen;
    }

    public boolean isAnswerInsertion() {
        return data() != null && data().answerInsertion;
    }

    public boolean isTabInsertion() {
        return data() != null && data().tabInsertion;
    }

    public boolean isDrawInsertion() {
        return data() != null && data().drawInsertion;
    }

    public boolean isTaskInsertion() {
        return data() != null && data().taskInsertion;
    }

    public boolean hasDTInterval() {
        return data() != null && data().dtInterval;
    }

    public boolean isAnonnOpen() {
        return data() != null && data().anonnOpen;
    }

    public boolean getDesensitization() {
        return data() != null && data().desensitization;
    }

    /**
     * "max_frequency,max_frequency,..."; "" (no insertion) until the config arrives.
     */
    public String getInsertionConfig() {
        return data() != null && data().insertionConfig != null ? data().insertionConfig : "";
    }

    public int getRewardTipCount() {
        return data() != null ? data().rewardTipCount : 0;
    }

    /**
     * Indexed by reward class (0 cash, 1 gold, 2 diamond, 3 cash); all 0 until the config arrives.
     */
    public double[] getRewardLimits() {
        // The fallback is a new array of REWARD_CLASS_COUNT zeros on each call, while a received
        // array is returned itself, not a copy.
        return data() != null && data().rewardLimits != null ? data().rewardLimits : new double[REWARD_CLASS_COUNT];
    }

    public int getWithdrawMode() {
        return data() != null ? data().withdrawMode : 0;
    }
}

/*
 * Plain data holder for a lucky draw's outcome, delivered through LuckDrawCallback.
 */
package com.valrera.android.xsbusi.gamemodule;

import com.valrera.android.xsbusi.module.LocalRedTask;

/**
 * Result of a lucky draw. rewardType 1 is cash, otherwise a withdrawal chance.
 */
public class LuckDrawResult {
    public int code;
    public String msg;
    public int rewardId;
    public int rewardType;
    public String rewardValue;
    public int rewardClass;
    public boolean isRewardClassChanged;
    public int nextRewardClass;
    public String nextBalLimit;
    public LocalRedTask redTask;

    public LuckDrawResult() {
    }

    /**
     * Short form for an answer carrying only a code, a message and a prize id. The reward-class
     * fields and redTask keep their defaults (0, false, null).
     */
    public LuckDrawResult(int code, String msg, int rewardId) {
        this.code = code;
        this.msg = msg;
        this.rewardId = rewardId;
    }
}

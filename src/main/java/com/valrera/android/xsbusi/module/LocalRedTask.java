package com.valrera.android.xsbusi.module;

/**
 * The red task kept on the device. status: 0 to take, 1 doing, 2 awaiting withdrawal.
 */
public class LocalRedTask {
    public int id;
    public String sid;
    public int status;
    public int taskTarget;
    public int taskCount;
    public String amount;
    public long expiredTime;
    /**
     * These flags record whether each dialog for this task has been shown.
     */
    public boolean hasTODOShow;
    public boolean hasWithdrawShow;
}

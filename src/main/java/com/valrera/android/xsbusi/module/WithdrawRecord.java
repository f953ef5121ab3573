package com.valrera.android.xsbusi.module;

/**
 * One withdrawal: status 1 ok, 2 failed, 0 pending.
 */
public class WithdrawRecord {
    public String amount;
    public String date;
    public String info;
    /**
     * A missing status parses as 0, which reads as pending.
     */
    public int status;
}

/*
 * Data model for one entry of WithdrawConfigBean.withdrawConfigs, filled from the server answer.
 */
package com.valrera.android.xsbusi.module;

/**
 * One withdraw tier.
 */
public class WithdrawItemV3 {
    public int id;
    public String balance;
    public int residue;
    public int type;
    public int daysLogin;
    public int totalDdays;
    public int totalLevel;
    public String tipBar1;
}

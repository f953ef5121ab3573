package com.valrera.android.xsbusi.module;

import java.util.List;

/**
 * Withdraw config: the tiers and the user's standing against their conditions.
 */
public class WithdrawConfigBean {
    /**
     * Also the data of WithdrawConfigResult, so field names follow the server's answer.
     */
    public List<WithdrawItemV3> withdrawConfigs;
    public boolean serverLogin;
    public int daysLogin;
    public int level;
    public int dayCount;
    public int nextLevelTitleCount;
    public List<String> tipBarList;
}

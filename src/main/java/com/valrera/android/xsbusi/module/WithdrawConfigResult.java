package com.valrera.android.xsbusi.module;

/**
 * Answer to the withdraw config request (withdraw/config/v4).
 */
public class WithdrawConfigResult extends BaseRespBean {
    /**
     * Parsed straight into the bean that WithdrawConfigCallback receives.
     */
    public WithdrawConfigBean data;
}

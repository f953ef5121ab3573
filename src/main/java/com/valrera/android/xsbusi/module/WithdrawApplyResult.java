package com.valrera.android.xsbusi.module;

/**
 * Answer to a withdrawal (withdraw/apply/v4): the amount taken and the cash balance left.
 */
public class WithdrawApplyResult extends BaseRespBean {
    public Data data;

    public static class Data {
        public String amount;
        /**
         * The cash balance after the withdrawal, as the server formats it.
         */
        public String balance;
    }
}

package com.valrera.android.xsbusi.module;

/**
 * Answer to a red-packet claim: the amount, the new balance of its reward class and the red task.
 */
public class RedPacketGetResult extends BaseRespBean {
    public Data data;

    public static class Data {
        /**
         * amount and balance are strings as sent, so parse them before any arithmetic.
         */
        public String amount;
        public String balance;
        public int rewardClass;
        public boolean huanChongStatus;
        public int nextRewardClass;
        public String nextRewardClassBalShow;
        public String nextBalLimit;
        public RedTaskConfig rewardTaskVO;
    }
}

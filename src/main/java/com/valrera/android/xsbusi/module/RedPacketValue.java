package com.valrera.android.xsbusi.module;

/**
 * Answer to a red-packet config request made on the server (answer and task packets).
 */
public class RedPacketValue extends BaseRespBean {
    public Data data;

    public static class Data {
        public String amount;
        public int rewardClass;
        public boolean huanChongStatus;
        // 1 = anti mode
        public int antiTag;
        // 1 = an extra video reward
        public int videoMultipleTag;
        /**
         * level and nextLevelTitleCount share their names with the fields in
         * RedPacketRewardConfig.
         */
        public int nextLevelTitleCount;
        public int level;
    }
}

/*
 * JSON model of the init config answer; fastjson fills the fields by matching the server's keys to
 * the field names.
 */
package com.valrera.android.xsbusi.module;

/**
 * Init config (base/init/config): the feature switches and the reward limits.
 */
public class InitConfig extends BaseRespBean {
    /**
     * BaseService parses the full answer into this type only when code is "0". If the answer has
     * no data object, this stays null.
     */
    public Data data;

    public static class Data {
        public boolean rtOpen;
        public boolean qtsOpen;
        public boolean insertion;
        public boolean rtldOpen;
        public boolean rtclOpen;
        public boolean rtdtPop;
        public boolean gdtPopOpen;
        public boolean answerInsertion;
        public boolean tabInsertion;
        public boolean drawInsertion;
        public boolean taskInsertion;
        public boolean dtInterval;
        public boolean anonnOpen;
        public boolean desensitization;
        // "max_frequency,max_frequency,..."
        public String insertionConfig;
        /**
         * Defaults to 0 when the server omits it, like every numeric field here.
         */
        public int rewardTipCount;
        // indexed by rewardClass
        public double[] rewardLimits;
        /**
         * Read as a plain int; the mode numbers are defined by the server.
         */
        public int withdrawMode;
    }
}

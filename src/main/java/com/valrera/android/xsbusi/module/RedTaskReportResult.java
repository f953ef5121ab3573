package com.valrera.android.xsbusi.module;

/**
 * Answer to the start of a red task: its expiry time (ms).
 */
public class RedTaskReportResult extends BaseRespBean {
    public Data data;

    public static class Data {
        /**
         * In milliseconds, like RedTaskConfig.etime.
         */
        public long etime;
    }
}

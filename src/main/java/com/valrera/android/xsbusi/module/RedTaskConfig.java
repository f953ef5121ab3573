package com.valrera.android.xsbusi.module;

/**
 * The red task as the server sends it with an answer-packet claim.
 */
public class RedTaskConfig {
    /**
     * A String here, while LocalRedTask.id is an int.
     */
    public String taskId;
    public int taskStatus;
    public int answerTarget;
    public int answerNum;
    public String amount;
    // ms
    public long etime;
    public int taskNum;
}

/*
 * Plain data holder for one task-list row, with type, id, name, description, a progress pair and a
 * reward, each behind a getter and setter that store the value as given with no checks.
 */
package com.sollalix.android.wzcccv2.model.bean;

/**
 * 任务列表项
 */
public class TaskBean {
    // 1 瓜分100万，2 普通任务，其他为底部
    private int taskType;
    // 成就任务 id
    private int taskId;
    private String taskName;
    private String taskDesc;
    /**
     * Progress so far toward totalProgress; the setters accept any numbers, so nothing keeps it
     * between 0 and the total.
     */
    private int curretnProgress;
    /**
     * Together with the current value this gives the row's fraction done, e.g. 3 of 10.
     */
    private int totalProgress;
    // 任务奖励，0 显示“红包奖励”
    private float taskReward;

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public int getCurretnProgress() {
        return curretnProgress;
    }

    public void setCurretnProgress(int curretnProgress) {
        this.curretnProgress = curretnProgress;
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
    }

    public float getTaskReward() {
        return taskReward;
    }

    public void setTaskReward(float taskReward) {
        this.taskReward = taskReward;
    }
}

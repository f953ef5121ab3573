/*
 * Plain holder for one leaderboard entry: a display name and its progress as a percentage.
 */
package com.sollalix.android.wzcccv2.model.bean;

/**
 * 排行榜项
 */
public class RankBean {
    private String name;
    // 进度百分比
    private double progress;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }
}

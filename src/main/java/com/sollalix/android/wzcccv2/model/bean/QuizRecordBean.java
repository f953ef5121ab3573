package com.sollalix.android.wzcccv2.model.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 答题进度记录（只保留最新一条）
 */
@Entity
public class QuizRecordBean {
    @Id(autoincrement = true)
    private Long id;
    // 保存日期
    private String saveTime;
    // 当前题目位置（从1开始）
    private int answerProgress;
    // 累计答对题数
    private int totalTrueAnswer;
    // 下一个抽奖节点
    private int nextRewardPos;
    // 当前抽奖进度
    private int currentRewardProgress;

    @Generated
    public QuizRecordBean(Long id, String saveTime, int answerProgress, int totalTrueAnswer,
            int nextRewardPos, int currentRewardProgress) {
        this.id = id;
        this.saveTime = saveTime;
        this.answerProgress = answerProgress;
        this.totalTrueAnswer = totalTrueAnswer;
        this.nextRewardPos = nextRewardPos;
        this.currentRewardProgress = currentRewardProgress;
    }

    @Generated
    public QuizRecordBean() {
    }

    @Generated
    public Long getId() {
        return this.id;
    }

    @Generated
    public void setId(Long id) {
        this.id = id;
    }

    @Generated
    public String getSaveTime() {
        return this.saveTime;
    }

    @Generated
    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    @Generated
    public int getAnswerProgress() {
        return this.answerProgress;
    }

    @Generated
    public void setAnswerProgress(int answerProgress) {
        this.answerProgress = answerProgress;
    }

    @Generated
    public int getTotalTrueAnswer() {
        return this.totalTrueAnswer;
    }

    @Generated
    public void setTotalTrueAnswer(int totalTrueAnswer) {
        this.totalTrueAnswer = totalTrueAnswer;
    }

    @Generated
    public int getNextRewardPos() {
        return this.nextRewardPos;
    }

    @Generated
    public void setNextRewardPos(int nextRewardPos) {
        this.nextRewardPos = nextRewardPos;
    }

    @Generated
    public int getCurrentRewardProgress() {
        return this.currentRewardProgress;
    }

    @Generated
    public void setCurrentRewardProgress(int currentRewardProgress) {
        this.currentRewardProgress = currentRewardProgress;
    }
}

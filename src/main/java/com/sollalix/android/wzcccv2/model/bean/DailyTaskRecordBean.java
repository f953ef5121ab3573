package com.sollalix.android.wzcccv2.model.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 每日任务记录（只保留当天一条）
 */
@Entity
public class DailyTaskRecordBean {
    @Id(autoincrement = true)
    private Long id;
    // 记录日期
    private String recordTime;
    // 今日答对题数
    private int todayAnswerNum;
    // 100题奖励领取状态（0未领取，1已领取）
    private int reweard100State;
    // 200题奖励领取状态（0未领取，1已领取）
    private int reweard200State;

    @Generated
    public DailyTaskRecordBean(Long id, String recordTime, int todayAnswerNum,
            int reweard100State, int reweard200State) {
        this.id = id;
        this.recordTime = recordTime;
        this.todayAnswerNum = todayAnswerNum;
        this.reweard100State = reweard100State;
        this.reweard200State = reweard200State;
    }

    @Generated
    public DailyTaskRecordBean() {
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
    public String getRecordTime() {
        return this.recordTime;
    }

    @Generated
    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    @Generated
    public int getTodayAnswerNum() {
        return this.todayAnswerNum;
    }

    @Generated
    public void setTodayAnswerNum(int todayAnswerNum) {
        this.todayAnswerNum = todayAnswerNum;
    }

    @Generated
    public int getReweard100State() {
        return this.reweard100State;
    }

    @Generated
    public void setReweard100State(int reweard100State) {
        this.reweard100State = reweard100State;
    }

    @Generated
    public int getReweard200State() {
        return this.reweard200State;
    }

    @Generated
    public void setReweard200State(int reweard200State) {
        this.reweard200State = reweard200State;
    }
}

package com.sollalix.android.wzcccv2.model.bean;

import com.valrera.android.xsbusi.module.LocalRedTask;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 幸运抽奖记录
 */
@Entity
public class LuckDrawRecordBean {
    @Id(autoincrement = true)
    private Long id;
    // 记录时间（毫秒）
    private long recordTime;
    // 1 答题抽奖，2 幸运奖励，3 红包任务
    private int recordType;
    // 抽奖对应的答题数
    private int rewardPos;
    private int rewardId;
    private int rewardType;
    private String rewardValue;
    // 有效时长（毫秒）
    private int rewardExpire;
    // 红包任务，不入库
    @Transient
    private LocalRedTask redTask;

    @Generated
    public LuckDrawRecordBean(Long id, long recordTime, int recordType, int rewardPos,
            int rewardId, int rewardType, String rewardValue, int rewardExpire) {
        this.id = id;
        this.recordTime = recordTime;
        this.recordType = recordType;
        this.rewardPos = rewardPos;
        this.rewardId = rewardId;
        this.rewardType = rewardType;
        this.rewardValue = rewardValue;
        this.rewardExpire = rewardExpire;
    }

    @Generated
    public LuckDrawRecordBean() {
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
    public long getRecordTime() {
        return this.recordTime;
    }

    @Generated
    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    @Generated
    public int getRecordType() {
        return this.recordType;
    }

    @Generated
    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    @Generated
    public int getRewardPos() {
        return this.rewardPos;
    }

    @Generated
    public void setRewardPos(int rewardPos) {
        this.rewardPos = rewardPos;
    }

    @Generated
    public int getRewardId() {
        return this.rewardId;
    }

    @Generated
    public void setRewardId(int rewardId) {
        this.rewardId = rewardId;
    }

    @Generated
    public int getRewardType() {
        return this.rewardType;
    }

    @Generated
    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    @Generated
    public String getRewardValue() {
        return this.rewardValue;
    }

    @Generated
    public void setRewardValue(String rewardValue) {
        this.rewardValue = rewardValue;
    }

    @Generated
    public int getRewardExpire() {
        return this.rewardExpire;
    }

    @Generated
    public void setRewardExpire(int rewardExpire) {
        this.rewardExpire = rewardExpire;
    }

    @Keep
    public LocalRedTask getRedTask() {
        return redTask;
    }

    @Keep
    public void setRedTask(LocalRedTask redTask) {
        this.redTask = redTask;
    }
}

package com.sollalix.android.wzcccv2.model.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 统计事件记录，每个位置只上报一次
 * （题目 n 记为 n，抽奖记为 rewardPos + 100000，提现记为 200001 / 200002）
 */
@Entity
public class StatisticalRecordBean {
    @Id(autoincrement = true)
    private Long id;
    @Unique
    private long recordSubjectPos;
    // 已展示
    private boolean show;
    // 已答对
    private boolean isTrue;
    // 已答错
    private boolean isFalse;
    // 已看翻倍视频
    private boolean isDoubleVideo;
    // 已看视频
    private boolean isSeeVideo;
    private boolean isDialogShow;
    private boolean isWithdrawClick;
    private boolean isWitdrawSuccess;

    @Generated
    public StatisticalRecordBean(Long id, long recordSubjectPos, boolean show, boolean isTrue,
            boolean isFalse, boolean isDoubleVideo, boolean isSeeVideo, boolean isDialogShow,
            boolean isWithdrawClick, boolean isWitdrawSuccess) {
        this.id = id;
        this.recordSubjectPos = recordSubjectPos;
        this.show = show;
        this.isTrue = isTrue;
        this.isFalse = isFalse;
        this.isDoubleVideo = isDoubleVideo;
        this.isSeeVideo = isSeeVideo;
        this.isDialogShow = isDialogShow;
        this.isWithdrawClick = isWithdrawClick;
        this.isWitdrawSuccess = isWitdrawSuccess;
    }

    @Generated
    public StatisticalRecordBean() {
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
    public long getRecordSubjectPos() {
        return this.recordSubjectPos;
    }

    @Keep
    public StatisticalRecordBean setRecordSubjectPos(long recordSubjectPos) {
        this.recordSubjectPos = recordSubjectPos;
        return this;
    }

    @Generated
    public boolean getShow() {
        return this.show;
    }

    @Keep
    public boolean isShow() {
        return this.show;
    }

    @Keep
    public StatisticalRecordBean setShow(boolean show) {
        this.show = show;
        return this;
    }

    @Generated
    public boolean getIsTrue() {
        return this.isTrue;
    }

    @Generated
    public void setIsTrue(boolean isTrue) {
        this.isTrue = isTrue;
    }

    @Generated
    public boolean getIsFalse() {
        return this.isFalse;
    }

    @Generated
    public void setIsFalse(boolean isFalse) {
        this.isFalse = isFalse;
    }

    @Generated
    public boolean getIsDoubleVideo() {
        return this.isDoubleVideo;
    }

    @Generated
    public void setIsDoubleVideo(boolean isDoubleVideo) {
        this.isDoubleVideo = isDoubleVideo;
    }

    @Generated
    public boolean getIsSeeVideo() {
        return this.isSeeVideo;
    }

    @Generated
    public void setIsSeeVideo(boolean isSeeVideo) {
        this.isSeeVideo = isSeeVideo;
    }

    @Generated
    public boolean getIsDialogShow() {
        return this.isDialogShow;
    }

    @Generated
    public void setIsDialogShow(boolean isDialogShow) {
        this.isDialogShow = isDialogShow;
    }

    @Generated
    public boolean getIsWithdrawClick() {
        return this.isWithdrawClick;
    }

    @Generated
    public void setIsWithdrawClick(boolean isWithdrawClick) {
        this.isWithdrawClick = isWithdrawClick;
    }

    @Generated
    public boolean getIsWitdrawSuccess() {
        return this.isWitdrawSuccess;
    }

    @Generated
    public void setIsWitdrawSuccess(boolean isWitdrawSuccess) {
        this.isWitdrawSuccess = isWitdrawSuccess;
    }
}

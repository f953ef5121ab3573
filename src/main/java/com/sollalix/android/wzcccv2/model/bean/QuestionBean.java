package com.sollalix.android.wzcccv2.model.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 题库中的题目，表在预置的 QuestionDB.db 中
 */
@Entity(nameInDb = "QUESTION_BEAN", createInDb = false)
public class QuestionBean {
    @Id
    private Long id;
    // 题号，数字字符串
    @Property(nameInDb = "question_id")
    private String questionId;
    // 题目
    @Property(nameInDb = "desc")
    private String desc;
    // 正确答案
    @Property(nameInDb = "answer")
    private String answer;
    // 错误答案
    @Property(nameInDb = "error_answer")
    private String errorAnswer;

    @Generated
    public QuestionBean(Long id, String questionId, String desc, String answer,
            String errorAnswer) {
        this.id = id;
        this.questionId = questionId;
        this.desc = desc;
        this.answer = answer;
        this.errorAnswer = errorAnswer;
    }

    @Generated
    public QuestionBean() {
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
    public String getQuestionId() {
        return this.questionId;
    }

    @Generated
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    @Generated
    public String getDesc() {
        return this.desc;
    }

    @Generated
    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Generated
    public String getAnswer() {
        return this.answer;
    }

    @Generated
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Generated
    public String getErrorAnswer() {
        return this.errorAnswer;
    }

    @Generated
    public void setErrorAnswer(String errorAnswer) {
        this.errorAnswer = errorAnswer;
    }
}

/*
 * Holds one online test-paper entry: id, name, start and end times, an answered flag, attempt
 * count, score and the number of questions answered. Its fields and accessors match OnLineObject's
 * one for one. Neither class extends the other, so values have to be copied across.
 */
package com.renvenia.college.bean;

/**
 * @Description: 线上考试中的基类
 */
public class OnLineDetailBase {
    // TODO ID
    private String Id;
    // TODO 试卷名称
    private String Name;
    // TODO 开始时间
    private String BeginTime;
    // TODO 截止时间
    private String EndTime;
    // TODO 是否答题状态
    private boolean IsAnswer;
    // TODO 考试次数
    private int AnswerCount;
    // TODO 得分
    private int Score;
    // TODO 回复试题数
    private int ReplyCount;

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public boolean isIsAnswer() {
        return IsAnswer;
    }

    public void setIsAnswer(boolean isAnswer) {
        IsAnswer = isAnswer;
    }

    public int getReplyCount() {
        return ReplyCount;
    }

    public void setReplyCount(int replyCount) {
        ReplyCount = replyCount;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public int getAnswerCount() {
        return AnswerCount;
    }

    public void setAnswerCount(int answerCount) {
        AnswerCount = answerCount;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}

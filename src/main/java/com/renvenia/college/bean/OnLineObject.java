/*
 * Holds one entry of the online test list, with the same eight fields as OnLineDetailBase. Id,
 * name and times are Strings, there is an answered flag, and attempts, score and questions
 * answered are ints. This class has no supertype, so it cannot be passed where an OnLineDetailBase
 * is expected.
 */
package com.renvenia.college.bean;

/**
 * @Description: 线上考试列表的bean
 */
public class OnLineObject {

    // TODO 考试试卷ID
   private String Id;
    // TODO 名称
   private String Name;
    // TODO 开始时间
   private String BeginTime;
    // TODO 结束时间
   private String EndTime;
    // TODO 是否答题
   private boolean IsAnswer;
    // TODO 考试次数
   private int AnswerCount;
    // TODO 考试得分
   private int Score;
    // TODO 回复试题数
   private int ReplyCount;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public boolean isIsAnswer() {
        return IsAnswer;
    }

    public void setIsAnswer(boolean isAnswer) {
        IsAnswer = isAnswer;
    }

    public int getAnswerCount() {
        return AnswerCount;
    }

    public void setAnswerCount(int answerCount) {
        AnswerCount = answerCount;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public int getReplyCount() {
        return ReplyCount;
    }

    public void setReplyCount(int replyCount) {
        ReplyCount = replyCount;
    }
}

/*
 * Holds a breakdown of one total score into four parts: exam, homework, interactive and offline,
 * each with its weight and its score, plus the total. Every value, weights included, is a String.
 * Nothing here computes the total or checks it against the parts, so any arithmetic needs parsing
 * first.
 */
package com.renvenia.college.bean;

/**
 * @Description: 我的成绩详情表
 */
public class MyScoreDetail {
    // TODO 考试所占比例
    private String ExamPercent;
    // TODO 考试成绩
    private String ExamScore;
    // TODO 作业考核所占比例
    private String HomeworkPercent;
    // TODO 作业得分
    private String HomeworkScore;
    // TODO 互动参与所占比例
    private String InteractivePercent;
    // TODO 互动参与得分
    private String InteractiveScore;
    // TODO 线下签到、问答所占比例
    private String OffLinePercent;
    // TODO 线下签到、问答得分
    private String OffLineScore;
    // TODO 总成绩
    private String Score;

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getOffLineScore() {
        return OffLineScore;
    }

    public void setOffLineScore(String offLineScore) {
        OffLineScore = offLineScore;
    }

    public String getInteractiveScore() {
        return InteractiveScore;
    }

    public void setInteractiveScore(String interactiveScore) {
        InteractiveScore = interactiveScore;
    }

    public String getHomeworkScore() {
        return HomeworkScore;
    }

    public void setHomeworkScore(String homeworkScore) {
        HomeworkScore = homeworkScore;
    }

    public String getExamScore() {
        return ExamScore;
    }

    public void setExamScore(String examScore) {
        ExamScore = examScore;
    }

    public String getOffLinePercent() {
        return OffLinePercent;
    }

    public void setOffLinePercent(String offLinePercent) {
        OffLinePercent = offLinePercent;
    }

    public String getInteractivePercent() {
        return InteractivePercent;
    }

    public void setInteractivePercent(String interactivePercent) {
        InteractivePercent = interactivePercent;
    }

    public String getHomeworkPercent() {
        return HomeworkPercent;
    }

    public void setHomeworkPercent(String homeworkPercent) {
        HomeworkPercent = homeworkPercent;
    }

    public String getExamPercent() {
        return ExamPercent;
    }

    public void setExamPercent(String examPercent) {
        ExamPercent = examPercent;
    }
}

/*
 * Holds one course's assessment summary for a student: ids and name, three score parts each paired
 * with an integer weight, a separate interactive score, and unread counts for notices and
 * homework. The class only stores these values and computes no total, so any weighted sum of the
 * scores and their weights is left to callers. Each accessor reads or writes its field directly.
 */
package com.renvenia.college.bean;

/**
 * @Description: 课程详情
 */
public class CourseInfo {
    // TODO 开课ID
    private String CourseOpenId;
    // TODO 课程ID
    private String CourseId;
    // TODO 课程名
    private String CourseName;
    // TODO 进度所占比列
    private int PorcessPercent;
    // TODO 进度考核
    private float Porcess;
    // TODO 电子书所占比例
    private int EbookScorePercent;
    // TODO 电子书学习
    private float EbookScore;
    // TODO 互动参与所占比列
    private int OtherPercent;
    // TODO 互动参与
    private float OtherScore;
    // TODO 互动得分
    private float InteractiveScore;
    // TODO 公告未读数
    private int NoticesCount;
    // TODO 作业考试未读数
    private int HomeworkCount;

    public int getEbookScorePercent() {
        return EbookScorePercent;
    }

    public void setEbookScorePercent(int ebookScorePercent) {
        EbookScorePercent = ebookScorePercent;
    }

    public String getCourseOpenId() {
        return CourseOpenId;
    }

    public void setCourseOpenId(String courseOpenId) {
        CourseOpenId = courseOpenId;
    }

    public float getInteractiveScore() {
        return InteractiveScore;
    }

    public void setInteractiveScore(float interactiveScore) {
        InteractiveScore = interactiveScore;
    }

    public int getHomeworkCount() {
        return HomeworkCount;
    }

    public void setHomeworkCount(int homeworkCount) {
        HomeworkCount = homeworkCount;
    }

    public float getEbookScore() {
        return EbookScore;
    }

    public void setEbookScore(float ebookScore) {
        EbookScore = ebookScore;
    }

    public float getPorcess() {
        return Porcess;
    }

    public void setPorcess(float porcess) {
        Porcess = porcess;
    }

    public int getNoticesCount() {
        return NoticesCount;
    }

    public void setNoticesCount(int noticesCount) {
        NoticesCount = noticesCount;
    }

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    public float getOtherScore() {
        return OtherScore;
    }

    public void setOtherScore(float otherScore) {
        OtherScore = otherScore;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public int getOtherPercent() {
        return OtherPercent;
    }

    public void setOtherPercent(int otherPercent) {
        OtherPercent = otherPercent;
    }

    public int getPorcessPercent() {
        return PorcessPercent;
    }

    public void setPorcessPercent(int porcessPercent) {
        PorcessPercent = porcessPercent;
    }

}

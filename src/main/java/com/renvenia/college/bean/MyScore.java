/*
 * Holds one row of a student's score list: record id, course open id, course id, course name, the
 * total score as a String, and a flag for whether the score is a level.
 */
package com.renvenia.college.bean;

/**
 * @Description: 我的成绩中的bean
 */
public class MyScore {
    // TODO 成绩ID
    private String Id;
    // TODO 课程开启ID
    private String CourseOpenId;
    // TODO 课程ID
    private String CourseId;
    // TODO 课程名
    private String CourseName;
    // TODO 总成绩
    private String Score;
    // TODO 是否等级
    private boolean IsScoreLevel;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCourseOpenId() {
        return CourseOpenId;
    }

    public void setCourseOpenId(String courseOpenId) {
        CourseOpenId = courseOpenId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public boolean isIsScoreLevel() {
        return IsScoreLevel;
    }

    public void setIsScoreLevel(boolean isScoreLevel) {
        IsScoreLevel = isScoreLevel;
    }

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }
}

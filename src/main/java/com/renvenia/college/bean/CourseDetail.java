/*
 * Holds a course's details as received: ids and name, price and rate as strings, the teacher's
 * profile fields, the course introduction and a flag for whether the course is already bought.
 * Each accessor copies its field directly, except that reading the bought flag also logs it.
 */
package com.renvenia.college.bean;

import com.brivatix.chaoaicai.common.util.LogUtil;

/**
 * @Description: 课程详情
 */
public class CourseDetail {
    // TODO 课程ID
    private String CourseID;
    // TODO 课程名
    private String CourseName;
    // TODO 价格
    private String Price;
    // TODO 评论
    private String Rate;
    // TODO 老师名称
    private String TeacherName;
    // TODO 头像
    private String TeacherAvatar;
    // TODO 老师标签
    private String TeacherTag;
    // TODO 老师介绍
    private String TeacherIntroduction;
    // TODO 课程简介
    private String CourseIntroduction;
    // true 已经购买了
    private boolean IsChoose;

    public String getCourseID() {
        return CourseID;
    }

    public void setCourseID(String courseID) {
        CourseID = courseID;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    /**
     * Price stays a String, so any arithmetic or comparison on it needs parsing by the caller, and
     * a missing price is null rather than 0.
     */
    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getTeacherAvatar() {
        return TeacherAvatar;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        TeacherAvatar = teacherAvatar;
    }

    public String getTeacherTag() {
        return TeacherTag;
    }

    public void setTeacherTag(String teacherTag) {
        TeacherTag = teacherTag;
    }

    public String getTeacherIntroduction() {
        return TeacherIntroduction;
    }

    public void setTeacherIntroduction(String teacherIntroduction) {
        TeacherIntroduction = teacherIntroduction;
    }

    public String getCourseIntroduction() {
        return CourseIntroduction;
    }

    public void setCourseIntroduction(String courseIntroduction) {
        CourseIntroduction = courseIntroduction;
    }

    /**
     * Each call passes the current flag to LogUtil.logE before returning it, so every read
     * produces one log call, including reads inside loops or list binding. The returned value is
     * the same either way.
     */
    public boolean isIsChoose() {
        LogUtil.logE("<--------------------------->"+IsChoose);
        return IsChoose;
    }

    public void setIsChoose(boolean isChoose) {
        IsChoose = isChoose;
    }
}

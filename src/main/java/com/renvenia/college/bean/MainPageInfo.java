/*
 * Holds the home page answer in plain fields; each getter and setter only reads or writes its own
 * field. Until set, the lists are null, sysNoticeCount is 0 and showFaceVerify is false.
 */
package com.renvenia.college.bean;

import java.util.List;

/**
 * The student's home page (api/new/MyCourse, the whole answer). popAd is null when there is no
 * pop-up ad.
 */
public class MainPageInfo {
    // 弹出广告
    private MainPopAd popAd;
    // 轮播图
    private List<MainPageBanner> banner;
    // 教务公告
    private List<Notice> notice;
    // 在修课程
    private List<Course> course;
    // 已修课程
    private List<Course> passCourse;
    // 特色课程
    private List<Course> specialCourse;
    // 未读系统消息数
    private int sysNoticeCount;
    // 是否可以人脸识别
    private boolean showFaceVerify;

    public MainPopAd getPopAd() {
        return popAd;
    }

    public void setPopAd(MainPopAd popAd) {
        this.popAd = popAd;
    }

    /**
     * Null until set; callers should check before iterating, as with every list here.
     */
    public List<MainPageBanner> getBanner() {
        return banner;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setBanner(List<MainPageBanner> banner) {
        this.banner = banner;
    }

    public List<Notice> getNotice() {
        return notice;
    }

    public void setNotice(List<Notice> notice) {
        this.notice = notice;
    }

    public List<Course> getCourse() {
        return course;
    }

    public void setCourse(List<Course> course) {
        this.course = course;
    }

    public List<Course> getPassCourse() {
        return passCourse;
    }

    public void setPassCourse(List<Course> passCourse) {
        this.passCourse = passCourse;
    }

    public List<Course> getSpecialCourse() {
        return specialCourse;
    }

    public void setSpecialCourse(List<Course> specialCourse) {
        this.specialCourse = specialCourse;
    }

    /**
     * Reads 0 both when there are no unread messages and when the field was never set.
     */
    public int getSysNoticeCount() {
        return sysNoticeCount;
    }

    public void setSysNoticeCount(int sysNoticeCount) {
        this.sysNoticeCount = sysNoticeCount;
    }

    /**
     * False unless set, so an answer without the flag reads as false.
     */
    public boolean isShowFaceVerify() {
        return showFaceVerify;
    }

    public void setShowFaceVerify(boolean showFaceVerify) {
        this.showFaceVerify = showFaceVerify;
    }
}

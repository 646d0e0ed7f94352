/*
 * Holds the introduction of one course: two ids, its name, preview video and cover URLs,
 * introduction text, price and score, and the teacher's name, picture, tags and description. Each
 * field has a plain getter and setter with no checks, so strings stay null and the two doubles
 * stay 0.0 until set.
 */
package com.renvenia.college.bean;

public class SpecialCourseIntro {

    /**
     * Two separate ids are kept, CourseId and CourseOpenId; nothing in this class ties one to the
     * other, so each caller must pick the right id for its lookup.
     */
    private String CourseId;
    private String CourseOpenId;
    private String CourseName;
    private String PreviewVideoUrl;
    private String Introduction;
    /**
     * Price is a binary double, so a sum such as 0.1 + 0.2 gives 0.30000000000000004; round it
     * before showing it or before comparing for equality.
     */
    private double Price;
    private double Score;
    private String TeacherName;
    private String TeacherPic;
    /**
     * Teacher tags are held as a single String rather than a list, so any splitting into separate
     * tags happens outside this class.
     */
    private String TeacherTags;
    private String TeacherDescription;
    private String CoverUrl;

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String CourseId) {
        this.CourseId = CourseId;
    }

    public String getCourseOpenId() {
        return CourseOpenId;
    }

    public void setCourseOpenId(String CourseOpenId) {
        this.CourseOpenId = CourseOpenId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }

    public String getPreviewVideoUrl() {
        return PreviewVideoUrl;
    }

    public void setPreviewVideoUrl(String PreviewVideoUrl) {
        this.PreviewVideoUrl = PreviewVideoUrl;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String Introduction) {
        this.Introduction = Introduction;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public double getScore() {
        return Score;
    }

    public void setScore(double Score) {
        this.Score = Score;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String TeacherName) {
        this.TeacherName = TeacherName;
    }

    public String getTeacherPic() {
        return TeacherPic;
    }

    public void setTeacherPic(String TeacherPic) {
        this.TeacherPic = TeacherPic;
    }

    public String getTeacherTags() {
        return TeacherTags;
    }

    public void setTeacherTags(String TeacherTags) {
        this.TeacherTags = TeacherTags;
    }

    public String getTeacherDescription() {
        return TeacherDescription;
    }

    public void setTeacherDescription(String TeacherDescription) {
        this.TeacherDescription = TeacherDescription;
    }

    public String getCoverUrl() {
        return CoverUrl;
    }

    public void setCoverUrl(String CoverUrl) {
        this.CoverUrl = CoverUrl;
    }
}

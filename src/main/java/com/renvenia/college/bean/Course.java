package com.renvenia.college.bean;

/**
 * A course row of the home page and course lists. Price is shown only for special courses,
 * process only for the student's own courses.
 */
public class Course {
    // 课程开通ID
    private String courseOpenId;
    // 封面图片地址
    private String coverUrl;
    // 课程名称
    private String name;
    // 价格（特色课程）
    private String price;
    // 学习进度（百分比）
    private int process;

    public String getCourseOpenId() {
        return courseOpenId;
    }

    public void setCourseOpenId(String courseOpenId) {
        this.courseOpenId = courseOpenId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }
}

package com.renvenia.college.bean;

/**
 * A banner of the home page. Type "1" opens the special course courseOpenId, any other type opens
 * url in a web page. The picture key is spelled picurl (lower-case u).
 */
public class MainPageBanner {
    // 图片地址
    private String picurl;
    // 类型（1：特色课程，其他：网页）
    private String type;
    // 特色课程的课程开通ID
    private String courseOpenId;
    // 网页地址
    private String url;

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCourseOpenId() {
        return courseOpenId;
    }

    public void setCourseOpenId(String courseOpenId) {
        this.courseOpenId = courseOpenId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

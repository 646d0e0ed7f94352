package com.renvenia.college.bean;

/**
 * The pop-up ad of the home page. Type "2" opens url in a web page, any other type opens the
 * special course courseOpenId (the opposite code of MainPageBanner).
 */
public class MainPopAd {
    // 图片地址
    private String picUrl;
    // 类型（2：网页，其他：特色课程）
    private String type;
    // 网页地址
    private String url;
    // 特色课程的课程开通ID
    private String courseOpenId;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCourseOpenId() {
        return courseOpenId;
    }

    public void setCourseOpenId(String courseOpenId) {
        this.courseOpenId = courseOpenId;
    }
}

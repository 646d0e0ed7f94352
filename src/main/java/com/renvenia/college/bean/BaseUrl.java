/*
 * Holds a school code paired with a URL as a plain mutable pair, with no checks; both fields stay
 * null until set.
 */
package com.renvenia.college.bean;

public class BaseUrl {
    // TODO 学校URL
    private String schoolcode;
    private String url;

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

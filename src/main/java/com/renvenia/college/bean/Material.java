/*
 * Holds one e-book entry: id, book name, the labelled course name and creation time, all as
 * Strings with plain accessors.
 */
package com.renvenia.college.bean;

/**
 * @Description: 电子书信息
 */
public class Material {
    // TODO 信息ID
    private String Id;
    // TODO 电子书名
    private String eBookName;
    // TODO 附带上标签的课程名称
    private String CourseName;
    // TODO 创建时间
    private String DateCreated;

    /**
     * The accessors use a capital E while the field begins with a lowercase e, so code that
     * matches by field name and code that matches by accessor name see different spellings.
     */
    public String getEBookName() {
        return eBookName;
    }

    public void setEBookName(String eBookName) {
        this.eBookName = eBookName;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }
}

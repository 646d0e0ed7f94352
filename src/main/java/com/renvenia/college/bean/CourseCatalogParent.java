package com.renvenia.college.bean;

/**
 * A group row of the catalogue lists: the chapter name (first topic of a chapter only) and the
 * topic name. isExpand chooses the group's arrow.
 */
public class CourseCatalogParent {
    // 一级标题（章名称）
    private String firstTitle;
    // 二级标题（节名称）
    private String secondTitle;
    // 是否展开
    private boolean isExpand;

    public String getFirstTitle() {
        return firstTitle;
    }

    public void setFirstTitle(String firstTitle) {
        this.firstTitle = firstTitle;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}

/*
 * Bundles a course's intro, a bought flag, its catalog list and its comment list into one object,
 * each stored and returned exactly as given.
 */
package com.renvenia.college.bean;

import java.util.List;

public class SpecialCourseDetailInfo {

    private SpecialCourseIntro course;
    /**
     * The flag's accessors are isBuy and setBuy; it is false until set, so an object that was
     * never filled in reads as not bought.
     */
    private boolean isBuy;
    /**
     * Both lists are kept by reference and stay null if never set, so callers should check before
     * iterating.
     */
    private List<CourseCatalog> catalog;
    private List<SpecialCourseComment> comments;

    public SpecialCourseIntro getCourse() {
        return course;
    }

    public void setCourse(SpecialCourseIntro course) {
        this.course = course;
    }

    public List<CourseCatalog> getCatalog() {
        return catalog;
    }

    public void setCatalog(List<CourseCatalog> catalog) {
        this.catalog = catalog;
    }

    public List<SpecialCourseComment> getComments() {
        return comments;
    }

    public void setComments(List<SpecialCourseComment> comments) {
        this.comments = comments;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }
}

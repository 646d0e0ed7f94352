/*
 * Groups two lists of Notice objects, a system list and a school list, each stored by reference
 * and null until its setter runs.
 */
package com.renvenia.college.bean;

import java.util.List;

public class SysNotice {
    private List<Notice> sysNotice;
    /**
     * This field and its accessors use the all-lowercase spelling schoolnotice, unlike sysNotice.
     */
    private List<Notice> schoolnotice;

    public List<Notice> getSysNotice() {
        return sysNotice;
    }

    public void setSysNotice(List<Notice> sysNotice) {
        this.sysNotice = sysNotice;
    }

    public List<Notice> getSchoolnotice() {
        return schoolnotice;
    }

    public void setSchoolnotice(List<Notice> schoolnotice) {
        this.schoolnotice = schoolnotice;
    }

}

/*
 * Pairs a batch name with a list of TeacherExamItem entries; the list is stored by reference and
 * stays null until setData runs.
 */
package com.renvenia.college.bean;

import java.util.List;

public class TeacherExamInfo {
    private String batchName;
    private List<TeacherExamItem> data;

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public List<TeacherExamItem> getData() {
        return data;
    }

    public void setData(List<TeacherExamItem> data) {
        this.data = data;
    }
}

package com.renvenia.college.bean;

import java.util.List;

/**
 * The student's exam schedule (api/new/MyExam): the batch name shown as the title, and the exams.
 */
public class ExamObject {
    // 考试批次名称
    private String batchName;
    // 考试列表
    private List<ExamInfo> data;

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public List<ExamInfo> getData() {
        return data;
    }

    public void setData(List<ExamInfo> data) {
        this.data = data;
    }
}

package com.renvenia.college.bean;

import java.util.List;

/**
 * A homework or exam paper with the student's attempts (api/GetHomeworkInfo and
 * api/GetExamPaperInfo, the whole answer). IsCanAnser is spelled as the server sends it.
 */
public class OnLineDetail {
    // 作业或试卷信息
    private OnLineDetailBase data;
    // 答题记录
    private List<Record> records;
    // 是否可以答题（在答题时间内）
    private boolean IsCanAnser;

    public OnLineDetailBase getData() {
        return data;
    }

    public void setData(OnLineDetailBase data) {
        this.data = data;
    }

    public List<Record> getRecords() {
        return records;
    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }

    public boolean isIsCanAnser() {
        return IsCanAnser;
    }

    public void setIsCanAnser(boolean isCanAnser) {
        IsCanAnser = isCanAnser;
    }
}

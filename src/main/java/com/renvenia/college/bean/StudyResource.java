package com.renvenia.college.bean;

import java.util.List;

/**
 * A chapter of a course's study resources (api/GetCourseeProcess, field "data"); its topics hold
 * the cells.
 */
public class StudyResource {
    // 章名称
    private String Name;
    // 节列表
    private List<Topic> Topics;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<Topic> getTopics() {
        return Topics;
    }

    public void setTopics(List<Topic> topics) {
        Topics = topics;
    }
}

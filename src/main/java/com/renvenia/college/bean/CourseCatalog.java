package com.renvenia.college.bean;

import java.util.List;

/**
 * A chapter of a special course's catalogue; its topics hold the units.
 */
public class CourseCatalog {
    // 章名称
    private String Name;
    // 节列表
    private List<CourseTopic> Topics;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<CourseTopic> getTopics() {
        return Topics;
    }

    public void setTopics(List<CourseTopic> topics) {
        Topics = topics;
    }
}

package com.renvenia.college.bean;

import java.util.List;

/**
 * A topic of a special course's catalogue chapter, with its knowledge units.
 */
public class CourseTopic {
    // 节名称
    private String Name;
    // 知识单元列表
    private List<CourseUnit> Cells;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<CourseUnit> getCells() {
        return Cells;
    }

    public void setCells(List<CourseUnit> cells) {
        Cells = cells;
    }
}

package com.renvenia.college.bean;

import java.util.List;

/**
 * A topic of a study-resource chapter, with its cells and the student's progress on them.
 */
public class Topic {
    // 节名称
    private String Name;
    // 课件列表
    private List<Cell> Cells;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<Cell> getCells() {
        return Cells;
    }

    public void setCells(List<Cell> cells) {
        Cells = cells;
    }
}

package com.renvenia.college.bean;

/**
 * A school found by name or code (api/getschoollist, field "schoolList").
 */
public class SchoolInfo {
    // 学校名称
    private String name;
    // 学校代码
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

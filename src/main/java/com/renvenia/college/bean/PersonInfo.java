/*
 * Holds a person's basic profile: id, student number, name, major, class name and mobile number,
 * all as Strings with plain accessors.
 */
package com.renvenia.college.bean;

/**
 * @Description: 整个app都需要的数据
 */
public class PersonInfo {
    // TODO ID
    private String Id ;
    // TODO 学号
    private String StuNo ;
    // TODO 名称
    private String Name ;
    // TODO 专业名称
    private String MajorName ;
    // TODO 班级名称
    private String ClassName ;
    // TODO 手机号
    private String Mobile ;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getStuNo() {
        return StuNo;
    }

    public void setStuNo(String stuNo) {
        StuNo = stuNo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMajorName() {
        return MajorName;
    }

    public void setMajorName(String majorName) {
        MajorName = majorName;
    }

    /**
     * Returns the class-name text stored on this record, or null until it is set. It has nothing
     * to do with Object.getClass(), despite the similar name.
     */
    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}

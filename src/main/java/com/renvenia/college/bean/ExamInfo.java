/*
 * Holds one exam listing entry: id, two names, course name, a type and an exam type, start, end
 * and creation times, place and status. Every value, times and status included, is a String, so
 * callers must parse or compare them as text. The class does no conversion and no checks.
 */
package com.renvenia.college.bean;

/**
 * @Description: 考试界面
 */
public class ExamInfo {
    // TODO 信息ID
    private String Id;
    // TODO 名称
    private String Name;
    // TODO 考试名称
    private String NumName;
    // TODO 课程名
    private String CourseName;
    // TODO 类型
    private String Type;
    // TODO 考试类型
    private String ExamType;
    // TODO 开始时间
    private String BeginTime;
    // TODO 结束时间
    private String EndTime;
    // TODO 创建时间
    private String DateCreated;
    // TODO 地点
    private String Place;
    // TODO 考试状态（0：未开始，1：进行中，2：已结束）
    private String Status;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getNumName() {
        return NumName;
    }

    public void setNumName(String numName) {
        NumName = numName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getExamType() {
        return ExamType;
    }

    public void setExamType(String examType) {
        ExamType = examType;
    }

    public String getPlace() {
        return Place;
    }

    public void setPlace(String place) {
        Place = place;
    }
}

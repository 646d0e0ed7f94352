/*
 * Holds one exam shown during invigilation: id, course name, start and end times, two names, exam
 * type, place and status, all as Strings. Its fields match ExamInfo's except that it has no Type
 * or DateCreated. The two classes share no type, so moving data between them means copying it
 * field by field.
 */
package com.renvenia.college.bean;

/**
 * @Description: 监考时，左侧ViewPager的bean
 *
 */
public class MonitorInfoItem {

    // TODO 考试id
    private String Id;
    // TODO 课程名称
    private String CourseName;
    // TODO 开始时间
    private String BeginTime;
    // TODO 结束时间
    private String EndTime;
    // TODO 考试名称
    private String NumName;
    // TODO 考试名称(居中显示)
    private String Name;
    // TODO 考试类型
    private String ExamType;
    // TODO 地点
    private String Place;
    // TODO 状态
    private String Status;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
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

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}

/*
 * Holds one exam entry for a teacher: id, course name, start and end times, session label, exam
 * name and type, place, a status code, whether a photo may be uploaded, and the exam photo URL.
 * Each field has a plain getter and setter with no checks.
 */
package com.renvenia.college.bean;

public class TeacherExamItem {
    private String Id;
    private String CourseName; //课程名字
    /**
     * Begin and end times are stored as strings, so any ordering or duration needs parsing first
     * and depends on the text format supplied.
     */
    private String BeginTime; //开始时间
    private String EndTime; //结束时间
    private String NumName; //第几场
    private String Name; //考试名称
    private String ExamType; //考试类型
    private String Place; //考试地点
    /**
     * Status is an unchecked int: values outside the three listed are stored as given, and an item
     * that was never set reads 0.
     */
    private int Status; //0-未开始1-考试中2-已结束
    private boolean IsCanUploadPic; //是否可以上传照片
    private String ExamPicUrl; //考试图片url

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

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setIsCanUploadPic(boolean isCanUploadPic) {
        IsCanUploadPic = isCanUploadPic;
    }

    /**
     * The getter drops the Is prefix that the setter name keeps: isCanUploadPic versus
     * setIsCanUploadPic.
     */
    public boolean isCanUploadPic() {
        return IsCanUploadPic;
    }

    public String getExamPicUrl() {
        return ExamPicUrl;
    }

    public void setExamPicUrl(String examPicUrl) {
        ExamPicUrl = examPicUrl;
    }
}

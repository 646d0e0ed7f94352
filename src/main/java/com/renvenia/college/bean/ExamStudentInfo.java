/*
 * Holds one student's row in an exam roster: id, name, student number, seat number,
 * face-verification status and confidence, and exam progress status. The status codes are ints
 * here, unlike ExamInfo's String status. An unset int reads 0, which is also the code for not
 * started and not verified.
 */
package com.renvenia.college.bean;

/**
 *  0 考试未开始
 *  1 已经签到考试中
 *  2 考试结束
 */
public class ExamStudentInfo {
    // TODO 学生ID
    private String Id;
    // TODO 学生姓名
    private String Name;
    // TODO 学号
    private String StuNo;
    // TODO 座位号
    private int SeatNum;
    // TODO 人脸验证状态（0：非验证、1：验证成功、2：验证失败）
    private int FaceVerifyStatus;
    // TODO 考试状态（0：未开始，1：已签到(考试中)，2：结束考试）
    private int ExamStatus;
    // TODO 验证成功率(人脸识别)
    private int Confidence;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getStuNo() {
        return StuNo;
    }

    public void setStuNo(String stuNo) {
        StuNo = stuNo;
    }

    public int getSeatNum() {
        return SeatNum;
    }

    public void setSeatNum(int seatNum) {
        SeatNum = seatNum;
    }

    public int getFaceVerifyStatus() {
        return FaceVerifyStatus;
    }

    public void setFaceVerifyStatus(int faceVerifyStatus) {
        FaceVerifyStatus = faceVerifyStatus;
    }

    public int getExamStatus() {
        return ExamStatus;
    }

    public void setExamStatus(int examStatus) {
        ExamStatus = examStatus;
    }

    public int getConfidence() {
        return Confidence;
    }

    public void setConfidence(int confidence) {
        Confidence = confidence;
    }
}

/*
 * Holds one student's sign-in details for an exam: id, name, student number, photo, seat number,
 * face verification status and confidence, exam status, face photo URL and major name. Every field
 * has a plain getter and setter with no range checks.
 */
package com.renvenia.college.bean;

public class StudentSignDetailInfo {
    private String Id;
    private String Name;
    private String StuNo;
    private String StuPic;
    /**
     * SeatNum is a primitive int, so a seat that was never set reads as 0 rather than as missing.
     */
    private int SeatNum;
    /**
     * FaceVerifyStatus and Confidence are the same pair of ints that ValidResult carries, so that
     * result's values can be copied here field by field.
     */
    private int FaceVerifyStatus;
    private int Confidence; //分数
    /**
     * The setter stores any int, so codes other than the two listed pass through unchanged, and
     * callers must handle them themselves.
     */
    private int ExamStatus; //1-签到2-交卷
    private String FaceVerifyUrl; //人脸照片
    private String MajorName; //专业名称

    public String getMajorName() {
        return MajorName;
    }

    public void setMajorName(String majorName) {
        MajorName = majorName;
    }

    public String getFaceVerifyUrl() {
        return FaceVerifyUrl;
    }

    public void setFaceVerifyUrl(String faceVerifyUrl) {
        FaceVerifyUrl = faceVerifyUrl;
    }

    public int getExamStatus() {
        return ExamStatus;
    }

    public void setExamStatus(int examStatus) {
        ExamStatus = examStatus;
    }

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

    public String getStuPic() {
        return StuPic;
    }

    public void setStuPic(String stuPic) {
        StuPic = stuPic;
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

    public int getConfidence() {
        return Confidence;
    }

    public void setConfidence(int confidence) {
        Confidence = confidence;
    }
}

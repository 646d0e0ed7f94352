/*
 * Holds one course's question summary for a teacher: the course open id, the course name and the
 * number of unanswered questions, each behind a plain getter and setter.
 */
package com.renvenia.college.bean;

public class TeacherCourseQuestion {
    private String CourseOpenId;
    private String CourseName;
    /**
     * The count is kept as a String, so it must be parsed before it can be compared with zero.
     */
    private String NoReplyNum; //未回复数量

    public String getCourseOpenId() {
        return CourseOpenId;
    }

    public void setCourseOpenId(String courseOpenId) {
        CourseOpenId = courseOpenId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getNoReplyNum() {
        return NoReplyNum;
    }

    public void setNoReplyNum(String noReplyNum) {
        NoReplyNum = noReplyNum;
    }
}

/*
 * Holds one comment on a course: its id, the id of the course it belongs to, an integer rate, the
 * commenter's id, name and avatar URL, and the comment text. Each setter's parameter reuses the
 * field's capitalised name, so the this. qualifier is what makes the assignment reach the field.
 */
package com.renvenia.college.bean;

public class SpecialCourseComment {

    private String Id;
    private String CourseId;
    /**
     * Rate is a primitive int, so it reads 0 until set, and the setter accepts any value, negative
     * ones included.
     */
    private int Rate;
    private String UserId;
    private String UserName;
    private String Content;
    private String AvatarUrl;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String CourseId) {
        this.CourseId = CourseId;
    }

    public int getRate() {
        return Rate;
    }

    public void setRate(int Rate) {
        this.Rate = Rate;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String AvatarUrl) {
        this.AvatarUrl = AvatarUrl;
    }
}

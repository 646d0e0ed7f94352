package com.renvenia.college.bean;

/**
 * A student's comment on a course, the same shape as SpecialCourseComment.
 */
public class CourseComment {
    // 评价ID
    private String Id;
    // 课程ID
    private String CourseId;
    // 评分（星数）
    private int Rate;
    // 评价人ID
    private String UserId;
    // 评价人姓名
    private String UserName;
    // 评价内容
    private String Content;
    // 评价人头像
    private String AvatarUrl;
    // 评价时间
    private String DateCreated;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    public int getRate() {
        return Rate;
    }

    public void setRate(int rate) {
        Rate = rate;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        AvatarUrl = avatarUrl;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }
}

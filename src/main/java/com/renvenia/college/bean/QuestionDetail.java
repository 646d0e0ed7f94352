/*
 * Holds one discussion post with what a detail view needs: id, title, content, author display
 * name, avatar and user id, creation time, top, essence, teacher and lock flags, view and reply
 * counts, picture URLs, the reply list and the course open id. Both list setters keep the caller's
 * list, and both getters return that same object, so a change made through either side shows in
 * both. The lists stay null until set.
 */
package com.renvenia.college.bean;

import java.util.List;

/**
 * @Description: 问答详情bean
 */
public class QuestionDetail {
    // TODO 帖子ID
    private String Id;
    // TODO 标题
    private String Title;
    // TODO 内容
    private String Content;
    // TODO 显示名字，上面带昵称
    private String DisplayName;
    // TODO 创建时间
    private String DateCreated;
    // TODO 置顶
    private boolean IsTop;
    // TODO 加精
    private boolean IsEssence;
    // TODO 是否老师
    private boolean IsTeacher;
    // TODO 浏览次数
    private int ViewCount;
    // TODO 回复数量
    private int replyCount;
    // TODO 图片(多个图片)
    private List<String> PictureUrls;
    // TODO 回复内容
    private List<RepayInfo> Replys;
    // TODO 头像
    private String HeadImage;
    // TODO 用户ID
    private String UserId;
    // TODO 是否关闭了
    private boolean IsLock;
    // TODO 开课ID
    private String CourseOpenId;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public boolean isIsTop() {
        return IsTop;
    }

    public void setIsTop(boolean isTop) {
        IsTop = isTop;
    }

    public boolean isIsEssence() {
        return IsEssence;
    }

    public void setIsEssence(boolean isEssence) {
        IsEssence = isEssence;
    }

    public boolean isIsTeacher() {
        return IsTeacher;
    }

    public void setIsTeacher(boolean isTeacher) {
        IsTeacher = isTeacher;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public void setViewCount(int viewCount) {
        ViewCount = viewCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * Returns null rather than an empty list when no pictures were set, so callers must check
     * before iterating.
     */
    public List<String> getPictureUrls() {
        return PictureUrls;
    }

    public void setPictureUrls(List<String> pictureUrls) {
        PictureUrls = pictureUrls;
    }

    public List<RepayInfo> getReplys() {
        return Replys;
    }

    public void setReplys(List<RepayInfo> replys) {
        Replys = replys;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * IsLock reads false until set, so a post whose flag was never set reads as not locked.
     */
    public boolean isIsLock() {
        return IsLock;
    }

    public void setIsLock(boolean isLock) {
        IsLock = isLock;
    }

    public String getCourseOpenId() {
        return CourseOpenId;
    }

    public void setCourseOpenId(String courseOpenId) {
        CourseOpenId = courseOpenId;
    }
}

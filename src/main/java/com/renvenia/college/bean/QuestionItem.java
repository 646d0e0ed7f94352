/*
 * Holds one question post as a plain data object: its id, title and body, creation time as text,
 * three boolean flags, the poster's display name and head image, view and reply counts, and a list
 * of picture URLs. Every field is private and reached only through a getter and setter pair with
 * no checks, defaults or derived values, so strings and the list stay null and flags false until
 * their setters run.
 */
package com.renvenia.college.bean;

import java.util.List;

public class QuestionItem {
    private String Id;
    private String Title;
    private String Content;
    private String DateCreated;
    private boolean IsEssence; //是否是精华
    private boolean IsTop; //是否是置顶
    private boolean IsTeacher; //是否是老师
    private String DisplayName; //用户名称
    /**
     * Both counts are kept as String, not as numbers, so code that sorts, adds or compares them
     * must parse them first and handle null or non-numeric text.
     */
    private String ViewCount; //浏览数
    private String replyCount; //回复数
    /**
     * The setter stores the caller's list reference itself, so later changes to that list show
     * through getPictureUrls, and a null list stays null.
     */
    private List<String> PictureUrls;
    private String HeadImage; //头像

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

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    /**
     * The boolean getters add the is prefix to fields that already start with Is, which gives
     * names such as isIsEssence and isIsTop.
     */
    public boolean isIsEssence() {
        return IsEssence;
    }

    public void setIsEssence(boolean isEssence) {
        IsEssence = isEssence;
    }

    public boolean isIsTop() {
        return IsTop;
    }

    public void setIsTop(boolean isTop) {
        IsTop = isTop;
    }

    public boolean isIsTeacher() {
        return IsTeacher;
    }

    public void setIsTeacher(boolean isTeacher) {
        IsTeacher = isTeacher;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getViewCount() {
        return ViewCount;
    }

    public void setViewCount(String viewCount) {
        ViewCount = viewCount;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public List<String> getPictureUrls() {
        return PictureUrls;
    }

    public void setPictureUrls(List<String> pictureUrls) {
        PictureUrls = pictureUrls;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }
}

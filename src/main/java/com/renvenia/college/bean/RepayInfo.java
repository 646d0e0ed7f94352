/*
 * Holds one reply entry: who wrote it, when it was created, its text, its attached picture URLs, a
 * head image and three boolean flags, plus two further fields, isExpand and holderContent. All
 * access goes through plain getters and setters that store values unchecked, so strings and the
 * list stay null and booleans stay false until set.
 */
package com.renvenia.college.bean;

import java.util.List;

public class RepayInfo {
    private String Id;
    private String UserId; //用户id
    private String UserName; //用户名
    private String DateCreated; //创建时间
    private String Content; //内容
    /**
     * This field's accessors are isExpand and setExpand, not isIsExpand, so their naming differs
     * from the IsTop-style flags further down.
     */
    private boolean isExpand;
    private String holderContent;
    /**
     * setPictureUrls stores the given list reference, so the caller and this object share one list
     * and any later edits are seen by both.
     */
    private List<String> PictureUrls;
    private String HeadImage; //头像
    private boolean IsTop; //是否是置顶
    private boolean IsEssence; //是否是精华
    private boolean IsTeacher; //是否是老师

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getHolderContent() {
        return holderContent;
    }

    public void setHolderContent(String holderContent) {
        this.holderContent = holderContent;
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

    public boolean isIsTop() {
        return IsTop;
    }

    public void setIsTop(boolean isTop) {
        IsTop = isTop;
    }

    public void setIsEssence(boolean isEssence) {
        IsEssence = isEssence;
    }

    public boolean isIsEssence() {
        return IsEssence;
    }

    public boolean isIsTeacher() {
        return IsTeacher;
    }

    public void setIsTeacher(boolean isTeacher) {
        IsTeacher = isTeacher;
    }
}

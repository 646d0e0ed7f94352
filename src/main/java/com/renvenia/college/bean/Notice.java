/*
 * Holds one notice: id, title, read flag, creation time both raw and as display text, and two body
 * fields, Content and Contont. The two bodies have separate fields and accessors, so setting one
 * never updates the other.
 */
package com.renvenia.college.bean;

public class Notice {
    // TODO 消息ID
    private String Id;
    // TODO 标题
    private String Title;
    // TODO 创建时间
    private String DateCreated;
    // TODO 是否阅读
    private boolean IsRead;
    // TODO 内容
    private String Content;
    // TODO 内容，图片使用绝对路径
    private String Contont;
    // TODO 创建时间(文字显示的时间)
    private String DateCreatedStr;


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public boolean isIsRead() {
        return IsRead;
    }

    public void setIsRead(boolean isRead) {
        IsRead = isRead;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getContont() {
        return Contont;
    }

    public void setContont(String contont) {
        Contont = contont;
    }

    /**
     * DateCreatedStr is not worked out from DateCreated here; each one must be set on its own.
     */
    public String getDateCreatedStr() {
        return DateCreatedStr;
    }

    public void setDateCreatedStr(String dateCreatedStr) {
        DateCreatedStr = dateCreatedStr;
    }
}

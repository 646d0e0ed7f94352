/*
 * Holds one entry of obtainable material: ids for the entry and its e-book, a sort order, a
 * chapter name, a list title, a page number, a level, a creation time and a type. All access goes
 * through plain getters and setters, and the int fields read 0 until set.
 */
package com.renvenia.college.bean;

/**
 * Description 可获取的资料（附表/讲义）
 */
public class Table {
    private String Id; //电子书主题id
    private String eBookId; //电子书id
    private int SortOrder;
    private String TableName; //章节名称
    private String Title; //列表中所展示的title
    private int Page; //书本页数

    /**
     * Level's accessors sit above the field's declaration; Java allows fields to be declared
     * anywhere in the class body, so this order has no effect on behaviour.
     */
    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    private int Level;
    private String DateCreated;
    private int Type;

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

    /**
     * The accessor pair is getEBookId and setEBookId, with a capital E, while the field itself is
     * eBookId.
     */
    public String getEBookId() {
        return eBookId;
    }

    public void setEBookId(String eBookId) {
        this.eBookId = eBookId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    public String getTableName() {
        return TableName;
    }

    public void setTableName(String tableName) {
        TableName = tableName;
    }
}

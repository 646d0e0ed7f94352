package com.renvenia.college.bean;

/**
 * A note with loosely typed fields. Callers must check the runtime type of Id before casting it.
 */
public class Note {

    private Object Id;
    private int IsOpen;
    private String content;
    /**
     * 返回ID。
     * @return 返回ID。
     */
    public Object getId() {
        return Id;
    }
    /**
     *  设置ID。
     * @param id  传入ID
     */
    public void setId(Object id) {
        Id = id;
    }
    /**
     * 获得IsOpen状态。
     * @return 返回当前状态。
     */
    public int getIsOpen() {
        // IsOpen is an int, not a boolean. Its meaning beyond the stored number is not defined
        // here.
        return IsOpen;
    }
    /**
     * 设置IsOpen状态。
     * @param isOpen  传入IsOpen状态
     */
    public void setIsOpen(int isOpen) {
        IsOpen = isOpen;
    }
    /**
     *  获取content消息
     * @return 返回当前内容。
     */
    public String getContent() {
        return content;
    }
    /**
     *  设置content内容。
     * @param content  传入content内容。
     */
    public void setContent(String content) {
        this.content = content;
    }
}

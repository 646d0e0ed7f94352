/*
 * Plain bean describing the result of one app-update check; it only stores the values a caller or
 * a deserializer sets and has no logic of its own.
 */
package com.brivatix.chaoaicai.common.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be put into an Intent or Bundle extra.
 */
public class UpdateAppInfo implements Serializable {

    /**
     * The accessor names follow this field's spelling, so bean-based serialization uses the
     * property name downlaodUrl.
     */
    private String downlaodUrl;  //下载链接
    /**
     * Kept as text exactly as received, not as a number.
     */
    private String size;// 大小
    private boolean update;//是否有更新
    private String updateLog; //更新的日志
    /**
     * Stored as a raw int; this class gives its values no meaning.
     */
    private int updateModel; //更新的类型
    private String updateTitle; //更新的title
    private String versionName; //更新的版本名称

    public String getDownlaodUrl() {
        return downlaodUrl;
    }

    public void setDownlaodUrl(String downlaodUrl) {
        this.downlaodUrl = downlaodUrl;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public int getUpdateModel() {
        return updateModel;
    }

    public void setUpdateModel(int updateModel) {
        this.updateModel = updateModel;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}

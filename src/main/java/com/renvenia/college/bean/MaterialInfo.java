package com.renvenia.college.bean;

/**
 * An opened e-book (api/GetEbookInfo, the whole answer): its reading log, where its page images
 * are, how many pages it has and the last page read.
 */
public class MaterialInfo {
    // 阅读记录ID
    private String logId;
    // 页面图片所在目录（OSS）
    private String url;
    // 总页数
    private int page;
    // 上次阅读到的页（从1开始，0为未读）
    private int lastPage;

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }
}

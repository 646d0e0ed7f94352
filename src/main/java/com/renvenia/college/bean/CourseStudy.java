package com.renvenia.college.bean;

import java.util.List;

/**
 * One opened cell (api/GetCellInfo, the whole answer): the pictures of a picture lesson, or the
 * video and its study log of a video lesson.
 */
public class CourseStudy {
    // 图片课件的图片地址
    private List<String> previewUrl;
    // 视频地址
    private String videoUrl;
    // 学习记录ID（上传视频进度用）
    private String logId;
    // 课件学习记录ID
    private String cellLogId;
    // 上次学习到的位置（秒）
    private int lastTime;
    // 视频时长（秒）
    private long VideoLength;

    public List<String> getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(List<String> previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getCellLogId() {
        return cellLogId;
    }

    public void setCellLogId(String cellLogId) {
        this.cellLogId = cellLogId;
    }

    public int getLastTime() {
        return lastTime;
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }

    public long getVideoLength() {
        return VideoLength;
    }

    public void setVideoLength(long videoLength) {
        VideoLength = videoLength;
    }
}

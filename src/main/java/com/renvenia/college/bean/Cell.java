/*
 * Carries one chapter entry and the viewer's progress on it: identity, name, download URL, numeric
 * type and sort order, plus a learned flag, the furthest point reached, time spent as text and the
 * video length. Every accessor reads or writes its field directly, with no checks or conversion.
 * Numbers read 0 and the flag reads false until they are set.
 */
package com.renvenia.college.bean;

public class Cell {
    // TODO 章节
    private String Id;
    private String Name;
    private String DownloadUrl;
    /**
     * Type is an int here, while CourseUnit keeps its type as a String, so moving values between
     * the two needs a conversion.
     */
    private int Type;
    private int SortOrder;
    // TODO 简单标志为没有学习 是否学习过了
    private boolean isLearn;
    // TODO 当学习过时，学习最大到的时间
    private int Process;
    // TODO 看视频花费时间
    private String studyTime;
    // TODO 视频的时长
    private long VideoLength;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDownloadUrl() {

        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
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

    public boolean isIsLearn() {
        return isLearn;
    }

    public void setIsLearn(boolean isLearn) {
        this.isLearn = isLearn;
    }

    public int getProcess() {
        return Process;
    }

    public void setProcess(int process) {
        Process = process;
    }

    public String getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }

    public long getVideoLength() {
        return VideoLength;
    }

    public void setVideoLength(long videoLength) {
        VideoLength = videoLength;
    }
}

/*
 * Holds one knowledge unit and the viewer's progress on it, in the same shape as Cell, except that
 * the type is a String and the video length is a boxed Long. Each accessor copies its value
 * directly.
 */
package com.renvenia.college.bean;

public class CourseUnit {
    // TODO 知识单元ID
    private String Id;
    // TODO 知识单元名
    private String Name;
    // TODO 知识单元类型
    private String Type;
    // TODO 视频长度
    private Long VideoLength;
    // TODO 简单标志为没有学习 是否学习过了
    private boolean isLearn;
    // TODO 当学习过时，学习最大到的时间
    private int Process;
    // TODO 看视频花费时间
    private String studyTime;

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

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * Returns a boxed Long that is null until set, so unboxing it into a long, for example in
     * arithmetic, throws a NullPointerException.
     */
    public Long getVideoLength() {
        return VideoLength;
    }

    public void setVideoLength(Long videoLength) {
        VideoLength = videoLength;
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
}

package com.renvenia.college.bean;

import java.util.List;

/**
 * The "my" page (api/new/MyScore, the whole answer): the student's photo, name and number, and
 * the score list.
 */
public class MyData {
    // 头像地址
    private String stuPic;
    // 姓名
    private String stuName;
    // 学号
    private String stuNO;
    // 成绩列表
    private List<MyScore> data;

    public String getStuPic() {
        return stuPic;
    }

    public void setStuPic(String stuPic) {
        this.stuPic = stuPic;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getStuNO() {
        return stuNO;
    }

    public void setStuNO(String stuNO) {
        this.stuNO = stuNO;
    }

    public List<MyScore> getData() {
        return data;
    }

    public void setData(List<MyScore> data) {
        this.data = data;
    }
}

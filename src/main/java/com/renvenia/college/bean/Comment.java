package com.renvenia.college.bean;

/**
 * The user's own rating of a cell (api/GetCommentRate, field "data"). Score is the number of
 * stars shown by the rating bar.
 */
public class Comment {
    // 评分（星数）
    private float Score;
    // 评价内容
    private String Content;

    public float getScore() {
        return Score;
    }

    public void setScore(float score) {
        Score = score;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}

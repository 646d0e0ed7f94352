/*
 * Holds one record with an id, a creation time, a given score, a marked time and a marked flag,
 * each behind a plain getter and setter with no validation.
 */
package com.renvenia.college.bean;

public class Record {
    private String Id;
    private String DateCreated;
    /**
     * The score is stored as text, so a null or empty value is kept as it is and must be parsed
     * before any arithmetic.
     */
    private String GiveScore;
    private String MarkedTime;
    private boolean IsMarked;

    public String getGiveScore() {
        return GiveScore;
    }

    public void setGiveScore(String giveScore) {
        GiveScore = giveScore;
    }

    public boolean isIsMarked() {
        return IsMarked;
    }

    public void setIsMarked(boolean isMarked) {
        IsMarked = isMarked;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMarkedTime() {
        return MarkedTime;
    }

    public void setMarkedTime(String markedTime) {
        MarkedTime = markedTime;
    }
}

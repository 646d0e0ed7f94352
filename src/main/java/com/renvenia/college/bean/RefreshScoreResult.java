/*
 * Carries three float score values, each with a plain getter and setter. Primitive floats start at
 * 0, so an unset score reads as 0.0 and cannot be told apart from a real zero.
 */
package com.renvenia.college.bean;

public class RefreshScoreResult {
    private float Process;
    private float EbookScore;
    private float otherScore;

    public float getOtherScore() {
        return otherScore;
    }

    public void setOtherScore(float otherScore) {
        this.otherScore = otherScore;
    }

    public float getProcess() {
        return Process;
    }

    public void setProcess(float process) {
        Process = process;
    }

    public float getEbookScore() {
        return EbookScore;
    }

    public void setEbookScore(float ebookScore) {
        EbookScore = ebookScore;
    }
}

/*
 * Carries a face check result as two ints, confidence and verification status, each with a plain
 * getter and setter; both read 0 until set.
 */
package com.renvenia.college.bean;

public class ValidResult {
    private int confidence;
    private int faceVerifyStatus;

    public int getConfidence() {
        return confidence;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public int getFaceVerifyStatus() {
        return faceVerifyStatus;
    }

    public void setFaceVerifyStatus(int faceVerifyStatus) {
        this.faceVerifyStatus = faceVerifyStatus;
    }
}

/*
 * Declares three private float fields and no methods, constructors or accessors.
 */
package com.renvenia.college.bean;

public class Score {
    private float Process;
    private float EbookScore;
    private float InteractiveScore;
}

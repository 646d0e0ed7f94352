/*
 * Declares an empty public class with no fields or methods.
 */
package com.renvenia.college.bean;

public class Weight {
}

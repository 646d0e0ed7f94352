package com.renvenia.college.bean;

/**
 * A student's comment on a course, the same shape as SpecialCourseComment.
 */
public class CourseComment extends SpecialCourseComment {
}

/*
 * Shared constants for file names, request codes, intervals, paging and many string keys. Most
 * string keys carry their own name as their value, so each is distinct when compared by value.
 * UMENG_TOKEN is the only non-final field; it starts empty and can be reassigned at runtime.
 */
package com.brivatix.chaoaicai.common.constant;

/**
 * @description 常量类（包括业务相关的常量，配置常量等）
 */

public class CommonConstant {
    /**
     * File name and directory name used together for the downloaded package.
     */
    public static final String FILE_NAME = "hexue_android.apk";
    public static final String DIR_APK = "apk";
    /**
     * Two distinct int codes (0x2000 and 0x1000), so a single handler can tell a finished download
     * from a progress update.
     */
    public static final int FINISH_DOWN = 0x2000;
    public static final int UPDATE_DOWN_PROGRESS = 0x1000;
    public static String UMENG_TOKEN = "";

    /**
     * Bundle key under which extras are grouped.
     */
    public static final String DEFAULT_EXTRA_BUNDLE_NAME = "extras";
    /**
     * On Android, startActivityForResult with a negative request code delivers no result, so -1
     * behaves like a plain start.
     */
    public static final int DEFAULT_REQUEST_CODE = -1;
    public static final long DEFAULT_DOUBLE_CLICK_TIME = 1000;
    /**
     * Twice DEFAULT_DOUBLE_CLICK_TIME, so the exit window is longer than the double-click window.
     */
    public static final long DEFAULT_DOUBLE_CLICK_EXIT = 2000;

    public static final String KEY_PASSWORD = "KEY_PASSWORD";
    public static final String GESTRUE_PWD = "gestrue_pwd";
    public static final String UPLOAD_PIC_SUCCESS = "UPLOAD_PIC_SUCCESS";
    public static final String UPLOAD_PIC_FAILURE = "UPLOAD_PIC_FAILURE";
    public static final String REPLY_QUESTION_SUCCESS = "REPLY_QUESTION_SUCCESS";
    public static final String REPLY_QUESTION_FAILURE = "REPLY_QUESTION_FAILURE";
    public static final String GET_MATERIAL_PAY_MONEY = "GET_MATERIAL_PAY_MONEY";
    public static final String PUBLISH_QUESTION_SUCCESS = "PUBLISH_QUESTION_SUCCESS";
    public static final String PUBLISH_QUESTION_FAILURE = "PUBLISH_QUESTION_FAILURE";
    public static final String DEL_REPLY_SUCCESS = "DEL_REPLY_SUCCESS";
    /**
     * Delete-blog success and failure keys are a pair, like the upload, reply and publish pairs
     * above.
     */
    public static final String DEL_BLOG_SUCCESS = "DEL_BLOG_SUCCESS";
    public static final String DEL_BLOG_FAILURE = "DEL_BLOG_FAILURE";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * These five keys share their names with the moderation paths in RequestConstant, with a
     * _SUCCESS suffix added.
     */
    public static final String SET_QUESTION_TOP_SUCCESS = "SET_QUESTION_TOP_SUCCESS";
    public static final String SET_QUESTION_ESSENCE_SUCCESS = "SET_QUESTION_ESSENCE_SUCCESS";
    public static final String SET_QUESTION_LOCK_SUCCESS = "SET_QUESTION_LOCK_SUCCESS";
    public static final String SET_REPLY_TOP_SUCCESS = "SET_REPLY_TOP_SUCCESS";
    public static final String SET_REPLY_ESSENCE_SUCCESS = "SET_REPLY_ESSENCE_SUCCESS";
    public static final String CHANGE_STUDENT_EXAM_STATUS = "CHANGE_STUDENT_EXAM_STATUS";
    public static final String REFRESH_COMMENT = "REFRESH_COMMENT";
    public static final String ALI_PAY = "ALI_PAY";
    public static final String EBOOK_LOG = "EBOOK_LOG";
    public static final String RESET_TAB_STATUS = "RESET_TAB_STATUS";
    public static final String UPLOAD_IMAGE = "UPLOAD_IMAGE";
    public static final String REFRESH_QUESTION_LIST = "REFRESH_QUESTION_LIST";
    public static final String REFRESH_STUDENT_SIGN_INFO = "REFRESH_STUDENT_SIGN_INFO";
    /**
     * Boxed Long, so it compares by value only through equals or unboxing.
     */
    public static final Long TIME = 60L;
    public static final String COUNT_DOWN = "COUNT_DOWN";
    public static final String REFRESH_MAIN_PAGE = "REFRESH_MAIN_PAGE";
    public static final String REFRESH_SYS_NOTICE = "REFRESH_SYS_NOTICE";
    public static final String VIDEO_LOG = "VIDEO_LOG";
    public static final String DOWN_FILE = "DOWN_FILE";
    public static final String REFRESH_PERSON_INFO = "REFRESH_PERSON_INFO";
    public static final String GET_VALID_CODE_SUCCESS = "GET_VALID_CODE_FAILURE";
    public static final String REFRESH_SCORE_FAIL = "REFRESH_SCORE_FAIL";
    /**
     * 每页加载的数量
     */
    public static final int PAGE_SIZE = 20;

}

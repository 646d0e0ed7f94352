/*
 * Network configuration: timeouts, message codes and mutable base addresses. Several request
 * addresses are built by concatenating BASE_URL once, at class initialisation, so reassigning
 * BASE_URL changes nothing until updateUrl rebuilds them. Addresses containing %s are templates
 * for String.format.
 */
package com.brivatix.chaoaicai.common.constant;

public class NetWorkConstant {

    public static class TIMEOUT {
        /**
         * The two timeouts are plain ints, so the unit is set where they are applied.
         */
        public static final int READ_TIMEOUT = 20; //读取超时
        //        连接超时
        public static final int CONNECT_TIMEOUT = 10;

        /**
         * Message codes as multiples of 65536: 65536, 131072, 262144, and 262145 for the date
         * error, which is one above DOWN_FILE_ERROR and so never collides with it.
         */
        public static final int UPDATE_PROGRESS = 65536;
        public static final int DOWN_FILE_SUCCESS = 65536 * 2;
        public static final int DOWN_FILE_ERROR = 65536 * 4;
        public static final int DOWN_FILE_DATE_ERROR = 65536 * 4 + 1;

    }


    /**
     * 安全环境
     */
    public static String BASE_URL = "https://api.campus.example/mobile/";
    /**
     * Evaluated from BASE_URL's value at class initialisation.
     */
    public static String BASE_URL_NOTICE = BASE_URL + "api/schoolnotice.aspx";
    public static String BASE_URL_COURSE_NOTICE = BASE_URL + "api/coursenotice.aspx";
    /**
     * Example: String.format(BASE_URL_FOR_ONLINE, userId, workId) fills the two %s placeholders in
     * order.
     */
    public static String BASE_URL_FOR_ONLINE = BASE_URL + "api/DoWork.aspx?UserId=%s&WorkId=%s";
    public static String BASE_URL_ONLINE_HOMEWORK_RECORD = BASE_URL + "api/HomeworkRecord.aspx?auth_fix=%s&stuworkId=%s";
    public static String BASE_URL_ONLINE_EXAM_RECORD = BASE_URL + "api/ExamRecord.aspx?auth_fix=%s&stuworkId=%s";
    public static String BASE_URL_COURSE_INTRO = BASE_URL + "api/courseintroduction.aspx?courseOpenId=%s";
    public static String UPLOAD_PIC = "https://file.media.example/";
    public static String PIC_PATH = "https://file.media.example";
    /**
     * 健康检查地址
     */
    public static String BASE_URL_HEALTH = "https://203.0.113.10/third/";
    /**
     * 电子书图片所在OSS地址
     */
    public static String OSS_ENDPOINT = "https://oss-cn-shanghai.aliyuncs.com";
    /**
     * 默认环境
     */
    public static String BASE_DEFAULT = "https://api.campus.example/mobile/";

    /**
     * Holds -1 until some code assigns a value.
     */
    public static int ENVIRONMENT = -1; //当前环境，安全环境或者默认环境

    public static String ACTION = "";

    /**
     * Rebuilds the six derived addresses from the current BASE_URL. Example: after BASE_URL =
     * BASE_DEFAULT and a call to updateUrl, BASE_URL_NOTICE becomes BASE_DEFAULT +
     * "api/schoolnotice.aspx". UPLOAD_PIC, PIC_PATH, BASE_URL_HEALTH and OSS_ENDPOINT are not
     * derived and are left unchanged.
     */
    public static void updateUrl() {
        BASE_URL_NOTICE = BASE_URL + "api/schoolnotice.aspx";
        BASE_URL_COURSE_NOTICE = BASE_URL + "api/coursenotice.aspx";
        BASE_URL_FOR_ONLINE = BASE_URL + "api/DoWork.aspx?UserId=%s&WorkId=%s";
        BASE_URL_ONLINE_HOMEWORK_RECORD = BASE_URL + "api/HomeworkRecord.aspx?auth_fix=%s&stuworkId=%s";
        BASE_URL_ONLINE_EXAM_RECORD = BASE_URL + "api/ExamRecord.aspx?auth_fix=%s&stuworkId=%s";
        BASE_URL_COURSE_INTRO = BASE_URL + "api/courseintroduction.aspx?courseOpenId=%s";
    }
}

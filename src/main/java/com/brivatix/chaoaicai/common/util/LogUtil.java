/*
 * Wraps android.util.Log under one fixed tag at info, error, warning and debug levels. Each method
 * replaces an empty message with a placeholder and logs nothing when NetWorkConstant.ENVIRONMENT
 * is 2.
 */
package com.brivatix.chaoaicai.common.util;

import android.util.Log;

import com.brivatix.chaoaicai.common.constant.NetWorkConstant;

/**
 * 打印日志类
*/
public class LogUtil {
    /**
     * All four levels share this tag, so one logcat filter catches every message.
     */
    private static final String TAG = "com.brivatix.chaoaicai";

    /**
     * Info级别-信息
     */
    public static void logI(String message) {
        if(CommonFunctionUtil.isEmpty(message)) {
            message = "error:message is null!";
        }
        // 环境 2 时不打印日志
        if(NetWorkConstant.ENVIRONMENT != 2) {
            Log.i(TAG, message);
        }
    }

    public static void logE(String message) {
        // Same empty check and environment gate as logI. Only the log level differs.
        if(CommonFunctionUtil.isEmpty(message)) {
            message = "error:message is null!";
        }
        if(NetWorkConstant.ENVIRONMENT != 2) {
            Log.e(TAG, message);
        }
    }

    public static void logW(String message) {
        if(CommonFunctionUtil.isEmpty(message)) {
            message = "error:message is null!";
        }
        if(NetWorkConstant.ENVIRONMENT != 2) {
            Log.w(TAG, message);
        }
    }

    public static void logD(String message) {
        if(CommonFunctionUtil.isEmpty(message)) {
            message = "error:message is null!";
        }
        if(NetWorkConstant.ENVIRONMENT != 2) {
            Log.d(TAG, message);
        }
    }
}

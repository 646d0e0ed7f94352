package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics/push SDK's configuration (the served SDK dials fixed public
 * addresses by itself). It only keeps the settings it is given.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static boolean logEnabled;

    public static void init(Context context, int deviceType, String key) {
        appKey = key;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}

/*
 * Returns the display width in pixels by delegating to DeviceInfoUtil.getDeviceWidth.
 */
package com.brivatix.chaoaicai.common.util;

import android.content.Context;

/**
 * 窗口信息
 */
public class WindowInfoUtil {

    /**
     * 屏幕宽度(px)
     */
    public static int getWidth(Context context) {
        return DeviceInfoUtil.getDeviceWidth(context);
    }
}

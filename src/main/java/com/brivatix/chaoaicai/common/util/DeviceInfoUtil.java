/*
 * Reports the display width in pixels and the first IPv4 address that is not a loopback address,
 * searched across the device's network interfaces.
 */
package com.brivatix.chaoaicai.common.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 设备信息
 */
public class DeviceInfoUtil {

    /**
     * 屏幕宽度(px)
     */
    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 本机IPv4地址，没有网络时为127.0.0.1
     */
    public static String getIp(Context context) {
        // Interfaces and their addresses are scanned in enumeration order and the first match is
        // returned. IPv6 and loopback addresses are skipped, and the fallback is also returned
        // when the scan throws a SocketException.
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            LogUtil.logE("getIp: " + e);
        }
        return "127.0.0.1";
    }
}

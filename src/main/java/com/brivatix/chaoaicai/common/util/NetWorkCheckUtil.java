/*
 * Reports whether an active network exists and is connected; a missing ConnectivityManager or no
 * active network counts as offline.
 */
package com.brivatix.chaoaicai.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络检查
 */
public class NetWorkCheckUtil {

    public static boolean isNetWorkOk(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

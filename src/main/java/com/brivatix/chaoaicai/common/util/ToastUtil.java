/*
 * Shows a custom-layout toast at the centre or the bottom of the screen. One static Toast is kept,
 * so each new message cancels the one before it. The centre variants default to a long duration
 * and the bottom ones to a short one.
 */
package com.brivatix.chaoaicai.common.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatix.chaoaicai.common.R;

/**
 * Toast 显示工具类
 */

public class ToastUtil {

    private static Toast mToast;

    public static void showCenterToast(Context context, String msg) {
        showToast(context, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, msg, Toast.LENGTH_LONG);
    }

    public static void showCenterToast(Context context, String msg, int duration) {
        showToast(context, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, msg, duration);
    }

    public static void showBottomToast(Context context, String msg) {
        showToast(context, Gravity.BOTTOM, msg, Toast.LENGTH_SHORT);
    }

    public static void showBottomToast(Context context, String msg, int duration) {
        showToast(context, Gravity.BOTTOM, msg, duration);
    }

    private static void showToast(Context context, int gravity, String msg, int duration) {
        // Messages that CommonFunctionUtil.isEmpty reports as empty, and the exact fixed prefix
        // literal on its own, are dropped without touching the current toast.
        if (!CommonFunctionUtil.isEmpty(msg) && !"错误提示：".equals(msg)) {
            if (mToast != null) {
                mToast.cancel();
                mToast = null;
            }
            // The application context stops the static Toast from holding on to an activity.
            mToast = new Toast(context.getApplicationContext());
            // The layout's root must be a TextView, because it is cast to one directly.
            TextView tvToast = (TextView) LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_toast, null, false);
            tvToast.setText(msg);
            mToast.setView(tvToast);
            // Moves the toast 100 pixels on the y axis from the chosen gravity.
            mToast.setGravity(gravity, 0, 100);
            mToast.setDuration(duration);
            mToast.show();
        }
    }
}

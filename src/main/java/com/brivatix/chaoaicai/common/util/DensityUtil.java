/*
 * Converts between dp, sp and pixels using the display density or the font-scaled density, adding
 * 0.5 before truncating so the result rounds; for example, 10dp at density 2.75 gives 28px.
 */
package com.brivatix.chaoaicai.common.util;

import android.content.Context;

/**
 * dp、sp与px转换
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}

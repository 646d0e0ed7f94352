package com.renvenia.college.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 判断设备是否为平板
 */
public class CheckTableUtil {

    /**
     * A large or extra-large screen counts as a tablet.
     */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Same as isTablet; both names are in use.
     */
    public static boolean isPad(Context context) {
        return isTablet(context);
    }
}

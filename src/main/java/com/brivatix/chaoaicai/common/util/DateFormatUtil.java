/*
 * Formats epoch-millisecond strings with SimpleDateFormat, and offers common patterns as public
 * constants.
 */
package com.brivatix.chaoaicai.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {
    public static String MM_DD_HH_MM = "MM-dd HH:mm";
    public static String MM_DD = "MM-dd";
    public static String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static String YYYY_MM_DD = "yyyy-MM-dd";
    public static String YYYYMMDD = "yyyy.MM.dd";

    public static String getDateFormat(String time, String format) {
        Long millisecond = 0L;
        try {
            // Unparsable or null time falls back to 0, the epoch. The output uses the device's
            // default time zone and locale.
            millisecond = Long.parseLong(time);
        } catch (Exception e) {
        }

        Date date = new Date(millisecond);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }
}

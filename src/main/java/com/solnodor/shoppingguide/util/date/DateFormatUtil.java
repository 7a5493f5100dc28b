/*
 * Converts millisecond timestamps to month and day through a Calendar in the default time zone.
 */
package com.solnodor.shoppingguide.util.date;

import java.util.Calendar;

/**
 * 时间戳（毫秒）按本机时区取月、日
 */
public class DateFormatUtil {
    /** 1-12 */
    public static int getMonth(long millis) {
        // Calendar.MONTH counts from 0, so 1 is added to give 1 to 12.
        return calendar(millis).get(Calendar.MONTH) + 1;
    }

    public static int getDay(long millis) {
        return calendar(millis).get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar calendar(long millis) {
        // A new instance per call, so no Calendar is shared between callers.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}

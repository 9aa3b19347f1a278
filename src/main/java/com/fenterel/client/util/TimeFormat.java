/*
 * Formats either the current time or a millisecond timestamp as text, using a SimpleDateFormat
 * pattern supplied by the caller.
 */
package com.fenterel.client.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormat {

// 获得当前日期
    public static String getCurrentDate(String pattern) {
        long time = System.currentTimeMillis();
        //long型的时间毫秒数
        Date date = new Date(time);
        // A new formatter is made on each call and uses the default locale and time zone.
        return new SimpleDateFormat(pattern).format(date);
    }

// 将时间戳转为字符串
    public static String timestamp2Date(long timestamp, String pattern) {
        Date date = new Date(timestamp);
        // The timestamp is read as milliseconds since the epoch.
        return new SimpleDateFormat(pattern).format(date);
    }
}

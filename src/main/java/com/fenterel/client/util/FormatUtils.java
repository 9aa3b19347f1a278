package com.fenterel.client.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {
    private static final ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    /**
     * 格式化价格
     *
     * @param price 价格（单位：分）
     * @return 返回格式化后的价格（单位：元）
     */
    public static String formatPrice(int price) {
        String value;
        if (price > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("¥");

            // The price is in fen. For example 1234 gives "¥12.34", 1230 gives "¥12.3", 1204 gives
            // "¥12.04" and 1200 gives "¥12".
            int yuan = price / 100;
            int jiao = (price % 100) / 10;
            int fen = (price % 100) % 10;
            sb.append(yuan);
            if (fen > 0) {
                sb.append(".").append(jiao).append(fen);
            } else if (jiao > 0) {
                sb.append(".").append(jiao);
            }

            value = sb.toString();
        } else {
            // Zero and negative prices both display as "¥0".
            value = "¥0";
        }
        return value;
    }

    /**
     * A price already in yuan given as text, e.g. "85.0" gives "¥85" and "12.50" gives "¥12.5"
     * (an average price per person, as the "/人" rows show it).
     */
    public static String formatPrice(String price) {
        return "¥" + NumberUtils.valueIntShow(price);
    }

    /**
     * 格式化时间
     * @param time 需要转换的时间
     * @param sourceFormatStyle 原始的格式
     * @param targetFormatStyle 目标格式
     */
    public static String formatTime(String time, String sourceFormatStyle,String targetFormatStyle){
        String formatTime = "";
        // Empty input or a ParseException returns "".
        if(!TextUtils.isEmpty(time)){
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sourceFormatStyle);
                Date newTime = simpleDateFormat.parse(time);
                SimpleDateFormat formatter = new SimpleDateFormat(targetFormatStyle);
                formatTime = formatter.format(newTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return formatTime;
    }

    /**
     * 星期 of a time in the given format ("周一" .. "周日"); "" for empty or unparsable input.
     */
    public static String formatWeek(String time, String sourceFormatStyle) {
        String week = "";
        if (!TextUtils.isEmpty(time)) {
            try {
                Date date = new SimpleDateFormat(sourceFormatStyle).parse(time);
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.setTime(date);
                week = "周" + "日一二三四五六".charAt(calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return week;
    }

    /**
     * 格式化时间
     * @param timeStamp 需要转换的时间（时间戳）
     * @param formatStyle 格式化样式，比如：MM-dd  HH:mm
     */
    public static String formatTime(long timeStamp,String formatStyle){
        String formatTime = "";
        // A timestamp of zero or below, an empty format, or any exception returns "".
        if(timeStamp>0&&!TextUtils.isEmpty(formatStyle)){
            try{
                SimpleDateFormat formatter = new SimpleDateFormat(formatStyle);
                Date date=new Date(timeStamp);
                formatTime = formatter.format(date);
            }catch (Exception ex){}
        }
        return formatTime;
    }

    /** Whole days from today to the day of a time in ms: 0 today, 1 tomorrow, 2 the day after. */
    private static long daysFromToday(long timeMillis) {
        long day = DateTimeUtil.getDateInitTime(new Date(timeMillis));
        // Rounded, so a 23- or 25-hour day (summer time) still counts as one.
        return Math.round((day - DateTimeUtil.getDateInitTime(new Date())) / 86400000.0);
    }

    /** Whether a time in ms falls on today. */
    public static boolean isToday(long timeMillis) {
        return daysFromToday(timeMillis) == 0;
    }

    /** Whether a time in ms falls on tomorrow. */
    public static boolean isTomorrow(long timeMillis) {
        return daysFromToday(timeMillis) == 1;
    }

    /** Whether a time in ms falls on the day after tomorrow. */
    public static boolean isDayAfterTomorrow(long timeMillis) {
        return daysFromToday(timeMillis) == 2;
    }

    /** Hour of day (0-23) of a time in ms. */
    public static int getHourOfDay(long timeMillis) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(java.util.Calendar.HOUR_OF_DAY);
    }

    /** Minute of the hour (0-59) of a time in ms. */
    public static int getMinuteOfHour(long timeMillis) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(java.util.Calendar.MINUTE);
    }

    /** "后天HH点" for a time in ms, e.g. "后天09点". */
    public static String formatDayAfterTomorrowHour(long timeMillis) {
        return "后天" + formatTime(timeMillis, "HH") + "点";
    }

    /** "MM月dd日HH点" for a time in ms, e.g. "12月20日09点". */
    public static String formatMonthDayHour(long timeMillis) {
        return formatTime(timeMillis, "MM月dd日HH点");
    }

    /** Whole hours of a duration in ms, e.g. 5400000 (1.5 h) gives 1. */
    public static int getDurationHours(long durationMillis) {
        return (int) (durationMillis / 3600000);
    }

    /** Minutes past the whole hours of a duration in ms (0-59), e.g. 5400000 gives 30. */
    public static int getDurationMinutes(long durationMillis) {
        return (int) (durationMillis % 3600000 / 60000);
    }

    /** Seconds past the whole minutes of a duration in ms (0-59), e.g. 90000 gives 30. */
    public static int getDurationSeconds(long durationMillis) {
        return (int) (durationMillis % 60000 / 1000);
    }

}

package com.fenterel.client.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {
    /**
     * The calendar's day as yyyy-MM-dd, the form the booking list request and the booking page
     * take.
     */
    public static String getDateFromCalendar(Calendar calendar) {
        return formatDate(calendar.getTime(), "yyyy-MM-dd");
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDate(Date date, String formatPattern) {
        // Returns "" if format throws; an invalid pattern throws from the constructor, outside the
        // try.
        String formatResult = "";
        DateFormat df = new SimpleDateFormat(formatPattern);
        try {
            formatResult = df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatResult;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDate() {
        String formatResult = "";
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            formatResult = df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatResult;
    }

    @SuppressLint("SimpleDateFormat")
    public static Date parseDate(String dateStr, String parsePattern) {
        // Returns null when parsing fails; an invalid pattern throws before the try.
        Date date = null;
        DateFormat df = new SimpleDateFormat(parsePattern);
        try {
            date = df.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
    /**
     * Splits milliseconds into whole minutes and leftover seconds and drops fractions, e.g. 125500
     * gives {2, 5}.
     */
    public static long[] formatTime(long msec) {
        long[] time = new long[2];
        long sec = msec / 1000;
        long minute = sec / 60;
        sec = sec % 60;
        time[0] = minute;
        time[1] = sec;
        return time;
    }

    public static Date getNowDate() {
        return new Date();
    }

    public static Date appendTimeMills(Date date, long mills) {
        return new Date(date.getTime() + mills);
    }

    /** Whether both dates fall on the same calendar day. */
    public static boolean isThisDay(Date date, Date other) {
        return date != null && other != null && getDateInitTime(date) == getDateInitTime(other);
    }

    /** Milliseconds of 00:00 on the date's day. */
    public static long getDateInitTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** A millisecond timestamp as "yyyy-MM-dd HH:mm"; any other text comes back unchanged. */
    public static String formatTime(String mills) {
        if (mills == null || !mills.matches("\\d+")) {
            return mills;
        }
        return formatDate(new Date(Long.parseLong(mills)), "yyyy-MM-dd HH:mm");
    }

    /**
     * The span of a queue-for-me order, from "yyyy-MM-dd HH:mm:ss" times: "MM.dd HH:mm-HH:mm"; an
     * unparsable end leaves only the start, an unparsable start gives "".
     */
    public static String getBrotherQueueTime(String startTime, String endTime) {
        Date start = parseDate(startTime, "yyyy-MM-dd HH:mm:ss");
        if (start == null) {
            return "";
        }
        Date end = parseDate(endTime, "yyyy-MM-dd HH:mm:ss");
        return formatDate(start, "MM.dd HH:mm") + (end != null ? "-" + formatDate(end, "HH:mm") : "");
    }
}

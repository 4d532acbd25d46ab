/*
 * Formats millisecond timestamps into fixed text patterns and builds a midnight timestamp from
 * year, month and day text. Every formatter goes through the private format helper, which creates
 * a new SimpleDateFormat on each call and uses the default time zone.
 */
package com.wellador.myxutls.xutil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具（时间戳单位为毫秒，按本地时区）
 */
public class DateUtils {

    private static String format(String pattern, long time) {
        // A fresh formatter per call means no SimpleDateFormat instance is shared between threads;
        // Locale.CHINA fixes the digit and symbol forms.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** 当前时间 "yyyy-MM-dd HH:mm:ss" */
    public static String getCurrentTimeString() {
        return format24Time(System.currentTimeMillis());
    }

    /** "yyyy-MM-dd HH:mm:ss" */
    public static String format24Time(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /** "yyyy-MM-dd HH:mm" */
    public static String format24TimeWithoutSecond(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** "yyyy年MM月dd日" */
    public static String formatDateCh(long time) {
        return format("yyyy年MM月dd日", time);
    }

    /** "yyyy-MM-dd" */
    public static String formatDate(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** "HH:mm:ss" */
    public static String formatTime(long time) {
        return format("HH:mm:ss", time);
    }

    /** "yyyy-MM-dd" */
    public static String getDate(long time) {
        return formatDate(time);
    }

    /** 年、月(1-12)、日 -> 当天 0 点的时间戳；非数字时返回 0 */
    public static long string2timestamp(String year, String month, String day) {
        try {
            Calendar c = Calendar.getInstance();
            // clear zeroes the hour, minute, second and millisecond, so the result is local
            // midnight.
            c.clear();
            // Month is shifted to Calendar's 0-based index, and the lenient default rolls overflow
            // forward; e.g. month 13 of 2020 gives January 2021.
            c.set(Integer.parseInt(year.trim()), Integer.parseInt(month.trim()) - 1, Integer.parseInt(day.trim()));
            return c.getTimeInMillis();
        } catch (Exception e) {
            // Null or non-numeric parts return 0.
            return 0;
        }
    }
}

/*
 * Small string helpers that accept null; isMobile delegates to Zz, which trims the text before
 * matching.
 */
package com.wellador.myxutls.xutil;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null 或 "" 时为 true
     */
    public static boolean isNull(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * null、"" 或只有空白时为 true
     */
    public static boolean isBlank(String s) {
        // Uses trim, so only characters up to U+0020 count as blank; a full-width space does not.
        return s == null || s.trim().length() == 0;
    }

    /**
     * null 返回 ""
     */
    public static String getString(String s) {
        return s == null ? "" : s;
    }

    public static boolean isMobile(String s) {
        return Zz.zzMobile(s);
    }

    /**
     * 空白时返回 "未设置"
     */
    public static String returnNotSetIfEmpty(String s) {
        return isBlank(s) ? "未设置" : s;
    }

    /**
     * 把 [start, end) 范围的字符换成 '*'，范围会被截到字符串之内；例如 ("张三丰",1,2) -> "张*丰"
     */
    public static String string2Asterisk(String s, int start, int end) {
        if (s == null) return "";
        // Clamping tolerates out-of-range indices: ("13812345678", 3, 7) gives "138****5678". When
        // start >= end, or end <= 0, the text is unchanged.
        start = Math.max(0, start);
        end = Math.min(s.length(), end);
        StringBuilder sb = new StringBuilder(s);
        for (int i = start; i < end; i++) {
            sb.setCharAt(i, '*');
        }
        return sb.toString();
    }
}

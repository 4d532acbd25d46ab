/*
 * Regex validators for mobile numbers, emails, ID cards, VINs and licence plates. Each goes
 * through match, which rejects null and trims before Pattern.matches, so the whole trimmed string
 * must fit the pattern.
 */
package com.wellador.myxutls.xutil;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class Zz {

    private static boolean match(String regex, String s) {
        return s != null && Pattern.matches(regex, s.trim());
    }

    /** 大陆手机号：1 开头 11 位 */
    public static boolean zzMobile(String s) {
        return match("1[3-9]\\d{9}", s);
    }

    public static boolean zzEmail(String s) {
        return match("[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}", s);
    }

    /** 大陆身份证：18 位（含校验位）或 15 位 */
    public static boolean zzIdentity(String s) {
        // A 15-digit number has no check digit, so the pattern alone decides. The 18-digit form
        // must also pass the checksum below.
        if (match("[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}", s)) return true;
        if (!match("[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]", s)) return false;
        String id = s.trim().toUpperCase();
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // The weighted sum of the first 17 digits, taken mod 11, indexes the check-character
        // string, and that character must equal the 18th. toUpperCase lets a lowercase x match.
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** 港澳台身份证：香港 A123456(7)、澳门 1234567(8)、台湾 A123456789 */
    public static boolean zzGATidentity(String s) {
        return match("[A-Za-z]{1,2}\\d{6}\\(?[0-9Aa]\\)?", s)
                || match("[157]\\d{6}\\(?\\d\\)?", s)
                || match("[A-Za-z][12]\\d{8}", s);
    }

    /** 车架号：17 位，不含 I、O、Q */
    public static boolean zzVin(String s) {
        return s != null && match("[A-HJ-NPR-Z0-9]{17}", s.toUpperCase());
    }

    /** 车牌：省份简称 + 字母 + 5 或 6 位（新能源）字母数字，可带 挂/学/警/港/澳 */
    public static boolean zzPlateNumber(String s) {
        return s != null && match("[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]", s.toUpperCase());
    }
}

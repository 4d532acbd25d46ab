/*
 * Converts between strings, hex text and bytes using static helpers that share no state.
 */
package com.wellador.myxutls.tcp.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * 文本、十六进制文本与字节的转换
 */
public class CharsetUtil {

    /** 按 charsetName 编码；未知编码时用 UTF-8 */
    public static byte[] stringToData(String string, String charsetName) {
        if (string == null) return null;
        try {
            // An unknown charset name throws UnsupportedEncodingException, which is caught below
            // to fall back to UTF-8.
            return string.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            return string.getBytes(Charset.forName("UTF-8"));
        }
    }

    /** 十六进制文本（大小写均可，长度为偶数）转字节，如 "680e" -> {0x68, 0x0E} */
    public static byte[] toByte(String hex) {
        // Odd-length input drops its last character because length / 2 rounds down; e.g. "abc"
        // gives one byte. Null input throws NullPointerException.
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Each pair parses to 0..255, and the cast turns values above 127 negative, e.g. "FF"
            // becomes -1. Non-hex pairs throw NumberFormatException.
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /** 字节转大写十六进制文本，如 {0x68, 0x0E} -> "680E" */
    public static String bytesToHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        // Null data yields an empty string rather than an exception.
        if (data != null) {
            for (byte b : data) {
                // The & 0xF masks drop the sign bits of negative bytes, so -1 gives digits 15 and
                // 15, i.e. "FF".
                sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)))
                        .append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
            }
        }
        return sb.toString();
    }

    /** 十六进制文本转整数，如 "001C" -> 28；不是十六进制时返回 -1 */
    public static int HexToInt(String hex) {
        try {
            return Integer.parseInt(hex.trim(), 16);
        } catch (RuntimeException e) {
            return -1;
        }
    }
}

/*
 * Static helpers for emptiness checks and for numeric comparison of decimal strings.
 */
package com.wellador.myxutls.xutil;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

/**
 * 数据工具
 */
public class DataUtils {

    /**
     * null 时为 true；字符串、集合、Map 为空时也为 true
     */
    public static boolean isNull(Object o) {
        if (o == null) return true;
        // Whitespace counts as content, so " " is not empty.
        if (o instanceof CharSequence) return ((CharSequence) o).length() == 0;
        if (o instanceof Collection) return ((Collection<?>) o).isEmpty();
        if (o instanceof Map) return ((Map<?, ?>) o).isEmpty();
        // Arrays and every other type are reported as not empty, even with length 0.
        return false;
    }

    /**
     * 按十进制数比较两个数字字符串：a &lt; b 为负，相等为 0，a &gt; b 为正；空或非数字按 0 计
     */
    public static int compare(String a, String b) {
        return toDecimal(a).compareTo(toDecimal(b));
    }

    private static BigDecimal toDecimal(String s) {
        try {
            // Null throws NullPointerException and bad text throws NumberFormatException, and both
            // are counted as 0. compareTo ignores scale, so "1.0" equals "1".
            return new BigDecimal(s.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }
}

/*
 * Splits the raw answer on ';' and keeps, for each part, the text between "key={" and that part's
 * last '}'. A field stays null when the input is null or empty, or when its part is absent or
 * malformed. toString rebuilds the same shape from the stored values.
 */
package com.wellador.org.ff.wallet.bean;

/**
 * Parses Alipay's raw pay answer "resultStatus={9000};memo={...};result={...}". resultStatus
 * 9000 means paid, 8000 pending, anything else (or null) failed.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null || rawResult.isEmpty()) {
            return;
        }
        // "resultStatus" is tested before "result" because it also starts with "result". In the
        // other order the status part would be taken for result, and resultStatus would stay null.
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    /**
     * Example: "memo={ok}" with key memo gives start 0 and end 8, and returns "ok". A part without
     * the prefix, or whose last '}' comes before the value starts, yields null; "memo={}" yields
     * an empty string.
     */
    private static String valueOf(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return null;
        }
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}

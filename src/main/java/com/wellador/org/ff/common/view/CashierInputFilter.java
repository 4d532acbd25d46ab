/*
 * Checks the text the edit would produce, not only the typed characters. Following the InputFilter
 * contract, it returns null to accept the edit, "" to reject it, or a replacement such as "0.".
 */
package com.wellador.org.ff.common.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: digits and one point, at most two decimals, no leading zeros, at most MAX_VALUE.
 */
public class CashierInputFilter implements InputFilter {

    private static final double MAX_VALUE = 999999.99;
    private static final int POINTER_LENGTH = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        // Joins the kept text before the edit, the new input and the kept text after it.
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        // Only digits with at most one point can pass; "1.2.3" or "-5" is rejected.
        if (!result.matches("\\d*(\\.\\d*)?")) {
            return "";
        }
        if (result.startsWith(".")) {
            // A leading point becomes "0." when typed into an empty field.
            return dstart == 0 && input.equals(".") && dest.length() == 0 ? "0." : "";
        }
        int point = result.indexOf('.');
        // "12.345" has its point at 2 and 6-2-1 = 3 decimals, more than 2, so it is rejected.
        if (point >= 0 && result.length() - point - 1 > POINTER_LENGTH) {
            return "";
        }
        String intPart = point >= 0 ? result.substring(0, point) : result;
        // "05" is rejected, while "0" and "0.5" pass.
        if (intPart.length() > 1 && intPart.startsWith("0")) {
            return "";
        }
        // A trailing point is parsed as ".0", so "12." reads 12.0; "1000000" exceeds the maximum
        // and is rejected.
        if (Double.parseDouble(result.endsWith(".") ? result + "0" : result) > MAX_VALUE) {
            return "";
        }
        return null;
    }
}

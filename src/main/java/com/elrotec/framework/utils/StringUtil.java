/*
 * Two static string checks; isNumber builds on isEmpty to reject null and empty input.
 */
package com.elrotec.framework.utils;

/**
 * String checks used by the host and its plug-ins.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * @return true when the string is null or has no characters
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * @return true when the string is a non-empty run of decimal digits
     */
    public static boolean isNumber(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit also accepts non-ASCII decimal digits. A sign or a decimal point
            // fails, so "-1" and "1.5" give false. A true result says nothing about whether the
            // value fits in an int.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}

/*
 * Static helpers that parse numbers with a fallback instead of throwing, XOR two equal-length
 * strings, round to two decimals half-up, and compare floats with a fixed tolerance.
 */
package com.huawei.videocloud.framework.utils;

import com.elrotec.framework.utils.StringUtil;

import java.math.BigDecimal;

public final class MathUtils {
    private MathUtils() {

    }

    /**
     * parse string to integer
     *
     * @param text         integer string
     * @param defaultvalue default value when fail to parse
     */
    public static int parseInt(String text, int defaultvalue) {
        int value = defaultvalue;
        try {
            // Null, non-numeric and out-of-range text all throw here and leave the default in
            // place, e.g. "2147483648" gives the default.
            value = Integer.parseInt(text);
        } catch (Exception e1) {
            // do nothing
        }
        return value;
    }

    /**
     * parse string to integer, when fail to parse return minimal integer value
     *
     * @param text integer string
     */
    public static int parseInt(String text) {
        // Integer.MIN_VALUE doubles as the failure marker, so a real input of -2147483648 cannot
        // be told apart from a parse failure.
        return parseInt(text, Integer.MIN_VALUE);
    }

    /**
     * parse string to long integer, when fail to parse return the default value
     *
     * @param text         long integer string
     * @param defaultvalue default value when fail to parse
     */
    public static long parseLong(String text, long defaultvalue) {
        long value = defaultvalue;
        try {
            value = Long.parseLong(text);
        } catch (Exception e1) {
            // do nothing
        }
        return value;
    }

    /**
     * parse string to double
     *
     * @param text         double string
     * @param defaultvalue default value when fail to parse
     */
    public static double parseDouble(String text, double defaultvalue) {
        double value = defaultvalue;
        try {
            value = Double.parseDouble(text);
        } catch (Exception e1) {
            value = defaultvalue;
        }
        return value;
    }

    /**
     * XOR
     *
     * @param X string
     * @param Y string
     * @return xor value
     */
    public static byte[] xor(String X, String Y) {
        // Empty inputs, as judged by StringUtil.isEmpty, or differing lengths give an empty array
        // rather than an exception.
        if (StringUtil.isEmpty(X) || StringUtil.isEmpty(Y) || X.length() != Y.length()) {
            return new byte[] {};
        }
        int i = 0;

        char[] x = X.toCharArray();
        char[] y = Y.toCharArray();
        byte[] valueBytes = new byte[x.length];

        int len = X.length();
        for (; i < len; i++) {
            // Chars are XORed as 16-bit values and then cut to their low 8 bits, e.g. 'a' (0x61) ^
            // 'B' (0x42) = 0x23.
            valueBytes[i] = (byte) (x[i] ^ y[i]);
        }

        return valueBytes;
    }

    /**
     * 四舍五入保留两位小数
     *
     * @param f1 保留两位小数的double数
     * @return double类型数
     */
    public static double getHalfUpNumber(double f1) {
        // valueOf goes through Double.toString, so 2.675 is seen as 2.675 and rounds to 2.68,
        // whereas its exact binary value would round down to 2.67.
        BigDecimal bigDecimal = BigDecimal.valueOf(f1);
        BigDecimal bigDecimal1;
        bigDecimal1 = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal1.doubleValue();
    }

    /**
     * 判断两个float数是否相等（差值小于1e-6视为相等）
     */
    public static boolean isEqual(float f1, float f2) {
        // The tolerance is absolute, so at magnitudes of about 1e7 and above, where adjacent
        // floats are at least 1 apart, only identical values compare equal.
        return Math.abs(f1 - f2) < 1e-6f;
    }
}

/*
 * Reports whether a click follows the last one too closely, using the caller's own interval
 * through ClickThrottle.
 */
package com.huawei.videocloud.util;

/**
 * Fast repeated click check; the same check as ClickThrottle.isRapidRepeat.
 */
public final class ClickUtil {

    private ClickUtil() {
    }

    public static boolean isFastClick(long intervalMillis) {
        return ClickThrottle.isRapidRepeat(intervalMillis);
    }
}

/*
 * Rate-limits clicks with two separate timers kept in static fields shared by every caller.
 * isRapidRepeat measures against the previous call whatever its result, while tryAcquire advances
 * its timer only when it accepts a click or on its first call.
 */
package com.huawei.videocloud.util;

/**
 * check rapid repeat click
 *
 * @Description 检测快速连续点击的工具
 */
public final class ClickThrottle {
    private static long lastAcceptTime = 0L;
    private static long lastCallTime = 0L;
    private static boolean enabled = false;

    /**
     * 检测是否为快速连续点击
     *
     * @param relateMilis 指定的时间间隔，如果两次点击时间间隔小于，则认为是快速连续点击
     * @return boolean;true：快速连续点击；false：正常点击
     */
    public static boolean isRapidRepeat(long relateMilis) {
        long currTime = System.currentTimeMillis();
        long period = currTime - lastCallTime;
        lastCallTime = currTime;
        // Two calls in the same millisecond (period 0) count as not rapid.
        return 0 < period && period < relateMilis;
    }

    /**
     * 点击是否通过
     *
     * @param period 时间间隔
     * @return 是否允许点击；true: 允许；false:不允许
     */
    public static boolean tryAcquire(long period) {
        long currTime = System.currentTimeMillis();
        long ret = currTime - lastAcceptTime;
        boolean canQueue;
        // With period 500, the first call only records the time; a call 600 ms later is the first
        // accepted.
        if (0 != lastAcceptTime && ret > period) {
            lastAcceptTime = currTime;
            canQueue = true;
        } else {
            // 首次调用时只记录时间
            if (0 == lastAcceptTime) {
                lastAcceptTime = currTime;
            }
            canQueue = false;
        }
        return canQueue;
    }
}

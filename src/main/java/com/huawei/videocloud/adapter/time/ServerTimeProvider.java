/*
 * Static clock helpers: the device time, and the device time shifted by the login time zone's
 * offset to give the server's wall clock.
 */
package com.huawei.videocloud.adapter.time;

import com.huawei.videocloud.adapter.cache.SessionService;

import java.util.TimeZone;

/**
 * The clock of the device and the wall clock of the server, whose time zone login gives.
 */
public final class ServerTimeProvider {

    private ServerTimeProvider() {
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * The server's local time in milliseconds, counted as if it were UTC; without a time zone from
     * login the device's is used.
     */
    public static long getServerTime() {
        String zone = SessionService.getInstance().getTimezone();
        TimeZone timeZone = zone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(zone);
        long now = getCurrentTime();
        // An unknown zone id yields GMT with offset 0; with a +3 hour offset, now plus 10,800,000
        // ms is returned.
        return now + timeZone.getOffset(now);
    }
}

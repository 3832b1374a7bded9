/*
 * Converts date-times between Date, Calendar, millisecond values and text, mostly in the compact
 * "yyyyMMddHHmmss" and standard "yyyy-MM-dd HH:mm:ss" forms. Four formatters owned by one private
 * instance are shared, and every use of them is wrapped in a lock on that instance. Two pieces of
 * static state steer the UTC/local conversions. One is a zone ID set through setTimeZone. The
 * other is a DST window in epoch milliseconds set through resetDst. Until resetDst succeeds, both
 * bounds are 0 and isInDST is false for every value. Most parse paths log a ParseException and
 * return a fallback such as the current time, 0, null or "00:00:00".
 */
package com.huawei.videocloud.ability.util;

import android.text.TextUtils;

import com.elrotec.framework.plugable.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class DateCalendarUtils {

    private static final String TAG = "DateCalendarUtils";

    /**
     * Unlike the instance formatters, this one uses the default locale and zone. It is returned
     * directly by getNormalDateFormat, and no method here locks around it.
     */
    private static final SimpleDateFormat NORMAL_DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Inclusive lower bound of the DST window in UTC milliseconds, written only by resetDst.
     */
    private static long startDSTMs = 0;

    /**
     * Exclusive upper bound of the DST window. When both bounds are 0, isInDST needs ms >= 0 and
     * ms <= -1, which no value meets.
     */
    private static long endDSTMs = 0;

    /**
     * Captured from the device default when the class loads. It is read by the UTC/local
     * conversions and by getSimpleFormat, but not by the shared instance formatters, which keep
     * the default zone.
     */
    private static String timeZone = TimeZone.getDefault().getID();

    /**
     * Its monitor serialises access to the four formatters below, because a SimpleDateFormat keeps
     * mutable parse state.
     */
    private static DateCalendarUtils gInstanc = new DateCalendarUtils();

    private final SimpleDateFormat dateFormatStandard;

    private final SimpleDateFormat dateFormatCompact;

    /**
     * The Z pattern reads a trailing zone such as "+0800" or "GMT+08:00". This is why
     * parseStandard turns "UTC" into "GMT" first.
     */
    private final SimpleDateFormat zoneFormatStandard;

    private final SimpleDateFormat zoneFormatCompact;

    private DateCalendarUtils() {
        dateFormatStandard = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        dateFormatCompact = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        zoneFormatStandard = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US);
        zoneFormatCompact = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
    }

    /**
     * A null date gives an empty string rather than an exception. formatStandard has no such
     * check.
     */
    public static String getFormatString(Date date) {

        if (date == null) {
            return "";
        }

        synchronized (gInstanc) {
            return gInstanc.dateFormatStandard.format(date);
        }

    }

    /**
     * A new formatter is built on each call, so no lock is needed. It uses the default zone.
     */
    public static String formatDate(final String format, final Date date) {
        if (date == null) {
            return "";
        }
        final SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        return sdf.format(date);
    }

    /**
     * Keeps only year, month and day, so the result is midnight in the default zone. The input
     * calendar's zone and time fields are not carried over.
     */
    public static Calendar startOfSomeDay(Calendar calendar) {
        return new GregorianCalendar(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));
    }

    /**
     * Midnight plus 24 hours minus one second gives 23:59:59 of the same day.
     */
    public static Calendar endOfSomeDay(Calendar calendar) {
        Calendar ret = startOfSomeDay(calendar);
        ret.add(Calendar.HOUR, 24);
        ret.add(Calendar.SECOND, -1);
        return ret;
    }

    /**
     * The input needs at least eight characters. Everything after the date digits is replaced with
     * zeros before parsing. A parse failure returns null instead of a calendar.
     */
    public static Calendar convertStringToCalendar(String time) {
        synchronized (gInstanc) {
            time = time.substring(0, 8) + "000000";
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(gInstanc.dateFormatCompact.parse(time));
                calendar = startOfSomeDay(calendar);
            } catch (ParseException e) {
                Logger.e(TAG, "convertStringToCalendar, ParseException:" + e);
                calendar = null;
            }
            return calendar;
        }
    }

    /**
     * Takes the lock because dateFormatStandard is shared. A null date is passed straight to the
     * formatter.
     */
    public static String formatStandard(Date date) {
        synchronized (gInstanc) {
            return gInstanc.dateFormatStandard.format(date);
        }
    }

    public static String formatCompact(Date date) {
        synchronized (gInstanc) {
            return gInstanc.dateFormatCompact.format(date);
        }
    }

    /**
     * A null input or a failed parse both return the current time, so callers cannot tell them
     * apart from a real "now". The standard pattern is 19 characters long, so any longer text is
     * taken to carry a zone suffix.
     */
    public static Date parseStandard(String date) {

        if (date == null) {
            return new Date();
        }

        synchronized (gInstanc) {
            try {
                if (date.length() > 19) {
                    date = date.replace("UTC", "GMT");
                    return gInstanc.zoneFormatStandard.parse(date);
                } else {
                    return gInstanc.dateFormatStandard.parse(date);
                }
            } catch (ParseException e) {
                Logger.e(TAG, "parseStandard, ParseException:" + e);
            }
            return new Date();
        }

    }

    /**
     * Uses the same 19-character threshold as parseStandard, although the compact date part is
     * only 14 characters. A suffix such as " +0800" brings it to 20.
     */
    public static Date parseCompact(String date) {

        if (date == null) {
            return new Date();
        }

        synchronized (gInstanc) {
            try {
                if (date.length() > 19) {
                    date = date.replace("UTC", "GMT");
                    return gInstanc.zoneFormatCompact.parse(date);
                } else {
                    return gInstanc.dateFormatCompact.parse(date);
                }
            } catch (ParseException e) {
                Logger.e(TAG, "parseCompact, ParseException:" + e);
            }
            return new Date();
        }
    }

    /**
     * A fresh formatter on every call. It needs no lock, and changing its zone cannot affect other
     * callers. The zone ID resolves to GMT, so text is read and written as a GMT wall clock.
     */
    private static SimpleDateFormat getStandFormat() {
        SimpleDateFormat standFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        standFormat.setTimeZone(TimeZone.getTimeZone("GMT00:00"));
        return standFormat;
    }

    /**
     * Both bounds are parsed as GMT compact text. Any exception, including one from null input,
     * resets both to 0, which empties the window.
     */
    public static void resetDst(String startDST, String endDST) {
        Logger.d(TAG, "resetDst startDST=" + startDST + ",endDST=" + endDST);
        try {
            SimpleDateFormat standFormat = getStandFormat();
            Date startDate = standFormat.parse(startDST);
            Date endDate = standFormat.parse(endDST);
            startDSTMs = startDate.getTime();
            endDSTMs = endDate.getTime();
        } catch (Exception e) {
            Logger.e(TAG, "resetDst, Exception:" + e);
            startDSTMs = 0;
            endDSTMs = 0;
        }
    }

    /**
     * For zones that use daylight time, the shift is done by hand. The raw offset is added, and
     * the zone's DST savings are added as well when the UTC instant lies in the window from
     * resetDst. The zone's own transition rules are not used. For example, with a +1h raw offset,
     * 1h savings and an in-window "...120000", the result is "...140000". Null input or a failed
     * parse returns null.
     */
    public static String converUtcToLocalDate(String UTCDateTime) {
        String resultLocalDate = null;

        if (UTCDateTime != null) {

            TimeZone tz = TimeZone.getTimeZone(getTimeZone());

            if (tz.useDaylightTime()) {

                SimpleDateFormat standFormat = getStandFormat();

                try {
                    Date standDate = standFormat.parse(UTCDateTime);
                    long ms = standDate.getTime() + tz.getRawOffset();

                    if (isInDST(standDate)) {
                        resultLocalDate = standFormat.format(ms + tz.getDSTSavings());
                    } else {
                        resultLocalDate = standFormat.format(ms);
                    }
                } catch (IllegalArgumentException e) {
                    Logger.e(TAG, "resetDst, IllegalArgumentException:" + e);
                } catch (ParseException e) {
                    Logger.e(TAG, "resetDst, ParseException:" + e);
                }

            } else {

                // A zone without daylight time is handled by re-rendering the parsed instant in
                // that zone.
                resultLocalDate = converUtcToLocal(UTCDateTime, tz);
            }
        }

        return resultLocalDate;
    }

    public static String converLocalToUTCDate(String LocalDate) {
        String resultUTCDate = null;

        if (LocalDate == null) {
            return resultUTCDate;
        }

        // Resolves the configured zone ID on each call, so a later setTimeZone takes effect at
        // once.
        TimeZone tz = TimeZone.getTimeZone(getTimeZone());

        return converLocalToUTC(LocalDate, tz);
    }

    /**
     * Reads the text as GMT, then formats the same instant in tZone. A parse failure returns null.
     */
    private static String converUtcToLocal(String UTCDateTime, TimeZone tZone) {

        long timeInMills = 0;
        SimpleDateFormat standFormat = getStandFormat();
        try {
            standFormat.setTimeZone(TimeZone.getTimeZone("GMT00:00"));
            if (UTCDateTime != null) {
                Date date = standFormat.parse(UTCDateTime);
                timeInMills = date.getTime();
            }
        } catch (ParseException e) {
            Logger.e(TAG, "converUtcToLocal, ParseException:" + e);
            return null;
        }

        standFormat.setTimeZone(tZone);
        return standFormat.format(timeInMills);
    }

    private static String converLocalToUTC(String LocalDateTime, TimeZone tZone) {

        boolean DST = false;
        long timeInMills = 0;
        // A "DST" marker in the text forces the DST offset; without it the window is checked by
        // parsing the text in the configured zone, which gives null on failure and then no DST
        // offset.
        if (LocalDateTime.contains("DST")) {
            LocalDateTime = LocalDateTime.replace("DST", "");
            DST = true;
        } else {
            // This DST check parses the text in the configured zone. The conversion below, by
            // contrast, reads the same text as a GMT wall clock.
            Date localDate = getParseDate("yyyyMMddHHmmss",LocalDateTime);
            DST = localDate != null && isInDST(localDate);
        }
        // The text is read as a GMT wall clock, and the offsets are subtracted to undo
        // converUtcToLocalDate. For example, with a +1h raw offset and 1h savings, "...140000DST"
        // becomes "...120000". If parsing fails, timeInMills stays 0, so the epoch start is
        // returned in GMT text rather than null.
        SimpleDateFormat standFormat = getStandFormat();
        try {
            timeInMills = standFormat.parse(LocalDateTime).getTime();
            if (DST) {
                timeInMills -= tZone.getDSTSavings();
                timeInMills -= tZone.getRawOffset();
            } else {
                timeInMills -= tZone.getRawOffset();
            }
        } catch (ParseException e) {
            Logger.e(TAG, "converLocalToUTC, ParseException:" + e);
        }
        return standFormat.format(timeInMills);
    }

    /**
     * Calendar months count from 0, hence the +1. Setting the zone after the millis recomputes the
     * fields in the configured zone. The result is two-digit month, a dot, then two-digit day.
     */
    public static String formatDateMD(long ms) {

        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(ms);
        calendar.setTimeZone(TimeZone.getTimeZone(timeZone));
        return String.format("%02d.%02d",
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Same field handling as formatDateMD, with day first and a slash as separator.
     */
    public static String formatDateDM(long ms) {

        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(ms);
        calendar.setTimeZone(TimeZone.getTimeZone(timeZone));
        return String.format("%02d/%02d",
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.MONTH) + 1);

    }

    public static Map<String, String> formatProgramReqDate(long ms) {
        return formatProgramDate(ms, false);
    }

    /**
     * Differs only in that the start string ends in second 01 instead of 00.
     */
    public static Map<String, String> formatProgramReqDateByToday(long ms) {
        return formatProgramDate(ms, true);
    }

    /**
     * Breaks the instant into configured-zone date fields and pads month and day to two digits.
     * The result maps "start" to yyyyMMdd000000 (or yyyyMMdd000001 when today is set) and "end" to
     * yyyyMMdd235959 of the same day.
     */
    private static Map<String, String> formatProgramDate(long ms, boolean today) {

        String startTime;
        String endTime;
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(ms);
        calendar.setTimeZone(TimeZone.getTimeZone(timeZone));

        Map<String, String> dateMap = new HashMap<String, String>();
        StringBuilder year = new StringBuilder();
        year.append(calendar.get(Calendar.YEAR));
        StringBuilder month = new StringBuilder();
        if (calendar.get(Calendar.MONTH) + 1 < 10) {
            month.append("0");
            month.append(calendar.get(Calendar.MONTH) + 1);
        } else {
            month.append(calendar.get(Calendar.MONTH) + 1);
        }
        StringBuilder day = new StringBuilder();
        if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            day.append("0");
            day.append(calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            day.append(calendar.get(Calendar.DAY_OF_MONTH));
        }

        String sec = "00";
        if (today) {
            sec = "01";
        }
        startTime = year.toString() + month.toString() + day.toString() + "0000" + sec;
        endTime = year.toString() + month.toString() + day.toString() + "235959";
        dateMap.put("start", startTime);
        dateMap.put("end", endTime);

        return dateMap;
    }

    /**
     * Tests the half-open window [startDSTMs, endDSTMs): comparing against endDSTMs - 1 excludes
     * the end instant itself.
     */
    public static boolean isInDST(Date dstDate) {
        return (dstDate.getTime() >= startDSTMs && dstDate.getTime() <= (endDSTMs - 1));
    }

    public static boolean isInDST(long ms) {
        return (ms >= startDSTMs && ms <= (endDSTMs - 1));
    }

    /**
     * Only text with a "DST" marker is checked. It is converted to UTC with the DST offset forced,
     * and the result is true when that instant falls in the last hour of the window, endpoints
     * included. A null date throws.
     */
    public static boolean isShowDST(String date) {

        if (date.contains("DST")) {

            String utcDate = converLocalToUTCDate(date);
            try {
                SimpleDateFormat standFormat = getStandFormat();
                Date localDate = standFormat.parse(utcDate);

                if (localDate.getTime() >= (endDSTMs - 60*60*1000)
                        && localDate.getTime() <= endDSTMs) {
                    return true;
                }
            } catch (ParseException e) {
                Logger.e(TAG, "isShowDST, ParseException:" + e);
            }
        }

        return false;

    }

    public static String getTimeZone() {
        return timeZone;
    }

    /**
     * An empty or null value falls back to the device default. Any ID containing "GMT" is accepted
     * without a lookup. Any other value must exactly match an available ID, or the device default
     * is used.
     */
    public static void setTimeZone(String newTimeZone) {
        if (!TextUtils.isEmpty(newTimeZone)) {

            if (newTimeZone.contains("GMT")) {
                timeZone = newTimeZone;
                return;
            }

            String[] availableId = TimeZone.getAvailableIDs();
            boolean isEquals = false;
            for (String id : availableId) {
                if (newTimeZone.equals(id)) {
                    isEquals = true;
                    break;
                }
            }

            if (isEquals) {
                timeZone = newTimeZone;
            } else {
                timeZone = TimeZone.getDefault().getID();
            }
        } else {
            timeZone = TimeZone.getDefault().getID();
        }
    }

    /*
     * yyyy-MM-dd HH:mm:ss
     */
    public static long stringFormatLongDate(String time) {

        // Uses the default zone and locale. A failed parse returns 0, the same value as the epoch
        // instant.
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = formatDate.parse(time);
            return d.getTime();
        } catch (ParseException e) {
            Logger.e(TAG, "stringFormatLongDate, ParseException:" + e);
        }
        return 0;
    }

    /**
     * Parses compact text in the default zone under the shared lock. On failure it returns 0.
     */
    public static long makeStringFormatLongDate(String time) {
        synchronized (gInstanc) {
            try {
                Date date = gInstanc.dateFormatCompact.parse(time);
                return date.getTime();
            } catch (ParseException e) {
                Logger.e(TAG, "makeStringFormatLongDate, ParseException:" + e);
            }
            return 0;
        }
    }

    /**
     * Whole hours are not wrapped at 24. For example, 90061000 ms gives 90061 s, which splits into
     * 25 h, 1 min and 1 s, so "25:01:01". A zero or negative difference, a null argument or a
     * failed parse leaves "00:00:00".
     */
    public static String timeIntervalHms(String startTime, String endTime) {

        String time = "00:00:00";

        if (startTime != null && endTime != null) {
            synchronized (gInstanc) {
                try {

                    long start = gInstanc.dateFormatCompact.parse(startTime).getTime();
                    long end = gInstanc.dateFormatCompact.parse(endTime).getTime();

                    long dValue = end - start;
                    if (dValue > 0) {
                        long dh = dValue / 1000 / 3600;
                        long dm = dValue / 1000 % 3600 / 60;
                        long ds = dValue / 1000 % 3600 % 60;
                        time = getTwoString(dh) + ":" + getTwoString(dm) + ":" + getTwoString(ds);
                    }
                } catch (ParseException e) {
                    Logger.e(TAG, "timeIntervalHms, ParseException:" + e);
                }
            }
        }
        return time;

    }

    /**
     * Pads single digits only. Values of 10 or more come back unchanged, so 125 gives "125".
     */
    public static String getTwoString(long n) {
        if (n < 10) {
            return "0" + n;
        } else {
            return String.valueOf(n);
        }
    }

    /**
     * Both formatters use the default zone, so the wall-clock time is kept as parsed. A failed
     * parse is ignored and leaves "00:00:00".
     */
    public static String formatDateToHms(String startTime) {

        String time = "00:00:00";
        if (startTime != null) {

            synchronized (gInstanc) {
                SimpleDateFormat dayFormat = gInstanc.dateFormatCompact;
                SimpleDateFormat formatDate = new SimpleDateFormat("HH:mm:ss");

                Date currentDate;
                try {
                    currentDate = dayFormat.parse(startTime);
                    time = formatDate.format(currentDate);
                } catch (ParseException e) {
                }
            }
        }

        return time;
    }

    public static SimpleDateFormat getNormalDateFormat() {
        return NORMAL_DATE_FORMAT;
    }

    /**
     * get SimpleDateFormat, with default timezone correspond to global
     * timezone.
     */
    public static SimpleDateFormat getSimpleFormat(String pattern, Locale locale) {
        // A null locale falls back to the default locale. The zone always comes from the
        // configured ID.
        SimpleDateFormat simpleDateFormat;
        if (locale == null) {
            simpleDateFormat = new SimpleDateFormat(pattern);
        } else {
            simpleDateFormat = new SimpleDateFormat(pattern, locale);
        }
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(getTimeZone()));
        return simpleDateFormat;
    }

    public static SimpleDateFormat getSimpleFormat(String pattern) {
        SimpleDateFormat simpleDateFormat;
        simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(getTimeZone()));
        return simpleDateFormat;
    }

    public static String getFormatString(String pattern, String text) {
        return getSimpleFormat(pattern).format(text);
    }

    /**
     * The long is passed as a Number, which SimpleDateFormat formats as epoch milliseconds.
     */
    public static String getFormatString(String pattern, long ms) {
        return getSimpleFormat(pattern).format(ms);
    }

    public static String getFormatString(String pattern, Date date) {
        return getSimpleFormat(pattern).format(date);
    }

    /**
     * Returns 0 on a failed parse.
     */
    public static long getParseString(String pattern, String date) {
        long millis = 0L;
        try {
            Date d = getSimpleFormat(pattern).parse(date);
            millis = d.getTime();
        } catch (ParseException e) {
            Logger.e(TAG, "getParseString, ParseException:" + e);
        }
        return millis;
    }

    /**
     * Returns null on a failed parse. converLocalToUTC relies on this to treat unreadable text as
     * outside DST.
     */
    public static Date getParseDate(String pattern, String date) {
        Date d = null;
        try {
            d = getSimpleFormat(pattern).parse(date);
        } catch (ParseException e) {
            Logger.e(TAG, "getParseDate, ParseException:" + e);
        }
        return d;
    }
}

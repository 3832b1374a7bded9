/*
 * Formats and parses time values for display. It handles durations as localized second or minute
 * strings, padding to two digits, compact HHmmss strings converted to milliseconds, and the days
 * elapsed since a yyyy-MM-dd date. The methods are independent static helpers; only
 * formatSecondsToMinutes needs the application context, for its string resources.
 */
package com.huawei.videocloud.util;

import android.content.Context;

import com.huawei.android.mobilink.R;
import com.huawei.videocloud.framework.utils.system.EnvironmentEx;
import com.elrotec.framework.plugable.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public final class TimeFormatUtil {
    public static String formatSecondsToMinutes(long durats) {
        Context context = EnvironmentEx.getApplicationContext();
        String strMinute = context.getResources().getString(R.string.m_detail_minute);
        String strSecond = context.getResources().getString(R.string.m_detail_second);
        String str = "";
        try {
            // Under one minute, including negative input, the seconds string is used. Otherwise
            // minutes round up, so 61 s gives 2 and 120 s gives 2.
            if (durats / 60 < 1) {
                return String.format(strSecond, new Object[]{Long.valueOf(durats)});
            }
            long minute = durats / 60;
            if (0 < durats % 60) {
                minute++;
            }
            return String.format(strMinute, new Object[]{Integer.valueOf((int) minute)});
        } catch (NumberFormatException e) {
            Logger.e("TimeFormatUtil", "converSecondToMunitue: " + e.getMessage());
            return str;
        }
    }

    public static String padTwoDigits(int digit) {
        // Only 0 to 9 gain a leading zero: 7 gives "07", while 12 and -3 come back unchanged.
        if (digit < 0 || digit >= 10) {
            return String.valueOf(digit);
        }
        return "0" + Integer.toString(digit);
    }

    public static long parseTimeToMillis(String time) {
        if (time != null) {
            try {
                // Reads the first six chars as HHmmss. For example, "013005" gives 1*3600 + 30*60
                // + 5 = 5405 s, so 5,405,000 ms. Chars after the sixth are ignored; null, short or
                // non-numeric input returns 0.
                return 1000 * ((long) ((((Integer.parseInt(time.substring(0, 2)) * 3600) + (Integer.parseInt(time.substring(2, 4)) * 60)) + Integer.parseInt(time.substring(4, 6)))));
            } catch (NumberFormatException numberFormatExc) {
                Logger.e("TimeFormatUtil", numberFormatExc.getMessage());
            } catch (IndexOutOfBoundsException indexExc) {
                Logger.e("TimeFormatUtil", indexExc.getMessage());
            } catch (Exception e) {
                Logger.e("TimeFormatUtil", e.getMessage());
            }
        }
        return 0;
    }

    public static double getDaysSinceDate(String dateStr) {
        Date dt1 = null;
        // The date is parsed as midnight in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            dt1 = sdf.parse(dateStr);
        } catch (ParseException e) {
            Logger.d("TimeFormatUtil", e.getMessage());
        }
        if (dt1 == null) {
            return -1.0d;
        }
        GregorianCalendar issuedate = new GregorianCalendar();
        GregorianCalendar currentdate = new GregorianCalendar();
        issuedate.setTime(dt1);
        currentdate.setTime(new Date());
        // 8.64E7 is the number of milliseconds in a day. The quotient is computed in float and
        // then widened to double. For example, 36 hours after the parsed midnight gives 1.5, and a
        // date in the future gives a negative value.
        return (currentdate.getTimeInMillis() - issuedate.getTimeInMillis()) / 8.64E7f;
    }
}

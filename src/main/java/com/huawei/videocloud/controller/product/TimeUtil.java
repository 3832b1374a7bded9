/*
 * Formats a millisecond epoch timestamp given as text, parsed by MathUtils.parseLong with 0 as its
 * second argument, as yyyy-MM-dd HH:mm:ss in the default time zone, with a new formatter made on
 * each call.
 */
package com.huawei.videocloud.controller.product;

import com.huawei.videocloud.framework.utils.MathUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    public static String stampToDate(String timeStam) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = MathUtils.parseLong(timeStam,0);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }
}

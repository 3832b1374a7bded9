/*
 * Builds the text of log lines and gathers header details for new log files: the CPU description
 * and the app version name.
 */
package com.huawei.lark.push.logging;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.VisibleForTesting;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

final class LogFormatter {

    static String formatLine(String levelAbridge, String threadName, String message) {
        StringBuffer builder = new StringBuffer();
        String time = LogFileUtils.formatTimestamp("HHmmss.SSS");
        builder.append(time).append(" ").append(levelAbridge).append(" ").append(threadName).append(" ").append(message);
        //加上时间
        return builder.toString();
    }

    @VisibleForTesting
    static String readCpuInfo() {

        String[] p = new String[]{"", ""};
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"), 8192);
            // Skips the first two whitespace-separated tokens of the first /proc/cpuinfo line and
            // keeps the rest, each followed by a space: "a : b c" gives "b c ".
            String[] line = reader.readLine().split("\\s+");
            for (int i = 2; i < line.length; i++) {
                p[0] += line[i] + " ";
            }
            line = reader.readLine().split("\\s+");
            p[1] += line[2];

            reader.close();
        } catch (IOException e) {
            // On a read error the result is whatever was gathered so far, possibly an empty
            // string.
            PushLog.getInstance().error("PushLog", "getCpuInfo()", null);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    PushLog.getInstance().error("PushLog", "getCpuInfo", e);
                }
            }
        }

        return p[0];
    }

    @VisibleForTesting
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // Returns an empty string when the lookup fails; otherwise returns versionName as the
            // package manager reports it.
            versionName = pInfo.versionName;
        } catch (Exception e) {
            PushLog.getInstance().error("PushLog", "getAppVersion", e);
        }
        return versionName;
    }
}

/*
 * Formats the current time with a given pattern and appends lines to a file; the log writer uses
 * both to name files and to stamp lines.
 */
package com.huawei.lark.push.logging;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LogFileUtils {

    static final String DEFAULT_FORMAT = "yyyyMMdd HHmmss";

    /**
     * 时间戳
     *
     * @param format 时间格式
     * @return 格式化后的当前时间
     * @see SimpleDateFormat
     */
    public static String formatTimestamp(String format) {
        // A new formatter is made on each call, since SimpleDateFormat instances are not safe to
        // share between threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return simpleDateFormat.format(new Date());
    }

    /**
     * 此方法接收文件，并将每一行追加到文件末尾
     * @param file 文件
     * @param lines 要追加的行
     */
    static void appendLines(File file, String... lines) {
        BufferedWriter writer = null;
        try {
            // Opening with append set to true keeps earlier content. Errors go straight to logcat
            // rather than through PushLog.
            writer = new BufferedWriter(new FileWriter(file, true));
            for (String line : lines) {
                writer.write(line);
                writer.newLine();
            }
            writer.flush();
        } catch (Exception e) {
            Log.e("PushLog", "writeLog2File", e);
        } finally {
            DeviceUtils.close(writer);
        }
    }
}

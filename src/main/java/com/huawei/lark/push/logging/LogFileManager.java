/*
 * Decides which file in the configured log directory receives log lines. When the manager is
 * created, it picks the latest file whose name begins with today's date. getLogFile then reuses
 * that file or, when a session was started or the day has changed, creates one named after the
 * session timestamp. It writes a device header into the new file and records it as currentLogFile,
 * which LogWriteTask then appends to. The directory must be set in LogSettings before first use.
 */
package com.huawei.lark.push.logging;

import android.content.Context;
import android.os.Build;
import android.support.annotation.VisibleForTesting;
import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

final class LogFileManager {

    private static LogFileManager instance;

    private LogFileManager() {
        // 1. get file
        File logDirectory = settings.requireLogDirectory();
        final String today = LogFileUtils.formatTimestamp("yyyyMMdd");
        File[] result = logDirectory.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.startsWith(today);
            }
        });
        // 2. return right file
        if (result != null && result.length > 0) {
            List<File> fileList = Arrays.asList(result);
            // Names have the form "yyyyMMdd HHmmss.log", so string order is time order and the
            // last entry is the most recent file of the day.
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    return f1.getName().compareTo(f2.getName());
                }
            });
            currentLogFile = fileList.get(fileList.size() - 1);
        }
    }

    File currentLogFile;

    private LogSettings settings;

    {
        settings = LogSettings.getInstance();
    }

    public static synchronized LogFileManager getInstance() {
        if (instance == null) {
            instance = new LogFileManager();
        }
        return instance;
    }

    /**
     * 返回新的日志文件或者重复使用（每个session创建一份日志）
     *
     * @param sessionTime session时间
     * @return 日志文件
     * @see LogSettings#startSession()
     */
    final File getLogFile(Context context, String sessionTime) {
        File logFile;
        // endSession clears the flag, so only the first lookup after startSession opens a new
        // file; later calls reuse currentLogFile.
        if (settings.isSessionStarted() || !isCurrentLogFileToday()) {
            logFile = new File(settings.requireLogDirectory(), sessionTime + ".log");
            settings.endSession();
        } else {
            logFile = currentLogFile;
        }

        //文件操作，确保文件能写
        if (!logFile.exists()) {
            File folder = logFile.getParentFile();
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // This is checked before currentLogFile is updated, so the listener fires for the
            // first file created on a new day, or when no file from today existed.
            if (!isCurrentLogFileToday()) {
                settings.everyDayListener.onEveryDayLogFileFirstCreate();
            }

            try {
                if (!logFile.createNewFile()) {
                    Log.e("PushLog", "getLogFile 失败");
                    return null;
                }
            } catch (IOException e) {
                Log.e("PushLog", "getLogFile", e);
                return null;
            }


            // Header lines go only into newly created files, each tagged INFO with "PhoneState" in
            // the thread column.
            String levelAbridge = LogLevel.INFO.abridge;
            LogFileUtils.appendLines(logFile,
                    LogFormatter.formatLine(levelAbridge, "PhoneState", "env:" + LogSettings.getInstance().logTag),
                    LogFormatter.formatLine(levelAbridge, "PhoneState", "appName:" + context.getPackageName()),
                    LogFormatter.formatLine(levelAbridge, "PhoneState", "appVersion:" + LogFormatter.getAppVersionName(context)),
                    LogFormatter.formatLine(levelAbridge, "PhoneState", "appCode:" + String.valueOf(DeviceUtils.getAppVersionCode(context))),
                    LogFormatter.formatLine(levelAbridge, "PhoneState", "deviceID:" + DeviceUtils.getDeviceId()),
                    LogFormatter.formatLine(levelAbridge, "PhoneState", "phoneType:" + Build.MODEL),
                    LogFormatter.formatLine(levelAbridge, "PhoneState", "osVersion:" + Build.VERSION.RELEASE),
                    LogFormatter.formatLine(levelAbridge, "PhoneState", "cpuInfo:" + LogFormatter.readCpuInfo()),
                    LogFormatter.formatLine(levelAbridge, "PhoneState", "timeZone:" + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
            );

            currentLogFile = logFile;
        }

        return logFile;
    }

    @VisibleForTesting
    private boolean isCurrentLogFileToday() {
        // Compares the date prefix using the default time zone. A null file means no file yet and
        // counts as not today.
        return currentLogFile != null && currentLogFile.getName().startsWith(LogFileUtils.formatTimestamp("yyyyMMdd"));
    }

}

/*
 * Runs on the logging HandlerThread to write one formatted line. It checks in turn for a context,
 * the external-storage write permission, at least 100 MB free on external storage, and a usable
 * log file from LogSession. The first check that fails stops the write, and the line goes to
 * logcat instead.
 */
package com.huawei.lark.push.logging;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

/**
 * 异步日志写入日志文件的线程
 * @see AsyncLogPrinter
 */
final class LogWriteTask implements Runnable {
    private String tag;
    private Context context;
    private String message;
    private String levelAbridge;
    private long threadId;

    /**
     * 初始化
     *
     * @param context      上下文
     * @param levelAbridge 简写
     * @param tag          TAG
     * @param message      内容
     */
    LogWriteTask(Context context, String levelAbridge, String tag, String message) {
        this.tag = tag;
        this.context = context;
        this.message = message;
        this.levelAbridge = levelAbridge;
        // Captured in the constructor, so this is the id of the thread that logged, not of the
        // handler thread running the task.
        this.threadId = Thread.currentThread().getId();
    }

    @Override
    public void run() {
        boolean isWrite2LogFile = true;
        // The line is formatted when the task runs, so its time is the write time rather than the
        // time of the call.
        String logLine = LogFormatter.formatLine(levelAbridge, "t" + threadId, message);
        LogSession logSession = LogSession.getInstance();

        if (context == null) {
            isWrite2LogFile = false;
            LogSession.logWriteFailure("Context为空");
        }

        if (isWrite2LogFile) {
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            boolean is = pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", packageName) == PackageManager.PERMISSION_GRANTED;
            isWrite2LogFile = is;
            if (!is) {
                LogSession.logWriteFailure("没有写SD卡的权限");
            }
        }

        if (isWrite2LogFile) {
            /**
             *  度量存储卡空闲空间大小，在SDK18之前和18之后进行区分
             */
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long size;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                size = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
            } else {
                // The cast to long keeps the product from overflowing int: 4096-byte blocks times
                // 1,000,000 free blocks is 4,096,000,000, which is above Integer.MAX_VALUE.
                size = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
            }
            // 1024 * 1024 * 100 is 104,857,600 bytes.
            boolean sizeEnough = size >= 1024 * 1024 * 100;
            isWrite2LogFile = sizeEnough;
            if (!sizeEnough) {
                LogSession.logWriteFailure("存储空间不足100M");
            }
        }

        if (isWrite2LogFile) {
            boolean result = logSession.createLogFile(context);
            isWrite2LogFile = result;
        }

        if (isWrite2LogFile) {
            //在日志文件中打印
            File file = LogFileManager.getInstance().currentLogFile;
            LogFileUtils.appendLines(file, logLine);
        } else {
            Log.e("PushLog", "不能在日志文件中打印日志 日志内容为 " + logLine);
        }
    }
}

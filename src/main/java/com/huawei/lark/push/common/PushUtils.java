/*
 * Static helpers for the push service: storage paths, the account name kept in a ".account" file,
 * log file upkeep, in-process message broadcasts, result maps and manifest metadata. Log upkeep
 * works as a set: backupFiles copies logs into a "temp" subfolder as .bak files, and deleteOldLogs
 * later gathers both the .log files and those backups through BackupAndLogFilter before deleting
 * the old ones. Every path helper resolves through getStorageRoot, so the same relative layout may
 * land on different roots depending on storage state.
 */
package com.huawei.lark.push.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.lark.push.common.log.PrefixedLogger;
import com.huawei.lark.push.common.request.HttpRequestHandler;
import com.huawei.lark.push.common.request.impl.HttpRequest;
import com.huawei.lark.push.common.request.impl.HttpsRequest;
import com.huawei.lark.push.logging.DeviceUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PushUtils {
    /**
     * Tag passed to the shared logger by every error logged in this class.
     */
    static String TAG = "PushUtils";

    /**
     * True when the FLAG_DEBUGGABLE bit is set in the app's ApplicationInfo flags.
     */
    public static boolean isDebuggable(Context context) {
        return 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    /**
     * 创建一个备份目录，并且把所有{@link File} 备份到备份目录，产生一个对应的新文件
     *
     * @param files {@link File} 要备份到备份目录的文件列表
     */
    public static void backupFiles(@NonNull List<File> files) {
        // Each file gets its own temp folder beside it, so files from different directories back
        // up into different places.
        for (File file : files) {
            String parentPath = file.getParent();
            File dir = new File(parentPath, "temp");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String nameWithoutExt = getBaseName(file.getName());

            // A file with no extension, or whose only extension is .log, keeps its base name; any
            // other file keeps its full name. So push.log and push both become push.bak, while
            // push.log.1 becomes push.log.1.bak.
            String backupName = nameWithoutExt.equals(file.getName()) || file.getName().equals(nameWithoutExt + ".log")
                    ? nameWithoutExt + ".bak" : file.getName() + ".bak";
            File backupFile = new File(dir, backupName);
            if (backupFile.exists())
                deleteFiles(backupFile);
            // A failed copy is only logged and the loop goes on with the next file, so callers get
            // no signal of partial failure.
            try {
                copyFile(file, backupFile);
            } catch (IOException e) {
                PrefixedLogger.InstanceHolder.instance.error(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * 只返回扩展名为.log、且文件名以指定前缀开头（但不等于该前缀）的文件
     *
     * @param prefix  {@link String} 要过滤的前缀字符
     * @param baseDir {@link File} 要查找的路径
     * @return {@link List} 包含所有返回的文件
     */
    public static List<File> listLogFiles(final String prefix, File baseDir) {
        // Accepts only names ending in .log whose part before the first dot starts with prefix and
        // is longer than it. With prefix push, push_1.log passes, push.log fails because its base
        // equals prefix, and push.log.1 fails for lacking the .log ending.
        File[] logFiles = baseDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                boolean result = false;
                if (filename.endsWith(".log")) {
                    String baseName = getBaseName(filename);
                    result = baseName.startsWith(prefix) && !baseName.equals(prefix);
                }
                return result;
            }
        });

        List<File> list = new ArrayList<File>();
        // listFiles returns null when baseDir is not a readable directory, and that case yields an
        // empty list.
        if (logFiles != null) {
            list.addAll(Arrays.asList(logFiles));
        }
        return list;
    }

    /**
     * 调用文件的delete()方法来删除传入的第一个文件
     *
     * @param files {@link File} 要删除的文件
     */
    public static void deleteFiles(@NonNull File... files) {
        // Precondition: at least one argument is needed, or files[0] throws
        // ArrayIndexOutOfBoundsException; the delete result is discarded.
        for (int i = 0; i <= 0; i++) {
            files[i].delete();
        }
    }

    /**
     * Removes the account file that writeAccount creates, if present.
     */
    public static void deleteAccountFile(Context context) {
        File nameFile = new File(getAppDir(context), ".account");
        deleteIfExists(nameFile);
    }

    /**
     * Replaces the account file with the given text, with no trailing newline. Any IO error is
     * only logged, which can leave the file absent or empty.
     */
    public static void writeAccount(Context context, String account) {
        File accountFile = new File(getAppDir(context), ".account");

        BufferedWriter writer = null;
        try {
            deleteIfExists(accountFile);
            accountFile.createNewFile();
            writer = new BufferedWriter(new FileWriter(accountFile));
            writer.write(account);
            writer.flush();
        } catch (IOException e) {
            PrefixedLogger.InstanceHolder.instance.error(TAG, e.getMessage(), e);
        } finally {
            DeviceUtils.close(writer);
        }
    }

    /**
     * Returns only the first line of the account file. A missing file gives the empty string,
     * while an existing empty file gives null, because readLine returns null at end of stream.
     * Read errors are logged and leave the empty string.
     */
    public static String readAccount(Context context) {
        File file = new File(getAppDir(context), ".account");
        String account = "";
        if (!file.exists()) {
            return account;
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            account = reader.readLine();
        } catch (FileNotFoundException e) {
            PrefixedLogger.InstanceHolder.instance.error(TAG, e.getMessage(), e);
        } catch (IOException e) {
            PrefixedLogger.InstanceHolder.instance.error(TAG, e.getMessage(), e);
        } finally {
            DeviceUtils.close(reader);
        }
        return account;
    }

    /**
     * The delete result is ignored, so a file that cannot be deleted stays in place silently.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    private static void deleteIfExists(File fileName) {
        if (fileName.exists()) {
            fileName.delete();
        }
    }

    /**
     * Maps each file to a short name. Names containing a space are cut at the first run of spaces,
     * and the others at the first dot: "abc def.log" gives "abc", and "default.log.1" gives
     * "default". A null or empty array gives an empty list, never null.
     */
    @NonNull
    public static List<String> getFileNames(File[] files) {
        List<String> fileNames = new ArrayList<>();
        if (files == null || files.length == 0)
            return fileNames;

        for (File f : Arrays.asList(files)) {
            String name = f.getName();
            if (name.contains(" ")) {
                name = name.split(" +")[0];
            } else {
                name = getBaseName(name);
            }
            fileNames.add(name);
        }
        return fileNames;
    }

    /**
     * 把所有{@link File} 连接起来，逐行写到指定的{@link BufferedWriter}中, 每个文件之后追加一个空行
     *
     * @param files  {@link File}要写入的文件列表
     * @param writer {@link BufferedWriter}目标Writer
     * @throws IOException
     */
    public static void concatenateFiles(@NonNull List<File> files, @NonNull BufferedWriter writer) throws IOException {

        // Files are read line by line, so original line endings become the platform newline. An
        // IOException from any file stops the loop and propagates, and lines already written stay
        // in writer, which the caller still owns and must close.
        for (File f : files) {
            BufferedReader reader = new BufferedReader(new FileReader(f));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    writer.write(line);
                    writer.newLine();
                }
            } finally {
                // The reader is closed even when reading fails, before the exception leaves the
                // method.
                DeviceUtils.close(reader);
            }
            writer.newLine();
        }

    }

    /**
     * 拷贝文件
     *
     * @param source {@link File} 原始文件
     * @param dest   {@link File} 目标文件
     * @throws IOException
     */
    public static void copyFile(File source, File dest) throws IOException {
        // Copies text line by line. Each line, the last included, is followed by the platform
        // newline, so the copy need not be byte-identical to the source. Both streams are closed
        // in finally, even on failure.
        BufferedReader reader = null;
        BufferedWriter writer = null;
        try {
            reader = new BufferedReader(new FileReader(source));
            writer = new BufferedWriter(new FileWriter(dest));
            String line;
            while ((line = reader.readLine()) != null) {
                writer.write(line);
                writer.newLine();
            }
        } finally {
            DeviceUtils.close(reader);
            DeviceUtils.close(writer);
        }
    }

    /**
     * 去掉文件名的扩展名部分
     *
     * @param fileName 完整的文件名，如: default.log.1
     * @return 文件名，如: default
     */
    public static String getBaseName(String fileName) {
        // Everything before the first dot. A name with no dot is returned whole, and a name
        // starting with a dot, such as ".account", gives the empty string.
        return fileName.split("\\.")[0];
    }

    /**
     * 获取存储日志的路径 /HuaweiSystem/Lark/Push/Log/service
     *
     * @return {@link File} 日志路径
     */
    public static File getLogDir(Context context) {
        // The directory is only named here, not created; callers must create it before writing.
        String[] path = new String[]{"HuaweiSystem", "Lark", "Push", "Log", "service"};
        return new File(getStorageRoot(context), joinPath(path));
    }

    /**
     * 获取应用存储路径，例如：/HuaweiSystem/Lark/Push
     *
     * @return {@link File}
     */
    private static File getAppDir(Context context) {
        // Parent of the ".account" file used by the account helpers; like the log paths, it is not
        // created here.
        String[] path = new String[]{"HuaweiSystem", "Lark", "Push"};
        return new File(getStorageRoot(context), joinPath(path));
    }

    /**
     * 获取应用包名日志的路径
     *
     * @return {@link File} 日志路径
     */
    public static File getPackageLogDir(Context context) {
        // Unlike getLogDir, this path embeds the package name, so each host app gets its own log
        // folder.
        String[] path = new String[]{"HuaweiSystem", "Lark", context.getPackageName(), "Log", "Push"};
        return new File(getStorageRoot(context), joinPath(path));
    }

    /**
     * 以文件分隔符（File.separator）为连接符，将传入的字符串数组拼接起来
     *
     * @param path {@link String[]}
     * @return {@link String} 输入字符串数组拼接之后的路径
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    private static String joinPath(String[] path) {
        // Every element, the last included, is followed by File.separator, so {"a","b"} becomes
        // "a/b/" on Android. An empty array gives the empty string.
        String targetPath = "";
        for (String p : path) {
            targetPath += p + File.separator;
        }
        return targetPath;
    }


    /**
     * 获取存储根路径
     *
     * @return {@link File} 返回值可能有几种情况：
     * 1. 外部SD卡的根路径:      /mnt/sdcard/
     * 2. getExternalFilesDir: /mnt/sdcard/Android/data/PackageName/Documents/
     * 3. getExternalCacheDir: /mnt/sdcard/Android/data/PackageName/cache/
     * 4. getCacheDir:         data/data/PackageName/cache
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    private static File getStorageRoot(Context context) {
        // Fallback order: the external storage root when mounted, then the app's external
        // Documents dir, then its external cache dir, then its internal cache dir. Each step runs
        // only when the previous one produced null.
        File targetFile = null;

        //判断SD卡是否挂载
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //如果SD卡已经挂载，返回SD卡的根路径
            targetFile = Environment.getExternalStorageDirectory();

        }

        if (targetFile == null) {
            //如果SD卡未挂载，返回getExternalFilesDir路径
            targetFile = context.getExternalFilesDir("Documents");

            if (targetFile == null) {
                targetFile = context.getExternalCacheDir();
            }

        }

        if (targetFile == null) {
            targetFile = context.getCacheDir();
        }

        return targetFile;
    }

    public static boolean isResponseOk(Map<String, String> map) {
        // A missing or non-numeric "code" makes Integer.valueOf throw NumberFormatException; maps
        // from buildResult always carry a numeric code.
        String code = map.get("code");
        int intCode = Integer.valueOf(code);
        return intCode == 200;
    }

    /**
     * The match ignores case, so "HTTPS" also selects HttpsRequest, while any other value, null
     * included, selects HttpRequest.
     */
    public static HttpRequestHandler createRequest(String protocol) {
        HttpRequestHandler httpRequestHandler;
        if ("https".equalsIgnoreCase(protocol)) {
            httpRequestHandler = new HttpsRequest();
        } else {
            httpRequestHandler = new HttpRequest();
        }
        return httpRequestHandler;
    }

    /**
     * No broadcast is sent for a null or empty msgId. LocalBroadcastManager reaches only receivers
     * registered in this process. Receivers tell receipts from notifications by the
     * pushContentType extra, because both use the same action.
     */
    public static void sendReceipt(Context context, String msgId, String receipt) {
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        Intent intent = new Intent("com.huawei.lark.push.receive.message");
        intent.putExtra("pushContentType", "message_Receipt");
        intent.putExtra("message_id", msgId);
        intent.putExtra("receiptType", receipt);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Uses the same action as sendReceipt. extra travels as a Serializable HashMap, and a null
     * title or message is passed through unchanged.
     */
    public static void sendNotification(Context context, String title, String message, HashMap<String, String> extra) {
        Intent intent = new Intent("com.huawei.lark.push.receive.message");
        intent.putExtra("pushContentType", "notification");
        intent.putExtra("title", title);
        intent.putExtra("content", message);
        intent.putExtra("extra", extra);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 判断当前进程是否是应用进程
     *
     * @param context {@link Context}
     * @return {@link Boolean} 当前进程是应用进程返回true，否则返回false
     */
    public static boolean isMainProcess(Context context) {
        // Matches on both pid and name, so only the process named exactly as the package counts;
        // other processes of the same app return false.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.pid == pid && processInfo.processName.equals(context.getPackageName()))
                return true;
        }

        return false;
    }

    public static void deleteOldLogs(File logDir) {
        List<File> logAndBackupFiles = new ArrayList<File>();
        // The filter fills logAndBackupFiles with backups from temp while listFiles returns the
        // .log files, so both kinds are then pruned together.
        File[] logs = logDir.listFiles(new BackupAndLogFilter(logAndBackupFiles));
        if (logs != null) {
            logAndBackupFiles.addAll(Arrays.asList(logs));
        }

        // The cutoff is the current time moved back seven days, with hour, minute and second
        // cleared, formatted in the same pattern as formatTime so it can be compared with file
        // names as text.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HHmmss", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 7);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        String oneDayEarlier = format.format(calendar.getTime());

        for (File f : logAndBackupFiles) {
            // Plain string comparison: a file is deleted when its name sorts before the cutoff.
            // This follows date order only for names that begin with a yyyyMMdd HHmmss stamp, and
            // a name like push.log sorts after digits, so it is kept.
            if (oneDayEarlier.compareTo(f.getName()) > 0) {
                f.delete();
            }
        }
    }

    /**
     * 获取外部存储Huawei日志路径 /mnt/sdcard/Huawei/HuaweiIT/hae.mcloud_{appId}_push
     *
     * @return 返回文件路径，外部存储未挂载时返回null
     */
    public static File getHuaweiLogDir(String appid) {
        // Returns null when external storage is not mounted. Otherwise returns the directory built
        // from appid under the storage root, creating it if missing; the File is returned even if
        // mkdirs fails.
        File logFile = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File sdCardDir = Environment.getExternalStorageDirectory();// 获取SDCARD根目录
            String path = sdCardDir + File.separator + "Huawei/HuaweiIT" + File.separator + "hae.mcloud_" + appid + "_push" + File.separator;
            logFile = new File(path);
            if (!logFile.exists())
                logFile.mkdirs();
        }
        return logFile;
    }

    /**
     * 此方法用来判断给定的日期是否为今天
     *
     * @param dateTime {@link String} yyyyMMdd格式的时间，如：20160117
     * @return {@link Boolean} 如果给定日期是今天，返回true，否则，返回false
     */
    public static boolean isToday(String dateTime) {
        // Compares the text exactly, so the argument must be in yyyyMMdd form for the device's
        // default time zone; a null argument throws NullPointerException.
        return dateTime.equals(getTodayDate());
    }

    public static String getTodayDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return format.format(new Date());
    }

    /**
     * Uses the default time zone and the same pattern as the deleteOldLogs cutoff.
     */
    public static String formatTime(long timeMilliSecond) {
        return new SimpleDateFormat("yyyyMMdd HHmmss", Locale.getDefault()).format(new Date(timeMilliSecond));
    }

    /**
     * Result map whose message is only the table text for code, with no detail appended.
     */
    public static HashMap<String, String> buildResult(int code) {
        return buildResultMessage(code, null);
    }

    /**
     * Builds a map with code and msg, where msg is the table text for code, followed by ":" and
     * msg when msg is non-empty. For example, 1001 with "timeout" gives "网络不可用:timeout". A code
     * missing from the table gives "null", because StringBuilder appends a null String as that
     * text.
     */
    public static HashMap<String, String> buildResultMessage(int code, String msg) {
        HashMap<String, String> returnResult = new HashMap<>();
        returnResult.put("code", String.valueOf(code));
        boolean isMsgStr = !TextUtils.isEmpty(msg);
        StringBuilder stringBuilder = new StringBuilder();
        // The table is rebuilt on every call. SparseArray.append accepts keys out of order, and a
        // repeated key keeps the later text.
        SparseArray<String> errorInfo = new SparseArray<>();
        errorInfo.append(200, "成功");
        errorInfo.append(1001, "网络不可用");
        errorInfo.append(1006, "账号绑定失败");
        errorInfo.append(1013, "账号解绑失败");
        errorInfo.append(1009, "日志上传失败");
        errorInfo.append(1003, "设备绑定失败");
        errorInfo.append(1005, "设备解绑失败");
        errorInfo.append(1003, "设备绑定失败");
        errorInfo.append(1005, "设备解绑失败");
        errorInfo.append(1014, "主题订阅失败");
        errorInfo.append(1015, "主题解绑失败");
        errorInfo.append(1004, "自研推送渠道绑定失败");
        errorInfo.append(1008, "没有绑定用户，所以不能上传日志");
        errorInfo.append(1002, "获取推送渠道的PushManager失败");
        errorInfo.append(1007, ",或者设备绑定失败 所以不能绑定用户");
        errorInfo.append(1011, "用户拒绝了READ_PHONE_STATE_PERMISSION");
        errorInfo.append(1010, "用户拒绝了授予写权限");

        stringBuilder.append(errorInfo.get(code)).append(isMsgStr ? ":" + msg : "");
        returnResult.put("msg", stringBuilder.toString());
        return returnResult;
    }

    /**
     * @param context application context
     * @return 网络可用且已连接时返回true
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context fails at once with IllegalArgumentException rather than with a later
        // NullPointerException.
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists, reports itself available and is connected; no
        // active network gives false.
        return !(networkInfo == null || !networkInfo.isAvailable()) && networkInfo.isConnected();
    }

    /**
     * Reads the "env" manifest meta-data and returns it only if it is uat, pro, sit or dev. A
     * missing or other value throws IllegalArgumentException.
     */
    public static String getRuntimeEnv(Context context) {
        String env = getStringMetadata(context, "env");
        if ("uat".equals(env)) {
            return "uat";
        } else if ("pro".equals(env)) {
            return "pro";
        } else if ("sit".equals(env)) {
            return "sit";
        } else if ("dev".equals(env)) {
            return "dev";
        } else {
            String msg = "没有配置App的运行时环境";
            throw new IllegalArgumentException(msg);
        }
    }

    /**
     * Returns null when context or name is empty, when the app has no meta-data bundle, when the
     * key is absent or not a string, or when the lookup throws. Errors are logged and never
     * rethrown.
     */
    public static String getStringMetadata(Context context, String metadataName) {
        String metadataValue = null;
        if (context != null && !TextUtils.isEmpty(metadataName)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = null;
                if (null != info) {
                    metaData = info.metaData;
                }
                if (null != metaData) {
                    metadataValue = metaData.getString(metadataName);
                }
            } catch (Exception e) {
                PrefixedLogger.InstanceHolder.instance.error(TAG, "getStrMetadataValue ", e);
            }
        }

        return metadataValue;
    }

    /**
     * 通过context、metaDataName获取metadata中int值
     *
     * @param context      不能为空
     * @param metaDataName 不能为空
     * @return MetaData中的int值
     */
    public static int getIntMetadata(Context context, String metaDataName) {
        // Same lookup as getStringMetadata. Bundle.getInt returns 0 for an absent key or a non-int
        // value, so 0 cannot be told apart from a failure.
        int value = 0;
        if (context != null && !TextUtils.isEmpty(metaDataName)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = null;
                if (null != info) {
                    metaData = info.metaData;
                }

                if (null != metaData) {
                    value = metaData.getInt(metaDataName);
                }
            } catch (Exception e) {
                PrefixedLogger.InstanceHolder.instance.error(TAG, "getIntMetadataValue ", e);
            }
        }

        return value;
    }
}

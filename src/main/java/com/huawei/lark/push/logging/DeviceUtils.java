/*
 * Helpers for closing streams, reading the app version code, and keeping a device ID in a file at
 * the root of external storage. The ID is read back when the file exists; otherwise a new one is
 * generated and written. Failures are reported through PushLog and do not throw.
 */
package com.huawei.lark.push.logging;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.UUID;

public final class DeviceUtils {
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // A close failure is swallowed after logging, so callers can use this in finally
                // blocks.
                PushLog.getInstance().error("PushLog", e.getMessage(), e);
            }
        }
    }

    public static int getAppVersionCode(Context context) {
        int i = 0;
        try {
            i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            PushLog.getInstance().error("PushLog", "getAppVersionCode", e);
        }
        // Returns 0 when the package lookup fails.
        return i;
    }

    /**
     * 设备ID保存在外部存储上，文件存在则读取，否则生成新的ID并写入
     */
    public static String getDeviceId() {
        File file = new File(Environment.getExternalStorageDirectory(),
                ".lark_push.txt");
        if (file.exists()) {
            return readDeviceId(file);
        }
        // A failed write still returns the new UUID, so a later call finds no file and generates a
        // different one.
        return writeDeviceId(file);
    }

    private static String writeDeviceId(File file) {
        BufferedWriter writer = null;
        String uuid = UUID.randomUUID().toString();
        try {
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(uuid);
        } catch (Exception e) {
            PushLog.getInstance().error("PushLog", "writeDeviceId", e);
        } finally {
            close(writer);
        }

        return uuid;
    }

    private static String readDeviceId(File file) {
        StringBuilder deviceID = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String s;
            while ((s = reader.readLine()) != null) {
                // Lines are joined without separators. A read error returns whatever was read so
                // far, possibly an empty string.
                deviceID.append(s);
            }
        } catch (Exception e) {
            PushLog.getInstance().error("PushLog", "readDeviceId", e);
        } finally {
            close(reader);
        }

        return deviceID.toString();
    }
}

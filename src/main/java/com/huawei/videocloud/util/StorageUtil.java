/*
 * Finds the removable storage volume and reports space for any directory. detectSdCardPath asks
 * the StorageManager for its volume paths by reflection, picks a removable one and saves it in
 * OttPreferences under sdPath. isSdCardMounted reads that saved path, so it depends on
 * detectSdCardPath having run first. The space helpers query StatFs for the given directory. When
 * StatFs fails they fall back to 0, an empty string or 0 percent.
 */
package com.huawei.videocloud.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.format.Formatter;

import com.huawei.videocloud.adapter.prefs.OttPreferences;
import com.elrotec.framework.plugable.Logger;

import java.io.File;
import java.lang.reflect.Method;

public final class StorageUtil {
    /**
     * Evaluated once when the class loads; it is used to exclude the primary volume from the SD
     * card search.
     */
    public static final String externalStoragePath = Environment.getExternalStorageDirectory().toString();
    private static Method volumeMethod = null;
    /**
     * This default is kept and saved when no volume qualifies or the reflective call fails.
     */
    private static String sdCardPath = "/storage/sdcard1";
    private static String[] volumePaths = null;

    public static void detectSdCardPath(Context context) {
        if (context != null) {
            StorageManager mStorageManager = (StorageManager) context.getSystemService("storage");
            try {
                // getVolumePaths is looked up by reflection. If the lookup fails, volumePaths
                // keeps its previous value, which is null on the first call.
                Method method = mStorageManager.getClass().getMethod("getVolumePaths", new Class[0]);
                volumeMethod = method;
                volumePaths = (String[]) volumeMethod.invoke(mStorageManager, new Object[0]);
            } catch (NoSuchMethodException e) {
                Logger.e("StorageUtil", e.getMessage());
            } catch (Exception e2) {
                Logger.e("StorageUtil", e2.getMessage());
            }
            // the last volume that is neither the primary storage nor a USB device wins
            for (String path : volumePaths != null ? volumePaths : new String[0]) {
                // For example, with volumes /storage/emulated/0 as the primary, /storage/ABCD-1234
                // and /storage/usbotg, the saved path becomes /storage/ABCD-1234.
                if (!path.equals(externalStoragePath) && !path.contains("/storage/usb")) {
                    sdCardPath = path;
                }
            }
            OttPreferences.putString("sdPath", sdCardPath);
        }
    }

    public static boolean isSdCardMounted(Context context) {
        StorageManager mStorageManager = (StorageManager) context.getSystemService("storage");
        String status = null;
        try {
            Method method = mStorageManager.getClass().getMethod("getVolumeState", new Class[]{String.class});
            // The volume state is queried on every version. If this reflective call throws, the
            // method returns false even on API 23 and above.
            status = (String) method.invoke(mStorageManager, new Object[]{OttPreferences.getString("sdPath", "")});
            String sz_path = OttPreferences.getString("sdPath", "");
            File fileObj = new File(sz_path);
            // Below API 23 the reported state decides, "mounted" being Environment.MEDIA_MOUNTED.
            // From 23 on the state is ignored, and only whether the saved path can be read
            // decides.
            if (Build.VERSION.SDK_INT < 23) {
                return "mounted".equals(status);
            }
            if (fileObj.canRead()) {
                return true;
            }
        } catch (NoSuchMethodException e) {
            Logger.e("StorageUtil", e.getMessage());
        } catch (Exception e2) {
            Logger.e("StorageUtil", e2.getMessage());
        }
        return false;
    }

    public static String getFormattedAvailableSpace(Context ctx, String dir) {
        try {
            StatFs stat = new StatFs(dir);
            // Both values are widened to long before multiplying, so large volumes do not overflow
            // int. For example, 1000 free blocks of 4096 bytes give 4,096,000 bytes.
            long blockSize = (long) stat.getBlockSize();
            long availableBlocks = (long) stat.getAvailableBlocks();
            return Formatter.formatFileSize(ctx, availableBlocks * blockSize);
        } catch (Exception e) {
            Logger.e("StorageUtil", e.getMessage());
            return "";
        }
    }

    public static long getAvailableBytes(String dir) {
        long available = 0;
        try {
            StatFs stat = new StatFs(dir);
            long blockSize = (long) stat.getBlockSize();
            available = ((long) stat.getAvailableBlocks()) * blockSize;
        } catch (Exception e) {
            Logger.e("StorageUtil", e.getMessage());
        }
        return available;
    }

    public static long getTotalBytes(String dir) {
        long total = 0;
        try {
            StatFs stat = new StatFs(dir);
            long blockSize = (long) stat.getBlockSize();
            total = ((long) stat.getBlockCount()) * blockSize;
        } catch (Exception e) {
            Logger.e("StorageUtil", e.getMessage());
        }
        return total;
    }

    public static int getUsedPercent(String dir) {
        int percent = 0;
        try {
            StatFs stat = new StatFs(dir);
            long totalBlocks = (long) stat.getBlockCount();
            // For example, 1000 blocks with 250 free give (750 / 1000) * 100 = 75, truncated to an
            // int. A zero block count gives NaN, which casts to 0.
            percent = (int) ((((float) (totalBlocks - ((long) stat.getAvailableBlocks()))) / ((float) totalBlocks)) * 100.0f);
        } catch (Exception e) {
            Logger.e("StorageUtil", e.getMessage());
        }
        return percent;
    }
}

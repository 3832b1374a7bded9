/*
 * Reports the state of the device's external storage and its free space in bytes, treating a
 * failed state query as unmounted or removed; hasNoUsableStorage combines all three checks.
 */
package com.xiaomi.channel.commonutils.file;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.xiaomi.channel.commonutils.logger.LogUtils;

import java.io.File;

public final class StorageUtils
{
  /**
   * Free space is available blocks minus 4, times the block size. It is 0 when storage is
   * unmounted, has no path, or StatFs fails. For example, 1000 available blocks of 4096 bytes give
   * 996 * 4096 = 4079616.
   */
  private static long getFreeSpace()
  {
    long l1 = 0L;
    if (!isExternalUnmounted())
    {
      File localFile = Environment.getExternalStorageDirectory();
      if ((localFile != null) && (!TextUtils.isEmpty(localFile.getPath())))
      {
        try
        {
          StatFs localStatFs = new StatFs(localFile.getPath());
          long l2 = localStatFs.getBlockSize();
          l1 = (localStatFs.getAvailableBlocks() - 4L) * l2;
        }
        catch (Throwable localThrowable)
        {
        }
      }
    }
    return l1;
  }

  // true when external storage is mounted, not removed and has more than 100 KB free
  public static boolean hasNoUsableStorage()
  {
    return (!isExternalUnmounted()) && (getFreeSpace() > 102400L) && (!isExternalRemoved());
  }

  public static boolean isExternalRemoved()
  {
    boolean bool;
    try
    {
      bool = Environment.getExternalStorageState().equals("removed");
    }
    catch (Exception localException)
    {
      LogUtils.log(localException);
      bool = true;
    }
    return bool;
  }

  public static boolean isExternalUnmounted()
  {
    // Starts true, so any state other than "mounted", and any exception, reports unmounted.
    boolean bool = true;
    try
    {
      String str = Environment.getExternalStorageState();
      if (str.equals("mounted"))
        bool = false;
    }
    catch (Exception localException)
    {
      LogUtils.log(localException);
    }
    return bool;
  }
}

// Stand-in for the MiPush SDK's log helper (com.xiaomi.channel.commonutils.logger.LogUtils), which
// no registry serves; it writes to the Android log.
package com.xiaomi.channel.commonutils.logger;

import android.util.Log;

public final class LogUtils {
  private LogUtils() {
  }

  public static void log(String message) {
    Log.d(Logger.TAG, message);
  }

  public static void log(Throwable error) {
    Log.w(Logger.TAG, error);
  }

  public static void logError(String message) {
    Log.e(Logger.TAG, message);
  }
}

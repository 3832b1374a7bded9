// Stand-in for the MiPush SDK's log facade (com.xiaomi.channel.commonutils.logger.Logger), which no
// registry serves; it writes to the Android log.
package com.xiaomi.channel.commonutils.logger;

import android.util.Log;

public final class Logger {
  static final String TAG = "MiPush";

  private Logger() {
  }

  public static void log(String message) {
    Log.i(TAG, message);
  }
}

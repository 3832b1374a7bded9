// Stand-in for the MiPush SDK's network helper (com.xiaomi.channel.commonutils.network.NetworkUtils),
// which no registry serves.
package com.xiaomi.channel.commonutils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.channel.commonutils.file.FileUtils;

import java.io.IOException;
import java.net.URL;

public final class NetworkUtils {
  private NetworkUtils() {
  }

  public static boolean isNetworkConnected(Context context) {
    NetworkInfo network = activeNetwork(context);
    return network != null && network.isConnected();
  }

  public static boolean isWifi(Context context) {
    NetworkInfo network = activeNetwork(context);
    return network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
  }

  /**
   * The ConnectivityManager type of the active network, or -1 without one.
   */
  public static int getNetworkType(Context context) {
    NetworkInfo network = activeNetwork(context);
    return network == null ? -1 : network.getType();
  }

  /**
   * The body of a GET of the URL as UTF-8 text, or null when the request fails.
   */
  public static String downloadAsString(Context context, URL url) {
    try {
      byte[] body = FileUtils.readBytes(url.openStream());
      return body == null ? null : new String(body, "UTF-8");
    } catch (IOException e) {
      return null;
    }
  }

  private static NetworkInfo activeNetwork(Context context) {
    ConnectivityManager connectivity =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    return connectivity == null ? null : connectivity.getActiveNetworkInfo();
  }
}

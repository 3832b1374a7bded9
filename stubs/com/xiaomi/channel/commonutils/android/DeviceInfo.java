// Stand-in for the MiPush SDK's device helper (com.xiaomi.channel.commonutils.android.DeviceInfo),
// which no registry serves.
package com.xiaomi.channel.commonutils.android;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class DeviceInfo {
  private DeviceInfo() {
  }

  /**
   * The name of the mobile network operator, or null without a phone service.
   */
  public static String getOperator(Context context) {
    TelephonyManager telephony =
        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    return telephony == null ? null : telephony.getNetworkOperatorName();
  }
}

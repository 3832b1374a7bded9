// Stand-in for the MiPush SDK's server connection (com.xiaomi.smack.BindConnection), which no
// registry serves.
package com.xiaomi.smack;

public abstract class BindConnection {
  /**
   * The host the connection goes to.
   */
  public abstract String getHost();
}

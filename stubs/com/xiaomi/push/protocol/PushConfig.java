// Stand-in for the MiPush SDK's settings message (com.xiaomi.push.protocol.PushConfig), which no
// registry serves.
package com.xiaomi.push.protocol;

public final class PushConfig {
  private PushConfig() {
  }

  /**
   * Settings sent by the server; the dot duration, in seconds, is there when hasDotDuration is set.
   */
  public static final class ConfigMessage {
    public boolean hasDotDuration;
    public int dotDuration;
  }
}

// Stand-in for the MiPush SDK's request parameter (com.xiaomi.channel.commonutils.network.KeyValuePair),
// which no registry serves.
package com.xiaomi.channel.commonutils.network;

public final class KeyValuePair {
  private final String key;
  private final String value;

  public KeyValuePair(String key, String value) {
    this.key = key;
    this.value = value;
  }

  public String getKey() {
    return key;
  }

  public String getValue() {
    return value;
  }
}

// Stand-in for the MiPush SDK's stats event types (com.xiaomi.push.thrift.StatsCode), which no
// registry serves. The numbers are this stand-in's own.
package com.xiaomi.push.thrift;

public enum StatsCode {
  CHANNEL_STATS_COUNTER(1),
  BIND_SUCCESS(10),
  BIND_TIMEOUT(11),
  BIND_TCP_READ_TIMEOUT(12),
  BIND_TCP_CONNRESET(13),
  BIND_TCP_BROKEN_PIPE(14),
  BIND_TCP_ERR(15),
  BIND_BOSH_ERR(16),
  BIND_BOSH_ITEM_NOT_FOUND(17),
  BIND_XMPP_ERR(18);

  public final int value;

  StatsCode(int value) {
    this.value = value;
  }
}

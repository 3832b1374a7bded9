// Stand-in for the Xiaomi SDK's bind-stats context, which no served package holds; kept for the vendored code.
package com.xiaomi.bind;

import android.content.Context;

import com.xiaomi.push.service.XMPushService;

/**
 * What the bind stats read of the push service: its context, the account it signed in with (null
 * until then) and the last error of its connection (null until one fails).
 */
public final class StatsContext {
  public final Context context;
  public Account account;
  public Exception lastError;

  public StatsContext(XMPushService service) {
    this.context = service;
  }

  /**
   * A signed-in account; its id goes into every stats event.
   */
  public static final class Account {
    private final long id;

    public Account(long id) {
      this.id = id;
    }

    public long getId() {
      return id;
    }
  }
}

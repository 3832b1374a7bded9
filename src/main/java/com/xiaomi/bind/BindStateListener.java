/*
 * Records the first state change out of binding for one client and schedules a BindStatsTask on
 * every state change it hears.
 */
package com.xiaomi.bind;

import com.xiaomi.push.service.ClientManager;
import com.xiaomi.push.service.XMPushService;
import com.xiaomi.smack.BindConnection;

final class BindStateListener implements ClientManager.ClientInfo.BindListener {
  BindConnection connection;
  int reason;
  XMPushService service;
  ClientManager.BindState state;
  ClientManager.ClientInfo manager;
  boolean stateChanged;

  @Override
  public final void onStateChanged(ClientManager.BindState oldState, ClientManager.BindState newState, int reasonCode) {
    // Only the first change leaving binding is kept; later calls still schedule a task but leave
    // the recorded state and reason as they are.
    if(!this.stateChanged && oldState == ClientManager.BindState.binding) {
      this.state = newState;
      this.reason = reasonCode;
      this.stateChanged = true;
    }

    service.executeJob(new BindStatsTask(this), 0L);
  }

  BindStateListener(final XMPushService service, final ClientManager.ClientInfo manager) {
    this.stateChanged = false;
    this.service = service;
    this.state = ClientManager.BindState.binding;
    this.manager = manager;
  }
}

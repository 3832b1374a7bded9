// Stand-in for the MiPush SDK's client registry (com.xiaomi.push.service.ClientManager), which no
// registry serves: the bind states and the client record that bind listeners watch.
package com.xiaomi.push.service;

import java.util.ArrayList;
import java.util.List;

public class ClientManager {
  public enum BindState {
    unbind, binding, binded
  }

  /**
   * A client of the push service: its user, its channel and the listeners of its bind state.
   */
  public static class ClientInfo {
    public final List<BindListener> listeners = new ArrayList<BindListener>();
    public String userId;
    public String channelId;

    public interface BindListener {
      void onStateChanged(BindState oldState, BindState newState, int reason);
    }
  }
}

// Stand-in for the MiPush SDK's service settings (com.xiaomi.push.service.ServiceConfig), which no
// registry serves: it keeps the listeners that settings from the server are handed to.
package com.xiaomi.push.service;

import com.xiaomi.push.protocol.PushConfig.ConfigMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServiceConfig {
  private static final ServiceConfig instance = new ServiceConfig();
  private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

  public static ServiceConfig getInstance() {
    return instance;
  }

  public void addListener(Listener listener) {
    // Listeners are only stored; unlike the SDK, nothing here ever calls onConfigChanged.
    listeners.add(listener);
  }

  public abstract static class Listener {
    public abstract void onConfigChanged(ConfigMessage config);
  }
}

// Stand-in for the MiPush SDK's push service (com.xiaomi.push.service.XMPushService), which no
// registry serves: it runs the jobs handed to it and keeps no connection of its own.
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class XMPushService extends Service {
  private Handler handler;

  /**
   * Runs the job on the main thread after the delay, in milliseconds.
   */
  public synchronized void executeJob(Job job, long delay) {
    if (handler == null) {
      handler = new Handler(Looper.getMainLooper());
    }
    handler.postDelayed(job, delay);
  }

  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * A unit of the service's work, of a given type.
   */
  public abstract static class Job implements Runnable {
    protected Job(int type) {
    }

    public abstract String getName();
  }
}

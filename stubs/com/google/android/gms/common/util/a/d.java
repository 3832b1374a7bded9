// Stand-in for Play services' thread-priority runnable `d`, which no served package holds; kept for the vendored code.
package com.google.android.gms.common.util.a;

import android.os.Process;

/**
 * Runnable that sets the priority of the thread it runs on, then runs the task it wraps.
 */
final class d implements Runnable {
  private final Runnable a;
  private final int b;

  d(Runnable runnable, int priority) {
    this.a = runnable;
    this.b = priority;
  }

  @Override public final void run() {
    Process.setThreadPriority(b);
    a.run();
  }
}

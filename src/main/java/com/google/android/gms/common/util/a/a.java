package com.google.android.gms.common.util.a;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Executor that posts its Runnable to a {@link Handler} on a particular {@link android.os.Looper}.
 */
public final class a implements Executor {
  private final Handler a;

  public a(Looper looper) {
    this.a = new Handler(looper);
  }

  /**
   * Runs the task later on the handler's looper thread, never inline on the caller's thread.
   */
  @Override public final void execute(@NonNull Runnable worker) {
    a.post(worker);
  }
}

/*
 * Creates threads through the platform's default thread factory, handing it the runnable paired
 * with field b, then gives every resulting thread the one name passed in.
 */
package com.google.android.gms.common.util.a;

import com.google.android.gms.common.internal.y;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Thread factory that gives every thread it creates the same name.
 */
public final class b implements ThreadFactory {
  private final int b;
  private final String a;
  private final ThreadFactory c;

  public b(String name) {
    // The public constructor always supplies 0 as the priority.
    this(name, (byte) 0);
  }

  private b(String name, byte priority) {
    this.c = Executors.defaultThreadFactory();
    this.a = (String) y.a(name, "Name must not be null");
    this.b = priority;
  }

  @Override public Thread newThread(Runnable runnable) {
    Thread thread = this.c.newThread(new d(runnable, this.b));
    thread.setName(this.a);
    return thread;
  }
}

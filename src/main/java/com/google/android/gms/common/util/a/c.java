/*
 * Creates threads through the default thread factory and names each one from a shared prefix and a
 * counter: with prefix "worker" the first is "worker[0]", the next "worker[1]".
 */
package com.google.android.gms.common.util.a;

import com.google.android.gms.common.internal.y;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory that creates threads with sequentially increasing thread
 * names. The names start at 0.
 */
public final class c implements ThreadFactory {
  private final String a;
  private final ThreadFactory d;
  private final AtomicInteger c;
  private final int b;

  public c(String name) {
    this(name, (byte) 0);
  }

  private c(String name, byte priority) {
    this.c = new AtomicInteger();
    this.d = Executors.defaultThreadFactory();
    this.a = (String) y.a(name, "Name must not be null");
    // b is set to 0 whatever priority is passed.
    this.b = 0;
  }

  @Override public Thread newThread(Runnable runnable) {
    Thread thread = this.d.newThread(new d(runnable, this.b));
    String str = this.a;
    // getAndIncrement hands out each number once, even when threads are created concurrently.
    int i = this.c.getAndIncrement();
    thread.setName(str + "[" + i + "]");
    return thread;
  }
}

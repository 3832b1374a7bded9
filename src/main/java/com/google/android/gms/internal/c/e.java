package com.google.android.gms.internal.c;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Concurrent cache that stashes (and retrieves) a list of throwables for each throwable.
 *
 * This class uses a ReferenceQueue to watch for Throwables that have been garbage
 * collected. When a key is enqueued on the ReferenceQueue, the entry is no longer
 * needed and is removed from the map.
 */
final class e {
  private final ConcurrentHashMap<f, List<Throwable>> a;
  private final ReferenceQueue<Throwable> b;

  e() {
    this.a = new ConcurrentHashMap<>(16, 0.75f, 10);
    this.b = new ReferenceQueue<>();
  }

  /**
   * Returns the shared list for this throwable, creating an empty one on first request; callers on
   * different threads get the same instance.
   */
  public final List<Throwable> a(Throwable throwable) {
    // Drop the entries whose throwables have been collected.
    Reference<? extends Throwable> ref = this.b.poll();
    // Purging first keeps the map from holding entries whose throwables are gone; each poll
    // removes one queued reference.
    while (ref != null) {
      this.a.remove(ref);
      ref = this.b.poll();
    }

    // The lookup key is not registered with the queue, since it is never stored in the map.
    final f searchKey = new f(throwable, null);
    final List<Throwable> enclosedExceptions = this.a.get(searchKey);

    if (enclosedExceptions != null) {
      return enclosedExceptions;
    } else {
      // putIfAbsent resolves races between threads inserting the same key.
      final Vector<Throwable> exceptions = new Vector<Throwable>(2);
      // Only the stored key is registered with the queue, so its collection later queues it for
      // removal.
      final f insertionKey = new f(throwable, this.b);
      final List<Throwable> throwables = this.a.putIfAbsent(insertionKey, exceptions);
      // A non-null result means another thread inserted first; its list is returned so all callers
      // share one.
      if (throwables == null) {
        return exceptions;
      } else {
        return throwables;
      }
    }
  }
}

package com.google.android.gms.internal.b;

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
final class j {
  private final ConcurrentHashMap<k, List<Throwable>> a;
  private final ReferenceQueue<Throwable> b;

  public j() {
    this.a = new ConcurrentHashMap<>(16, 0.75f, 10);
    this.b = new ReferenceQueue<>();
  }

  /**
   * Returns the shared list for this throwable, creating an empty one on first request; callers on
   * different threads get the same instance.
   */
  public final List<Throwable> a(Throwable throwable) {
    // Drop the entries whose throwables have been collected.
    Reference<? extends Throwable> ref = b.poll();
    // Purging first keeps the map from holding entries whose throwables are gone; each poll
    // removes one queued reference.
    while (ref != null) {
      a.remove(ref);
      ref = b.poll();
    }

    // The lookup key is not registered with the queue, since it is never stored in the map.
    k searchKey = new k(throwable, null);
    List<Throwable> enclosedExceptions = a.get(searchKey);

    if (enclosedExceptions == null) {
      // putIfAbsent resolves races between threads inserting the same key.
      Vector<Throwable> exceptions = new Vector<>(2);
      // Only the stored key is registered with the queue, so its collection later queues it for
      // removal.
      k insertionKey = new k(throwable, b);
      List<Throwable> throwables = a.putIfAbsent(insertionKey, exceptions);
      // A non-null result means another thread inserted first; its list is returned so all callers
      // share one.
      if (throwables == null) {
        enclosedExceptions = exceptions;
      } else {
        enclosedExceptions = throwables;
      }
    }
    return enclosedExceptions;
  }
}

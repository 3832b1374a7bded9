// Stand-in for Play services' weak throwable key `k`, which no served package holds; kept for the vendored code.
package com.google.android.gms.internal.b;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Weak key for {@link j}: two keys are equal when they hold the same throwable (by identity). The
 * hash is kept, so a key still finds its entry after its throwable has been collected.
 */
public class k extends WeakReference<Throwable> {
  private final int a;

  public k(Throwable throwable, ReferenceQueue<Throwable> queue) {
    super(throwable, queue);
    this.a = System.identityHashCode(throwable);
  }

  @Override public int hashCode() {
    return a;
  }

  @Override public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    return other instanceof k && a == ((k) other).a && get() == ((k) other).get();
  }
}

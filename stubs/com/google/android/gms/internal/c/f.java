// Stand-in for Play services' weak throwable key `f`, which no served package holds; kept for the vendored code.
package com.google.android.gms.internal.c;

import java.lang.ref.ReferenceQueue;

/**
 * Weak key for {@link e}, compared by the identity of its throwable.
 */
final class f extends com.google.android.gms.internal.b.k {
  f(Throwable throwable, ReferenceQueue<Throwable> queue) {
    super(throwable, queue);
  }
}

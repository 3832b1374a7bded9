// Stand-in for Play services' Places data-buffer row `h`, which no served package holds; kept for the vendored code.
package com.google.android.gms.location.places.internal;

import com.google.android.gms.common.data.DataHolder;

/**
 * One row of a {@link DataHolder}: the item that a data buffer hands out for a position.
 */
public final class h {
  public h(DataHolder holder, int row) {
  }
}

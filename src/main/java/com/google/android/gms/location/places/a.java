package com.google.android.gms.location.places;

import com.google.android.gms.common.data.DataHolder;

/**
 * Data buffer that wraps each row of its {@link DataHolder}.
 */
public final class a extends com.google.android.gms.common.data.a<Object> {
  /**
   * Each call wraps the holder row at this position in a new object; nothing is cached.
   */
  @Override public Object a(int position) {
    return new com.google.android.gms.location.places.internal.h(zy, position);
  }

  public a(DataHolder holder) {
    super(holder);
  }
}

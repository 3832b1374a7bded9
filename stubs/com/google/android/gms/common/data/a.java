// Stand-in for Play services' obfuscated data buffer base `a`, which no registry serves.
package com.google.android.gms.common.data;

/**
 * A buffer over the rows of a {@link DataHolder}; a(int) gives the item at a row.
 */
public abstract class a<T> {
  protected final DataHolder zy;

  protected a(DataHolder holder) {
    this.zy = holder;
  }

  public abstract T a(int position);
}

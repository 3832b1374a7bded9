// Stand-in for Play services' obfuscated precondition helper `y`, which no registry serves.
package com.google.android.gms.common.internal;

public final class y {
  private y() {
  }

  /**
   * Returns the reference, or throws NullPointerException with the message when it is null.
   */
  public static <T> T a(T reference, Object message) {
    if (reference == null) {
      throw new NullPointerException(String.valueOf(message));
    }
    return reference;
  }
}

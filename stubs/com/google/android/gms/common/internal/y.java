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

  /** Returns the reference, or throws NullPointerException when it is null. */
  public static <T> T a(T reference) {
    return a(reference, "null reference");
  }

  /** Throws IllegalStateException with the message when called off the main thread. */
  public static void b(String message) {
    if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
      throw new IllegalStateException(message);
    }
  }
}

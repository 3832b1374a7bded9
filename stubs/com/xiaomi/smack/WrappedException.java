// Stand-in for the MiPush SDK's wrapping exception (com.xiaomi.smack.WrappedException), which no
// registry serves.
package com.xiaomi.smack;

public class WrappedException extends Exception {
  public final Throwable wrapped;

  public WrappedException(Throwable wrapped) {
    super(wrapped);
    this.wrapped = wrapped;
  }
}

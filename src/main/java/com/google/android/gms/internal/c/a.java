package com.google.android.gms.internal.c;

import android.os.IBinder;
import android.os.IInterface;

/**
 * A class that deals with the Binder mechanisms directly.
 */
public class a implements IInterface {
  protected final IBinder a;
  protected final String b_3;

  /**
   * The descriptor is kept for the subclass; this class only exposes the remote binder.
   */
  protected a(IBinder remote, String descriptor) {
    this.a = remote;
    this.b_3 = descriptor;
  }

  @Override public IBinder asBinder() {
    return a;
  }
}

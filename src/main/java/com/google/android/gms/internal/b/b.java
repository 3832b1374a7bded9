package com.google.android.gms.internal.b;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// Both overrides are stubs that fail if they are ever called.
public class b extends Binder implements IInterface {
  private static d a = null;

  @Override public IBinder asBinder() {
    // Throws rather than returning, so any caller reaching this binder through the interface fails
    // at once.
    throw new NoSuchMethodError();
  }

  @Override public boolean onTransact(int code, Parcel parcelIn, Parcel parcelOut, int flags)
      throws RemoteException {
    throw new NoSuchMethodError();
  }
}

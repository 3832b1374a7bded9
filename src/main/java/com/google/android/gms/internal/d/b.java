/*
 * Server-side binder base that registers itself under the given descriptor and hands incoming
 * transactions to dispatchTransaction$3d31fa39, which returns false unless a subclass overrides
 * it.
 */
package com.google.android.gms.internal.d;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class b extends Binder implements IInterface {
  private static d a_4 = null;

  protected b(String descriptor) {
    attachInterface(this, descriptor);
  }

  @Override public IBinder asBinder() {
    return this;
  }

  @Override public boolean onTransact(int code, Parcel parcelIn, Parcel parcelOut, int flags)
      throws RemoteException {
    boolean handled = false;
    // Codes above 16777215 go to Binder's own handling; lower codes must carry this interface's
    // token, or enforceInterface throws.
    if (code > 16777215) {
      handled = super.onTransact(code, parcelIn, parcelOut, flags);
    } else {
      parcelIn.enforceInterface(getInterfaceDescriptor());
    }
    if (handled) {
      return true;
    }
    // Also reached for high codes that the base Binder did not handle.
    handled = dispatchTransaction$3d31fa39(code, parcelIn, parcelOut);
    return handled;
  }

  public boolean dispatchTransaction$3d31fa39(int dispatchCode, Parcel object, Parcel returnState)
      throws RemoteException {
    // Subclasses should return true if they handle the transaction, false otherwise.
    return false;
  }
}

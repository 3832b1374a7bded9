/*
 * Client-side binder proxy: callers build a request with d(), which writes the interface token
 * first, then send it with a() to keep the reply or with b() to discard it.
 */
package com.google.android.gms.internal.d;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class a implements IInterface {
  private final IBinder a_4;
  private final String b;

  protected a(IBinder remote, String descriptor) {
    this.a_4 = remote;
    this.b = descriptor;
  }

  /**
   * The caller owns the returned reply and must recycle it; the request parcel is recycled here in
   * the finally block.
   */
  protected final Parcel a(int command, Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      a_4.transact(command, data, reply, 0);
      // readException throws any exception the remote side wrote into the reply.
      reply.readException();
    } catch (RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      data.recycle();
    }
    return reply;
  }

  @Override public IBinder asBinder() {
    return a_4;
  }

  protected final void b(int command, Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      a_4.transact(command, data, reply, 0);
      reply.readException();
    } finally {
      data.recycle();
      reply.recycle();
    }
  }

  protected final Parcel d() {
    Parcel p = Parcel.obtain();
    p.writeInterfaceToken(b);
    return p;
  }
}

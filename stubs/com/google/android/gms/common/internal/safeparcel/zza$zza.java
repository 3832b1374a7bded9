// Stand-in for Play services' obfuscated SafeParcel parse error `zza$zza`, which no registry serves.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

/**
 * Thrown when a parcel does not hold the object a creator reads.
 */
public class zza$zza extends RuntimeException {
  public zza$zza(String message, Parcel parcel) {
    super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
  }
}

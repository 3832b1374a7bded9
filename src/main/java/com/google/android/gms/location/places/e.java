/*
 * Parcelable creator for NearbyAlertRequest: a() writes ints, two nested filters and a flag under
 * ids 1 to 7 and 1000, and createFromParcel reads them back by id, decoding each filter through
 * that filter's own CREATOR.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

public final class e implements Parcelable.Creator {
  static void a(NearbyAlertRequest request, Parcel parcel, int flag) {
    int i = zzb.zzcs(parcel);
    zzb.zzc(parcel, 1, request.b);
    zzb.zzc(parcel, 2, request.c);
    // Id 3 comes from the static NearbyAlertRequest.a() rather than from a field of request.
    zzb.zza(parcel, 3, NearbyAlertRequest.a(), flag, false);
    zzb.zza(parcel, 4, request.d, flag, false);
    zzb.zza(parcel, 5, request.e_3);
    zzb.zzc(parcel, 6, request.f);
    zzb.zzc(parcel, 7, request.g);
    zzb.zzc(parcel, 1000, request.a);
    zzb.zzaj(parcel, i);
  }

  @Override public final Object[] newArray(int i) {
    return new NearbyAlertRequest[i];
  }

  @Override public final Object createFromParcel(Parcel parcel) {
    // Defaults for absent ids: i (id 7) is 110 and k (id 2) is -1, the other ints are 0, the flag
    // is false and the filters are null.
    int i = 110;
    boolean flag = false;
    int j = zza.zzcr(parcel);
    NearbyAlertFilter nearbyAlertFilter = null;
    PlaceFilter placeFilter = null;
    int k = -1;
    int m = 0;
    int n = 0;
    int i1 = 0;
    while (parcel.dataPosition() < j) {
      int i2 = zza.zzcq(parcel);
      switch (zza.zzgu(i2)) {
        case 1:
          i1 = zza.zzg(parcel, i2);
          break;
        case 2:
          k = zza.zzg(parcel, i2);
          break;
        case 3:
          placeFilter = (PlaceFilter) zza.zza(parcel, i2, PlaceFilter.CREATOR);
          break;
        case 4:
          nearbyAlertFilter = (NearbyAlertFilter) zza.zza(parcel, i2, NearbyAlertFilter.CREATOR);
          break;
        case 5:
          flag = zza.zzc(parcel, i2);
          break;
        case 6:
          n = zza.zzg(parcel, i2);
          break;
        case 7:
          i = zza.zzg(parcel, i2);
          break;
        case 1000:
          m = zza.zzg(parcel, i2);
          break;
        default:
          zza.zzb(parcel, i2);
      }
    }
    // Stopping past j means a field overran the object, so the read fails.
    if (parcel.dataPosition() != j) {
      throw new zza$zza("Overread allowed size end=" + j, parcel);
    }
    // The version code comes first, then the values of ids 1 to 7 in order.
    return new NearbyAlertRequest(m, i1, k, placeFilter, nearbyAlertFilter, flag, n, i);
  }
}

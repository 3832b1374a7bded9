/*
 * Parcelable creator for NearbyAlertFilter: a() writes three lists under ids 1 to 3, a string
 * under 4, a flag under 5 and the version code under 1000, and createFromParcel reads them back by
 * id in any order.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.ArrayList;

public final class d implements Parcelable.Creator {
  @Override public final Object[] newArray(int i) {
    return new NearbyAlertFilter[i];
  }

  @Override public final Object createFromParcel(Parcel parcel) {
    boolean flag = false;
    int j = zza.zzcr(parcel);
    ArrayList list = null;
    ArrayList list2 = null;
    ArrayList list3 = null;
    String str = null;
    int k = 0;
    while (parcel.dataPosition() < j) {
      int m = zza.zzcq(parcel);
      switch (zza.zzgu(m)) {
        case 1:
          // Each id is read with the reader that matches its writer in a(): id 1 with zzae for
          // zzb, id 2 with zzad for zza, and id 3 as a typed list of UserDataType.
          list3 = zza.zzae(parcel, m);
          break;
        case 2:
          list2 = zza.zzad(parcel, m);
          break;
        case 3:
          list = zza.zzc(parcel, m, UserDataType.CREATOR);
          break;
        case 4:
          str = zza.zzq(parcel, m);
          break;
        case 5:
          flag = zza.zzc(parcel, m);
          break;
        case 1000:
          k = zza.zzg(parcel, m);
          break;
        default:
          zza.zzb(parcel, m);
      }
    }
    // Ending past j means a field overran the object, so the read fails.
    if (parcel.dataPosition() != j) {
      throw new zza$zza("Overread allowed size end=" + j, parcel);
    }
    // The lists go in id order 1, 2, 3, which is list3, list2, list.
    return new NearbyAlertFilter(k, list3, list2, list, str, flag);
  }

  static void a(NearbyAlertFilter nearbyAlertFilter, Parcel parcel) {
    int i = zzb.zzcs(parcel);
    zzb.zzb(parcel, 1, nearbyAlertFilter.b, false);
    zzb.zza(parcel, 2, nearbyAlertFilter.c, false);
    zzb.zzc(parcel, 3, nearbyAlertFilter.d_3, false);
    zzb.zza(parcel, 4, nearbyAlertFilter.e, false);
    zzb.zza(parcel, 5, nearbyAlertFilter.f);
    zzb.zzc(parcel, 1000, nearbyAlertFilter.a);
    zzb.zzaj(parcel, i);
  }
}

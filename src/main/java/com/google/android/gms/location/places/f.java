/*
 * Parcelable creator for PlaceFilter, writing and reading ids 1, 3, 4, 6 and 1000; neither side
 * uses ids 2 or 5, so the reader sends such fields to zzb like any other unlisted id.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.ArrayList;

public final class f implements Parcelable.Creator {
  @Override public final Object[] newArray(int i) {
    return new PlaceFilter[i];
  }

  @Override public final Object createFromParcel(Parcel parcel) {
    boolean flag = false;
    int j = zza.zzcr(parcel);
    ArrayList list = null;
    ArrayList list2 = null;
    ArrayList list3 = null;
    // Absent fields leave the lists null, the flag false and the version 0.
    int k = 0;
    while (parcel.dataPosition() < j) {
      int m = zza.zzcq(parcel);
      switch (zza.zzgu(m)) {
        case 1:
          // Id 1 is read with zzad and id 6 with zzae, each matching its writer in a().
          list3 = zza.zzad(parcel, m);
          break;
        case 3:
          flag = zza.zzc(parcel, m);
          break;
        case 4:
          list2 = zza.zzc(parcel, m, UserDataType.CREATOR);
          break;
        case 6:
          list = zza.zzae(parcel, m);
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
    // The order is version, the id 1 list, the flag, the id 6 list, then the UserDataType list of
    // id 4.
    return new PlaceFilter(k, list3, flag, list, list2);
  }

  static void a(PlaceFilter placeFilter, Parcel parcel) {
    int i = zzb.zzcs(parcel);
    zzb.zza(parcel, 1, placeFilter.b, false);
    zzb.zza(parcel, 3, placeFilter.c);
    zzb.zzc(parcel, 4, placeFilter.d, false);
    zzb.zzb(parcel, 6, placeFilter.e, false);
    zzb.zzc(parcel, 1000, placeFilter.a);
    zzb.zzaj(parcel, i);
  }
}

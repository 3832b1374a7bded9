/*
 * Parcelable creator for AutocompleteFilter, pairing a() as writer with createFromParcel as reader
 * over the same ids: 1 a flag, 2 a list, 3 the country, and 1000 the version code.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.ArrayList;

public final class c implements Parcelable.Creator {
  @Override public final Object[] newArray(int i) {
    return new AutocompleteFilter[i];
  }

  @Override public final Object createFromParcel(Parcel parcel) {
    String country = null;
    // j holds the version code and stays 0 if id 1000 is absent; the flag defaults to false and
    // the other fields to null.
    int j = 0;
    int k = zza.zzcr(parcel);
    boolean flag = false;
    ArrayList arrayList = null;
    while (parcel.dataPosition() < k) {
      int m = zza.zzcq(parcel);
      switch (zza.zzgu(m)) {
        case 1:
          flag = zza.zzc(parcel, m);
          break;
        case 2:
          arrayList = zza.zzad(parcel, m);
          break;
        case 3:
          country = zza.zzq(parcel, m);
          break;
        case 1000:
          j = zza.zzg(parcel, m);
          break;
        default:
          zza.zzb(parcel, m);
      }
    }
    // A position past k means a field overran the object, so the parcel is rejected.
    if (parcel.dataPosition() != k) {
      throw new zza$zza("Overread allowed size end=" + k, parcel);
    }
    // The version code comes first, then the values of ids 1 to 3 in order.
    return new AutocompleteFilter(j, flag, arrayList, country);
  }

  static void a(AutocompleteFilter autocompleteFilter, Parcel parcel) {
    int i = zzb.zzcs(parcel);
    zzb.zza(parcel, 1, autocompleteFilter.b);
    zzb.zza(parcel, 2, autocompleteFilter.c_3, false);
    zzb.zza(parcel, 3, autocompleteFilter.d, false);
    zzb.zzc(parcel, 1000, autocompleteFilter.a);
    zzb.zzaj(parcel, i);
  }
}

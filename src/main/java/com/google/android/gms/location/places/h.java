/*
 * Parcelable creator for PlacePhotoResult: a() writes the status under id 1, a BitmapTeleporter
 * under id 2 and the version code under 1000; createFromParcel reads them back by id in any order,
 * each nested object through its own CREATOR.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

public final class h implements Parcelable.Creator {
  static void a(PlacePhotoResult placePhotoResult, Parcel parcel, int flag) {
    int i = zzb.zzcs(parcel);
    zzb.zza(parcel, 1, placePhotoResult.b, flag, false);
    zzb.zza(parcel, 2, placePhotoResult.c, flag, false);
    // The version is written last, yet the reader accepts id 1000 at any position.
    zzb.zzc(parcel, 1000, placePhotoResult.a);
    zzb.zzaj(parcel, i);
  }

  @Override public final Object[] newArray(int i) {
    return new PlacePhotoResult[i];
  }

  @Override public final Object createFromParcel(Parcel parcel) {
    int j = zza.zzcr(parcel);
    int versionCode = 0;
    Status status = null;
    // Missing fields stay null and the version stays 0.
    BitmapTeleporter bitmapTeleporter = null;
    while (parcel.dataPosition() < j) {
      int k = zza.zzcq(parcel);
      switch (zza.zzgu(k)) {
        case 1:
          status = (Status) zza.zza(parcel, k, Status.CREATOR);
          break;
        case 2:
          bitmapTeleporter = (BitmapTeleporter) zza.zza(parcel, k, BitmapTeleporter.CREATOR);
          break;
        case 1000:
          versionCode = zza.zzg(parcel, k);
          break;
        default:
          zza.zzb(parcel, k);
      }
    }
    // Only an exact stop at j yields a result; reading past it throws zza$zza.
    if (parcel.dataPosition() == j) {
      return new PlacePhotoResult(versionCode, status, bitmapTeleporter);
    }
    throw new zza$zza("Overread allowed size end=" + j, parcel);
  }
}

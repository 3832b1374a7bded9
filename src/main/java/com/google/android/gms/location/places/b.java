/*
 * Parcelable creator for AddPlaceRequest: a() writes each field under a numeric id, and
 * createFromParcel reads them back by id in any order. Ids 1 to 6 carry the name, location,
 * address, place types, phone number and website, and id 1000 carries the version code.
 */
package com.google.android.gms.location.places;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.common.internal.safeparcel.zzb;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class b implements Parcelable.Creator {
  static void a(AddPlaceRequest request, Parcel parcel, int flag) {
    // The value from zzcs is passed back to zzaj once every field is written, closing the object.
    int i = zzb.zzcs(parcel);
    zzb.zza(parcel, 1, request.b_3, false);
    zzb.zza(parcel, 2, request.c, flag, false);
    zzb.zza(parcel, 3, request.d, false);
    zzb.zza(parcel, 4, request.e, false);
    zzb.zza(parcel, 5, request.f, false);
    zzb.zza(parcel, 6, request.g, flag, false);
    zzb.zzc(parcel, 1000, request.a);
    zzb.zzaj(parcel, i);
  }

  @Override public final Object[] newArray(int i) {
    return new AddPlaceRequest[i];
  }

  @Override public final Object createFromParcel(Parcel parcel) {
    // j marks where this object's data ends.
    int j = zza.zzcr(parcel);
    String name = null;
    LatLng latLng = null;
    String address = null;
    ArrayList placeTypes = null;
    String phoneNumber = null;
    Uri websiteUri = null;
    // Fields missing from the parcel keep these defaults: null, or 0 for the version code.
    int versionCode = 0;
    while (parcel.dataPosition() < j) {
      int k = zza.zzcq(parcel);
      switch (zza.zzgu(k)) {
        case 1:
          name = zza.zzq(parcel, k);
          break;
        case 2:
          latLng = (LatLng) zza.zza(parcel, k, LatLng.CREATOR);
          break;
        case 3:
          address = zza.zzq(parcel, k);
          break;
        case 4:
          placeTypes = zza.zzad(parcel, k);
          break;
        case 5:
          phoneNumber = zza.zzq(parcel, k);
          break;
        case 6:
          websiteUri = (Uri) zza.zza(parcel, k, Uri.CREATOR);
          break;
        case 1000:
          versionCode = zza.zzg(parcel, k);
          break;
        // Ids not listed here go to zzb instead of failing the read.
        default:
          zza.zzb(parcel, k);
      }
    }
    // Stopping past j means a field overran the object, so the read fails.
    if (parcel.dataPosition() != j) {
      throw new zza$zza("Overread allowed size end=" + j, parcel);
    }
    return new AddPlaceRequest(versionCode, name, latLng, address, placeTypes, phoneNumber,
        websiteUri);
  }
}

// Stand-in for Play services' Places class AddPlaceRequest, which no served package holds; kept for the vendored code.
package com.google.android.gms.location.places;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * A place to be added: its name, position, address, types, phone number and web site.
 */
public final class AddPlaceRequest implements Parcelable {
  public static final b CREATOR = new b();

  final int a;
  final String b_3;
  final LatLng c;
  final String d;
  final List<String> e;
  final String f;
  final Uri g;

  AddPlaceRequest(int versionCode, String name, LatLng latLng, String address,
      List<String> placeTypes, String phoneNumber, Uri websiteUri) {
    this.a = versionCode;
    this.b_3 = name;
    this.c = latLng;
    this.d = address;
    this.e = placeTypes;
    this.f = phoneNumber;
    this.g = websiteUri;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int flags) {
    b.a(this, parcel, flags);
  }
}

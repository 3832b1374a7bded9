// Stand-in for Play services' Places class NearbyAlertRequest, which no served package holds; kept for the vendored code.
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Asks for alerts near the places that its {@link NearbyAlertFilter} selects. Fields 1, 2, 6 and 7
 * are numbers, field 5 a flag; field 3 is the older {@link PlaceFilter}, which a request no longer
 * keeps.
 */
public final class NearbyAlertRequest implements Parcelable {
  public static final e CREATOR = new e();

  final int a;
  final int b;
  final int c;
  final NearbyAlertFilter d;
  final boolean e_3;
  final int f;
  final int g;

  NearbyAlertRequest(int versionCode, int field1, int field2, PlaceFilter placeFilter,
      NearbyAlertFilter filter, boolean flag, int field6, int field7) {
    this.a = versionCode;
    this.b = field1;
    this.c = field2;
    this.d = filter;
    this.e_3 = flag;
    this.f = field6;
    this.g = field7;
  }

  /**
   * The place filter that field 3 carries: none, since requests select places by their
   * NearbyAlertFilter; the writer then leaves field 3 out.
   */
  static PlaceFilter a() {
    return null;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int flags) {
    e.a(this, parcel, flags);
  }
}

// Stand-in for Play services' Places class NearbyAlertFilter, which no served package holds; kept for the vendored code.
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Selects the places a nearby alert is for, by type numbers, ids, user data types and a name.
 */
public final class NearbyAlertFilter implements Parcelable {
  public static final d CREATOR = new d();

  final int a;
  final List<Integer> b;
  final List<String> c;
  final List<UserDataType> d_3;
  final String e;
  final boolean f;

  NearbyAlertFilter(int versionCode, List<Integer> types, List<String> ids,
      List<UserDataType> userDataTypes, String name, boolean flag) {
    this.a = versionCode;
    this.b = types;
    this.c = ids;
    this.d_3 = userDataTypes;
    this.e = name;
    this.f = flag;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int flags) {
    d.a(this, parcel);
  }
}

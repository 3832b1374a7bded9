// Stand-in for Play services' Places class PlaceFilter, which no served package holds; kept for the vendored code.
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Selects places: field 1 a list of ids, field 3 a flag, field 4 user data types, field 6 type
 * numbers.
 */
public final class PlaceFilter implements Parcelable {
  public static final f CREATOR = new f();

  final int a;
  final List<String> b;
  final boolean c;
  final List<UserDataType> d;
  final List<Integer> e;

  PlaceFilter(int versionCode, List<String> ids, boolean flag, List<Integer> types,
      List<UserDataType> userDataTypes) {
    this.a = versionCode;
    this.b = ids;
    this.c = flag;
    this.e = types;
    this.d = userDataTypes;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int flags) {
    f.a(this, parcel);
  }
}

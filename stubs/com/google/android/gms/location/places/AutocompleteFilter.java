// Stand-in for Play services' Places class AutocompleteFilter, which no served package holds; kept for the vendored code.
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Narrows place suggestions: field 1 a flag, field 2 a list of type names, field 3 a country.
 */
public final class AutocompleteFilter implements Parcelable {
  public static final c CREATOR = new c();

  final int a;
  final boolean b;
  final List<String> c_3;
  final String d;

  AutocompleteFilter(int versionCode, boolean flag, List<String> types, String country) {
    this.a = versionCode;
    this.b = flag;
    this.c_3 = types;
    this.d = country;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int flags) {
    c.a(this, parcel);
  }
}

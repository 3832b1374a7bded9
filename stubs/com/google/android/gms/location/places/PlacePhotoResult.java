// Stand-in for Play services' Places class PlacePhotoResult, which no served package holds; kept for the vendored code.
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.BitmapTeleporter;

/**
 * The status of a photo request and the photo.
 */
public final class PlacePhotoResult implements Parcelable {
  public static final h CREATOR = new h();

  final int a;
  final Status b;
  final BitmapTeleporter c;

  PlacePhotoResult(int versionCode, Status status, BitmapTeleporter bitmapTeleporter) {
    this.a = versionCode;
    this.b = status;
    this.c = bitmapTeleporter;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int flags) {
    h.a(this, parcel, flags);
  }
}

// Stand-in for Play services' Places class PlacePhotoMetadataResult, which no served package holds; kept for the vendored code.
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

/**
 * The status of a photo request and the photos' metadata.
 */
public final class PlacePhotoMetadataResult implements Parcelable {
  public static final g CREATOR = new g();

  final int a;
  final Status b;
  final DataHolder c;

  PlacePhotoMetadataResult(int versionCode, Status status, DataHolder metadataBuffer) {
    this.a = versionCode;
    this.b = status;
    this.c = metadataBuffer;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int flags) {
    g.a(this, parcel, flags);
  }
}

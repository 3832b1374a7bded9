// Stand-in for Play services' bitmap carrier (`com.google.android.gms.common.data.BitmapTeleporter`), which no registry serves.
package com.google.android.gms.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only its creator is used here, so it carries no data.
 */
public final class BitmapTeleporter implements Parcelable {
  public static final Creator<BitmapTeleporter> CREATOR = new Creator<BitmapTeleporter>() {
    // Reads nothing, so the parcel position does not move; Play services' creator reads the bitmap
    // data.
    @Override public BitmapTeleporter createFromParcel(Parcel in) {
      return new BitmapTeleporter();
    }

    @Override public BitmapTeleporter[] newArray(int size) {
      return new BitmapTeleporter[size];
    }
  };

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel out, int flags) {
  }
}

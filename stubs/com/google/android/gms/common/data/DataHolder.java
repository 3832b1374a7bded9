// Stand-in for Play services' table of data rows (`com.google.android.gms.common.data.DataHolder`), which no registry serves.
package com.google.android.gms.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only its creator is used here, so it carries no data.
 */
public final class DataHolder implements Parcelable {
  public static final Creator<DataHolder> CREATOR = new Creator<DataHolder>() {
    // Reads nothing, so the parcel position does not move; Play services' creator reads its
    // columns and rows.
    @Override public DataHolder createFromParcel(Parcel in) {
      return new DataHolder();
    }

    @Override public DataHolder[] newArray(int size) {
      return new DataHolder[size];
    }
  };

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel out, int flags) {
  }
}

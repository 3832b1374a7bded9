// Stand-in for a Play services call's result status (`com.google.android.gms.common.api.Status`), which no registry serves.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only its creator is used here, so it carries no data.
 */
public final class Status implements Parcelable {
  public static final Creator<Status> CREATOR = new Creator<Status>() {
    @Override public Status createFromParcel(Parcel in) {
      return new Status();
    }

    @Override public Status[] newArray(int size) {
      return new Status[size];
    }
  };

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel out, int flags) {
  }
}

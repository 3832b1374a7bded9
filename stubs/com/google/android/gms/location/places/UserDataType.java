// Stand-in for Play services' Places class UserDataType, which no served package holds; kept for the vendored code.
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A kind of user data that a filter asks for; the filters here only carry it, so it holds nothing.
 */
public final class UserDataType implements Parcelable {
  public static final Creator<UserDataType> CREATOR = new Creator<UserDataType>() {
    @Override public UserDataType createFromParcel(Parcel in) {
      return new UserDataType();
    }

    @Override public UserDataType[] newArray(int size) {
      return new UserDataType[size];
    }
  };

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Nothing is written here, whereas Play services' UserDataType writes its fields.
   */
  @Override public void writeToParcel(Parcel out, int flags) {
  }
}

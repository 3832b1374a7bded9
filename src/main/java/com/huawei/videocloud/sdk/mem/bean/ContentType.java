/*
 * Lists the content kinds and lets one constant cross process boundaries as its name string.
 */
package com.huawei.videocloud.sdk.mem.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The kinds of content the platform serves; written to XML and parcels by name.
 */
public enum ContentType implements Parcelable {
    UNKOWN, VIDEO_VOD, AUDIO_VOD, TELEPLAY_VOD, CREDIT_VOD;

    public static final Creator<ContentType> CREATOR = new Creator<ContentType>() {
        public ContentType[] newArray(int size) {
            return new ContentType[size];
        }

        public ContentType createFromParcel(Parcel source) {
            // valueOf must match the exact constant name that writeToParcel wrote, so renaming a
            // constant changes what both sides expect. An unknown name throws
            // IllegalArgumentException.
            return valueOf(source.readString());
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}

/*
 * Holds the state of one download notification and crosses component boundaries as a Parcelable.
 * CREATOR builds an empty instance and fills the six fields in the exact order writeToParcel
 * writes them: two strings, then four ints. A new field must be added at the same position in
 * both.
 */
package com.huawei.videocloud.ui.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the download notification shows: the movie name, a line of text, the progress (percent),
 * the speed in bytes per second (-1 when unknown) and the notification flag in status
 * (2 ongoing, 16 auto-cancel).
 */
public final class DownloadInfo implements Parcelable {
    public String name;
    public String desc;
    /**
     * Starts at -1, which lies outside 0 to 100, so an info that was never given a progress value
     * can be told apart from one at 0 percent.
     */
    public int progress = -1;
    public int total;
    public int speed = -1;
    public int status;

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            // The no-argument constructor sets the defaults, but every field is then overwritten
            // from the parcel, so the defaults never survive a round trip.
            DownloadInfo info = new DownloadInfo();
            info.name = in.readString();
            info.desc = in.readString();
            info.progress = in.readInt();
            info.total = in.readInt();
            info.speed = in.readInt();
            info.status = in.readInt();
            return info;
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeInt(progress);
        dest.writeInt(total);
        dest.writeInt(speed);
        dest.writeInt(status);
    }
}

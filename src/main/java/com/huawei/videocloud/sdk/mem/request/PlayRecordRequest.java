/*
 * Reports the playback of one media file of a content. The three-argument constructor fills
 * contentid, mediaid and time, which Simple XML writes under PlayRecordReq. To pass between
 * Android components the object is flattened into a Parcel. writeToParcel writes the base fields,
 * the two strings and then the int, and the Parcel constructor reads them back in that same order,
 * so a field added to one must be added to the other at the same place.
 */
package com.huawei.videocloud.sdk.mem.request;

import android.os.Parcel;

import com.huawei.videocloud.sdk.base.request.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reports that a media file of a content was played for time seconds.
 */
@Root(name = "PlayRecordReq")
public class PlayRecordRequest extends BaseRequest {

    public static final Creator<PlayRecordRequest> CREATOR = new Creator<PlayRecordRequest>() {
        public PlayRecordRequest[] newArray(int size) {
            return new PlayRecordRequest[size];
        }

        public PlayRecordRequest createFromParcel(Parcel source) {
            return new PlayRecordRequest(source);
        }
    };

    /**
     * A null id is left out of the XML because the element is optional, and it comes back from the
     * Parcel as null.
     */
    @Element(name = "contentid", required = false)
    private String contentId;

    @Element(name = "mediaid", required = false)
    private String mediaId;

    /**
     * Always written, so a record built with the no-argument constructor reports 0 seconds.
     */
    @Element(name = "time", required = false)
    private int time;

    public PlayRecordRequest() {
    }

    public PlayRecordRequest(String contentId, String mediaId, int time) {
        this.contentId = contentId;
        this.mediaId = mediaId;
        this.time = time;
    }

    public PlayRecordRequest(Parcel in) {
        super(in);
        contentId = in.readString();
        mediaId = in.readString();
        time = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(contentId);
        dest.writeString(mediaId);
        dest.writeInt(time);
    }
}

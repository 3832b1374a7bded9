/*
 * Asks for the play address of one media file. contentid, mediaid and playtype are set once by the
 * constructor and serialized as PlayReq by Simple XML. writeToParcel and the Parcel constructor
 * handle the base fields, then contentId, mediaId and playType, in one fixed order that both must
 * keep.
 */
package com.huawei.videocloud.sdk.mem.request;

import android.os.Parcel;

import com.huawei.videocloud.sdk.base.request.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Asks for the address a media file of a content plays from.
 */
@Root(name = "PlayReq")
public class PlayRequest extends BaseRequest {

    public static final Creator<PlayRequest> CREATOR = new Creator<PlayRequest>() {
        public PlayRequest[] newArray(int size) {
            return new PlayRequest[size];
        }

        public PlayRequest createFromParcel(Parcel source) {
            return new PlayRequest(source);
        }
    };

    /**
     * Either id may be null; null ids are left out of the XML rather than sent as empty elements.
     */
    @Element(name = "contentid", required = false)
    private String contentId;

    @Element(name = "mediaid", required = false)
    private String mediaId;

    /**
     * Passed through exactly as given; an unset value is sent as 0.
     */
    @Element(name = "playtype", required = false)
    private int playType;

    public PlayRequest() {
    }

    public PlayRequest(String contentId, String mediaId, int playType) {
        this.contentId = contentId;
        this.mediaId = mediaId;
        this.playType = playType;
    }

    public PlayRequest(Parcel in) {
        super(in);
        contentId = in.readString();
        mediaId = in.readString();
        playType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(contentId);
        dest.writeString(mediaId);
        dest.writeInt(playType);
    }
}

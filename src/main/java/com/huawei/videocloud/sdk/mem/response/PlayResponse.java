/*
 * Parses PlayResp into the retcode, handled by BaseActionResponse, and the play url. Both pass
 * through a Parcel, with url written after the base fields.
 */
package com.huawei.videocloud.sdk.mem.response;

import android.os.Parcel;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The address a media file plays from; retcode 0 when the user may play it.
 */
@Root(name = "PlayResp")
public class PlayResponse extends BaseActionResponse {

    public static final Creator<PlayResponse> CREATOR = new Creator<PlayResponse>() {
        public PlayResponse[] newArray(int size) {
            return new PlayResponse[size];
        }

        public PlayResponse createFromParcel(Parcel source) {
            return new PlayResponse(source);
        }
    };

    /**
     * Null when the reply has no url element. Use isSuccess to decide whether the reply may be
     * played.
     */
    @Element(name = "url", required = false)
    private String url;

    public PlayResponse() {
    }

    public PlayResponse(Parcel in) {
        super(in);
        url = in.readString();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(url);
    }
}

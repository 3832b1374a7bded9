/*
 * Parses GetDownloadUrlResp into the retcode, handled by BaseActionResponse, and the download
 * address. Both pass through a Parcel, with downloadUrl written after the base fields.
 */
package com.huawei.videocloud.sdk.mem.response;

import android.os.Parcel;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The address a media file downloads from.
 */
@Root(name = "GetDownloadUrlResp")
public class GetDownloadUrlResponse extends BaseActionResponse {

    public static final Creator<GetDownloadUrlResponse> CREATOR = new Creator<GetDownloadUrlResponse>() {
        public GetDownloadUrlResponse[] newArray(int size) {
            return new GetDownloadUrlResponse[size];
        }

        public GetDownloadUrlResponse createFromParcel(Parcel source) {
            return new GetDownloadUrlResponse(source);
        }
    };

    /**
     * Null when the reply has no downloadurl element. isSuccess is the check for whether the reply
     * is usable.
     */
    @Element(name = "downloadurl", required = false)
    private String downloadUrl;

    public GetDownloadUrlResponse() {
    }

    public GetDownloadUrlResponse(Parcel in) {
        super(in);
        downloadUrl = in.readString();
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(downloadUrl);
    }
}

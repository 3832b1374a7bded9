/*
 * Names a content and one of its media files for a download address query. It is written as a
 * GetDownloadUrlReq element and can pass through a Parcel with the base class part first.
 */
package com.huawei.videocloud.sdk.mem.request;

import android.os.Parcel;

import com.huawei.videocloud.sdk.base.request.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Asks for the address a media file of a content downloads from.
 */
@Root(name = "GetDownloadUrlReq")
public class GetDownloadUrlReq extends BaseRequest {

    public static final Creator<GetDownloadUrlReq> CREATOR = new Creator<GetDownloadUrlReq>() {
        public GetDownloadUrlReq[] newArray(int size) {
            return new GetDownloadUrlReq[size];
        }

        public GetDownloadUrlReq createFromParcel(Parcel source) {
            return new GetDownloadUrlReq(source);
        }
    };

    @Element(name = "contentId", required = false)
    private String contentId;

    /**
     * A free string, not the ContentType enum. Nothing here checks it against the enum's names.
     */
    @Element(name = "contentType", required = false)
    private String contentType;

    /**
     * A primitive int, so it is always sent, as 0 when setBusinessType is not called.
     */
    @Element(name = "businessType", required = false)
    private int businessType;

    /**
     * Stays null unless set, in which case no mediaId element is written.
     */
    @Element(name = "mediaId", required = false)
    private String mediaId;

    public GetDownloadUrlReq() {
    }

    /**
     * Reads in writeToParcel's order. The int businessType sits between two strings, so reordering
     * either side alone breaks reading.
     */
    public GetDownloadUrlReq(Parcel in) {
        super(in);
        contentId = in.readString();
        contentType = in.readString();
        businessType = in.readInt();
        mediaId = in.readString();
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(contentId);
        dest.writeString(contentType);
        dest.writeInt(businessType);
        dest.writeString(mediaId);
    }
}

/*
 * Describes a request for the hot keywords, in two forms. Simple XML writes the count field as the
 * count element of GetHotKeywordsReq, and the Parcel methods move the request between Android
 * components. The Parcel constructor reads in the order writeToParcel writes, after the
 * BaseRequest part, so the two must change together.
 */
package com.huawei.videocloud.sdk.mem.request;

import android.os.Parcel;

import com.huawei.videocloud.sdk.base.request.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Asks for the most searched keywords.
 */
@Root(name = "GetHotKeywordsReq")
public class GetHotKeywordsRequest extends BaseRequest {

    public static final Creator<GetHotKeywordsRequest> CREATOR = new Creator<GetHotKeywordsRequest>() {
        public GetHotKeywordsRequest[] newArray(int size) {
            return new GetHotKeywordsRequest[size];
        }

        public GetHotKeywordsRequest createFromParcel(Parcel source) {
            return new GetHotKeywordsRequest(source);
        }
    };

    /**
     * An int is never null, so Simple XML always writes count, even when it is optional; a request
     * made with the no-argument constructor sends 0.
     */
    @Element(name = "count", required = false)
    private int count;

    public GetHotKeywordsRequest() {
    }

    public GetHotKeywordsRequest(int count) {
        this.count = count;
    }

    public GetHotKeywordsRequest(Parcel in) {
        super(in);
        count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(count);
    }
}

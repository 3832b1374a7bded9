/*
 * Sends the text typed so far as the key element of QueryHotKeyReq, and can be flattened into a
 * Parcel and rebuilt from it. The Parcel constructor reads the base part and then key, the order
 * that writeToParcel uses.
 */
package com.huawei.videocloud.sdk.mem.request;

import android.os.Parcel;

import com.huawei.videocloud.sdk.base.request.BaseRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Asks for the keywords that start with what the user has typed.
 */
@Root(name = "QueryHotKeyReq")
public class QueryHotKeyRequest extends BaseRequest {

    public static final Creator<QueryHotKeyRequest> CREATOR = new Creator<QueryHotKeyRequest>() {
        public QueryHotKeyRequest[] newArray(int size) {
            return new QueryHotKeyRequest[size];
        }

        public QueryHotKeyRequest createFromParcel(Parcel source) {
            return new QueryHotKeyRequest(source);
        }
    };

    /**
     * A null key is left out of the XML, because the element is optional, and it is carried
     * through the Parcel as null.
     */
    @Element(name = "key", required = false)
    private String key;

    public QueryHotKeyRequest() {
    }

    public QueryHotKeyRequest(String key) {
        this.key = key;
    }

    public QueryHotKeyRequest(Parcel in) {
        super(in);
        key = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(key);
    }
}

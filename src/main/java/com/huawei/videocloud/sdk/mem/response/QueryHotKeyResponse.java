/*
 * Parses QueryHotKeyResp into the suggested keywords, each a key entry inside keylist, and passes
 * them through a Parcel after the base fields. The reply carries no count field, so the size of
 * the list is the only count there is.
 */
package com.huawei.videocloud.sdk.mem.response;

import android.os.Parcel;

import com.huawei.videocloud.sdk.base.response.BaseResponse;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The keywords that start with the text asked for.
 */
@Root(name = "QueryHotKeyResp")
public class QueryHotKeyResponse extends BaseResponse {

    public static final Creator<QueryHotKeyResponse> CREATOR = new Creator<QueryHotKeyResponse>() {
        public QueryHotKeyResponse[] newArray(int size) {
            return new QueryHotKeyResponse[size];
        }

        public QueryHotKeyResponse createFromParcel(Parcel source) {
            return new QueryHotKeyResponse(source);
        }
    };

    /**
     * Null, not an empty list, when keylist is absent, so a caller of getKeylist must check for
     * null before iterating.
     */
    @ElementList(name = "keylist", entry = "key", required = false)
    private List<String> keylist;

    public QueryHotKeyResponse() {
    }

    public QueryHotKeyResponse(Parcel in) {
        super(in);
        keylist = in.readArrayList(String.class.getClassLoader());
    }

    public List<String> getKeylist() {
        return keylist;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(keylist);
    }
}

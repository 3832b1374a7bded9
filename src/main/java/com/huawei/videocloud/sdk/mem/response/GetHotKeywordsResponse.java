/*
 * Parses GetHotKeywordsResp into a total count and a list of keywords, each a key entry inside
 * keylist. Both are carried through a Parcel after the base fields, count first and then the list,
 * in both directions.
 */
package com.huawei.videocloud.sdk.mem.response;

import android.os.Parcel;

import com.huawei.videocloud.sdk.base.response.BaseResponse;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The most searched keywords, most searched first.
 */
@Root(name = "GetHotKeywordsResp")
public class GetHotKeywordsResponse extends BaseResponse {

    public static final Creator<GetHotKeywordsResponse> CREATOR = new Creator<GetHotKeywordsResponse>() {
        public GetHotKeywordsResponse[] newArray(int size) {
            return new GetHotKeywordsResponse[size];
        }

        public GetHotKeywordsResponse createFromParcel(Parcel source) {
            return new GetHotKeywordsResponse(source);
        }
    };

    /**
     * Read from counttotal. It is the count the server reports and is not derived from the list,
     * so it can differ from keylist's size. It is 0 when the element is absent.
     */
    @Element(name = "counttotal", required = false)
    private int keyCountTotal;

    /**
     * entry = "key" makes each key child inside keylist one string of the list. The list is null
     * when keylist is absent.
     */
    @ElementList(name = "keylist", entry = "key", required = false)
    private List<String> keylist;

    public GetHotKeywordsResponse() {
    }

    public GetHotKeywordsResponse(Parcel in) {
        super(in);
        keyCountTotal = in.readInt();
        // The items are plain strings, so String's class loader is enough to read them back.
        keylist = in.readArrayList(String.class.getClassLoader());
    }

    public int getKeyCountTotal() {
        return keyCountTotal;
    }

    public List<String> getKeylist() {
        return keylist;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(keyCountTotal);
        dest.writeList(keylist);
    }
}

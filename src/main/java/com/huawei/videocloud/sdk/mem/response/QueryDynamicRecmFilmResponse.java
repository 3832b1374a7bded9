/*
 * Parses QueryDynamicRecmFilmResp into the total number of recommended VODs and the Vod list
 * itself, and passes both through a Parcel. writeToParcel writes the base part, recmFilmCount and
 * then recmContentlist, and the Parcel constructor reads them in that same order.
 */
package com.huawei.videocloud.sdk.mem.response;

import android.os.Parcel;

import com.huawei.videocloud.sdk.base.response.BaseResponse;
import com.huawei.videocloud.sdk.mem.bean.Vod;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The VODs recommended with a VOD and how many there are in all.
 */
@Root(name = "QueryDynamicRecmFilmResp")
public class QueryDynamicRecmFilmResponse extends BaseResponse {

    public static final Creator<QueryDynamicRecmFilmResponse> CREATOR = new Creator<QueryDynamicRecmFilmResponse>() {
        public QueryDynamicRecmFilmResponse[] newArray(int size) {
            return new QueryDynamicRecmFilmResponse[size];
        }

        public QueryDynamicRecmFilmResponse createFromParcel(Parcel source) {
            return new QueryDynamicRecmFilmResponse(source);
        }
    };

    /**
     * From counttotal. It is the total of all recommended VODs, which may be more than
     * recmContentlist holds, and it is 0 when absent.
     */
    @Element(name = "counttotal", required = false)
    private int recmFilmCount;

    /**
     * Null, not an empty list, when the reply has no vodlist element.
     */
    @ElementList(name = "vodlist", required = false)
    private List<Vod> recmContentlist;

    public QueryDynamicRecmFilmResponse() {
    }

    public QueryDynamicRecmFilmResponse(Parcel in) {
        super(in);
        recmFilmCount = in.readInt();
        // Vod's class loader is needed to rebuild the list items as Vod objects.
        recmContentlist = in.readArrayList(Vod.class.getClassLoader());
    }

    public int getRecmFilmCount() {
        return recmFilmCount;
    }

    public List<Vod> getRecmContentlist() {
        return recmContentlist;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(recmFilmCount);
        dest.writeList(recmContentlist);
    }
}

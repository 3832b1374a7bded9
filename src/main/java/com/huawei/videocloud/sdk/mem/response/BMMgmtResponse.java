/*
 * Parses the BookmarkManagementResp reply. Its only content is the retcode, which
 * BaseActionResponse reads and turns into isSuccess. It adds no fields, so its Parcel form is just
 * the base part.
 */
package com.huawei.videocloud.sdk.mem.response;

import android.os.Parcel;

import org.simpleframework.xml.Root;

/**
 * The answer to a bookmark change; retcode 0 on success.
 */
@Root(name = "BookmarkManagementResp")
public class BMMgmtResponse extends BaseActionResponse {

    public static final Creator<BMMgmtResponse> CREATOR = new Creator<BMMgmtResponse>() {
        public BMMgmtResponse[] newArray(int size) {
            return new BMMgmtResponse[size];
        }

        public BMMgmtResponse createFromParcel(Parcel source) {
            return new BMMgmtResponse(source);
        }
    };

    public BMMgmtResponse() {
    }

    public BMMgmtResponse(Parcel in) {
        super(in);
    }
}

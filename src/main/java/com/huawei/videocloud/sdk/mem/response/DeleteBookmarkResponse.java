/*
 * Parses DeleteBookmarkResp, which carries only the retcode. Success is read through the inherited
 * isSuccess, and the Parcel form is the base part alone.
 */
package com.huawei.videocloud.sdk.mem.response;

import android.os.Parcel;

import org.simpleframework.xml.Root;

/**
 * The answer to a bookmark deletion; retcode 0 on success.
 */
@Root(name = "DeleteBookmarkResp")
public class DeleteBookmarkResponse extends BaseActionResponse {

    public static final Creator<DeleteBookmarkResponse> CREATOR = new Creator<DeleteBookmarkResponse>() {
        public DeleteBookmarkResponse[] newArray(int size) {
            return new DeleteBookmarkResponse[size];
        }

        public DeleteBookmarkResponse createFromParcel(Parcel source) {
            return new DeleteBookmarkResponse(source);
        }
    };

    public DeleteBookmarkResponse() {
    }

    public DeleteBookmarkResponse(Parcel in) {
        super(in);
    }
}

/*
 * Parses LogoutResp, whose meaning lies in its retcode alone, read through BaseActionResponse. It
 * adds no fields, so the Parcel form is only the base part.
 */
package com.huawei.videocloud.sdk.mem.response;

import android.os.Parcel;

import org.simpleframework.xml.Root;

/**
 * The answer to a logout.
 */
@Root(name = "LogoutResp")
public class LogoutResponse extends BaseActionResponse {

    public static final Creator<LogoutResponse> CREATOR = new Creator<LogoutResponse>() {
        public LogoutResponse[] newArray(int size) {
            return new LogoutResponse[size];
        }

        public LogoutResponse createFromParcel(Parcel source) {
            return new LogoutResponse(source);
        }
    };

    public LogoutResponse() {
    }

    public LogoutResponse(Parcel in) {
        super(in);
    }
}

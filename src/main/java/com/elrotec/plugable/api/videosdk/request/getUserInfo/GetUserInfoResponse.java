/*
 * Adds the birthday to the shared return code, kept as a string with no format check here.
 */
package com.elrotec.plugable.api.videosdk.request.getUserInfo;

import com.elrotec.plugable.api.videosdk.request.BaseMinibossResponse;

/**
 * User profile of the points system.
 */
public class GetUserInfoResponse extends BaseMinibossResponse {
    private String birthday;

    public String getBirthday() {
        return birthday;
    }
}

/*
 * Carries the mobile number that picks the user; it is set only through the constructor.
 */
package com.elrotec.plugable.api.videosdk.request.getUserInfo;

/**
 * Asks the points system for the user profile.
 */
public class GetUserInfoRequest {
    private String mobileNumber;

    public GetUserInfoRequest(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}

/*
 * Carries the mobile number whose balance is asked for; it is set only through the constructor.
 */
package com.elrotec.plugable.api.videosdk.request.queryAccountInfo;

/**
 * Asks the points system for the account balance.
 */
public class QueryAccountInfoRequest {
    private String mobileNumber;

    public QueryAccountInfoRequest(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}

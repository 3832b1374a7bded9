/*
 * Adds the points balance to the shared return code; an unset balance and a real 0 look the same,
 * so check the code first.
 */
package com.elrotec.plugable.api.videosdk.request.queryAccountInfo;

import com.elrotec.plugable.api.videosdk.request.BaseMinibossResponse;

/**
 * Points balance of the account.
 */
public class QueryAccountInfoResponse extends BaseMinibossResponse {
    private int pointsBalance;

    public int getPointsBalance() {
        return pointsBalance;
    }
}

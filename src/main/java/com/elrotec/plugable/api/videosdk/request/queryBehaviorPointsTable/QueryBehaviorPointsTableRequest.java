/*
 * Carries the mobile number whose table of points per behaviour is asked for; it is set only
 * through the constructor.
 */
package com.elrotec.plugable.api.videosdk.request.queryBehaviorPointsTable;

/**
 * Asks the points system for the points each behaviour earns.
 */
public class QueryBehaviorPointsTableRequest {
    private String mobileNumber;

    public QueryBehaviorPointsTableRequest(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}

/*
 * Carries the mobile number and the kind of behaviour to list; both are set only through the
 * constructor, with no null check.
 */
package com.elrotec.plugable.api.videosdk.request.queryBehaviorLog;

/**
 * Asks the points system for the logged behaviours of a kind.
 */
public class QueryBehaviorLogRequest {
    private String mobileNumber;
    private String behavior;

    public QueryBehaviorLogRequest(String mobileNumber, String behavior) {
        this.mobileNumber = mobileNumber;
        this.behavior = behavior;
    }
}

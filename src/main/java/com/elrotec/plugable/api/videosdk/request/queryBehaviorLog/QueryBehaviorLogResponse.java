/*
 * Adds the list of logged behaviours to the shared return code; the getter hands out the list
 * itself, so changes made to it show in this answer.
 */
package com.elrotec.plugable.api.videosdk.request.queryBehaviorLog;

import com.elrotec.plugable.api.videosdk.data.BehaviorLog;
import com.elrotec.plugable.api.videosdk.request.BaseMinibossResponse;
import java.util.List;

/**
 * Logged behaviours of the user.
 */
public class QueryBehaviorLogResponse extends BaseMinibossResponse {
    private List<BehaviorLog> logList;

    public List<BehaviorLog> getLogList() {
        return logList;
    }
}

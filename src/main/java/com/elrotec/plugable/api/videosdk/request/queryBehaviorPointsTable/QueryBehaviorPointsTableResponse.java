/*
 * Adds the table that maps each behaviour to its points, as a list of BehaviorPoints, to the
 * shared return code; the list reads null when unset.
 */
package com.elrotec.plugable.api.videosdk.request.queryBehaviorPointsTable;

import com.elrotec.plugable.api.videosdk.data.BehaviorPoints;
import com.elrotec.plugable.api.videosdk.request.BaseMinibossResponse;
import java.util.List;

/**
 * Points each behaviour earns.
 */
public class QueryBehaviorPointsTableResponse extends BaseMinibossResponse {
    private List<BehaviorPoints> mappingTable;

    public List<BehaviorPoints> getMappingTable() {
        return mappingTable;
    }
}

/*
 * Bean holding one behaviour name, filled by reflection and exposed read-only.
 */
package com.elrotec.plugable.api.videosdk.data;

/**
 * One logged user behaviour of the points system.
 */
public class BehaviorLog {
    private String behavior;

    public String getBehavior() {
        return behavior;
    }
}

/*
 * Read-only bean pairing a behaviour with its point value; its fields are filled by reflection,
 * not setters.
 */
package com.elrotec.plugable.api.videosdk.data;

/**
 * Points a behaviour earns.
 */
public class BehaviorPoints {
    private String behavior;
    private int points;

    public String getBehavior() {
        return behavior;
    }

    public int getPoints() {
        return points;
    }
}

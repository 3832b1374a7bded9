/*
 * Carries the mobile number and the behaviour, both fixed by the constructor, and an optional
 * playDuration that has its own setter. If nothing sets playDuration it stays 0.
 */
package com.elrotec.plugable.api.videosdk.request.rewarduseractivity;

/**
 * Reports a user behaviour to the points system.
 */
public class RewardUserActivityRequest {
    private String mobileNumber;
    private String behavior;
    private int playDuration;

    public RewardUserActivityRequest(String mobileNumber, String behavior) {
        this.mobileNumber = mobileNumber;
        this.behavior = behavior;
    }

    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }
}

package com.elrotec.plugable.api.videosdk.request.rewarduseractivity;

import com.elrotec.plugable.api.videosdk.request.BaseMinibossResponse;

/**
 * Answer to a reported behaviour.
 */
public class RewardUserActivityResponse extends BaseMinibossResponse {
}

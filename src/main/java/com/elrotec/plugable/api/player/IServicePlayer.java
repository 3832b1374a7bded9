/*
 * Player interface: start, pause or drop the short video in front, and record a bookmark position
 * for a video.
 */
package com.elrotec.plugable.api.player;

/**
 * Player plug-in service ("player.IServicePlayer"): the short video player and the bookmark
 * cache.
 */
public interface IServicePlayer {

    void startShortVideoPlay();

    void pauseShortVideoPlay();

    void clearCurrentShortVideoView();

    void cacheVodBookmark(String vodId, int currentTime, int totalTime);
}

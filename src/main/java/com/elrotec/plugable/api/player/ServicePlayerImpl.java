/*
 * Plays by moving a position forward one second per tick on the main thread until the duration is
 * reached, and reports each change to the current screen. setShortVideo swaps in a video and
 * restores its bookmark. Pausing writes the position back into the bookmarks map, and
 * cacheVodBookmark lets other pages update it. playWanted survives a change of video, so a page
 * that asked for play keeps playing when the next video comes to the front.
 */
package com.elrotec.plugable.api.player;

import android.os.Handler;
import android.os.Looper;

import com.elrotec.plugable.api.ConfigConsumerBase;

import java.util.HashMap;
import java.util.Map;

/**
 * The player plug-in service ("player.IServicePlayer"): plays the short video that the short
 * video page has in front, a second at a time, from the position last kept for it (the page's
 * own pause, or the detail page's bookmark when the user comes back from it). Positions are in
 * milliseconds. Decoding is the player engine's work; this service keeps the time.
 */
public class ServicePlayerImpl extends ConfigConsumerBase implements IServicePlayer {
    private static final int TICK_MS = 1000;

    /** Shows the short video in front and how far it has played. */
    public interface ShortVideoScreen {
        void showPlaying(String vodId, int positionMs, boolean playing);
    }

    /**
     * Last kept position per video id, in milliseconds; filled by pausing and by cacheVodBookmark.
     */
    private final Map<String, Integer> bookmarks = new HashMap<>();

    /**
     * Ticks run on the main looper, one second apart.
     */
    private final Handler ticker = new Handler(Looper.getMainLooper());

    private ShortVideoScreen screen;
    private String vodId;
    private int durationMs;
    private int positionMs;
    private boolean playing;
    /** Whether the page wants the short video in front to play, as soon as there is one. */
    private boolean playWanted;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Clamped to the duration: with 59500 of 60000 ms played, the next tick gives 60000
            // and play stops.
            positionMs = Math.min(positionMs + TICK_MS, durationMs);
            // Reaching the end stops rescheduling, so playback ends without a pause call.
            playing = positionMs < durationMs;
            if (playing) {
                ticker.postDelayed(this, TICK_MS);
            }
            show();
        }
    };

    public ServicePlayerImpl() {
        super(new String[0], new String[0]);
    }

    /** Puts a short video in front of the screen at its kept position, playing if play was asked. */
    public void setShortVideo(ShortVideoScreen screen, String vodId, int durationMs) {
        // Read before pausing, because pauseShortVideoPlay clears playWanted.
        boolean play = playWanted;
        // Stops the old video's tick and keeps its position before the fields switch to the new
        // video.
        pauseShortVideoPlay();
        this.screen = screen;
        this.vodId = vodId;
        this.durationMs = durationMs;
        Integer kept = bookmarks.get(vodId);
        // A video with no kept position starts from zero.
        positionMs = kept == null ? 0 : kept;
        show();
        if (play) {
            startShortVideoPlay();
        }
    }

    /** How far the short video in front has played. */
    public int getShortVideoPosition() {
        return positionMs;
    }

    @Override
    public void startShortVideoPlay() {
        playWanted = true;
        // playWanted is set even when nothing can start yet, so setShortVideo starts the next
        // video that arrives; a video already at its end is not restarted.
        if (screen == null || playing || positionMs >= durationMs) {
            return;
        }
        playing = true;
        // The first tick comes after one second, and each tick schedules the next while playing.
        ticker.postDelayed(tick, TICK_MS);
        show();
    }

    @Override
    public void pauseShortVideoPlay() {
        playWanted = false;
        if (!playing) {
            return;
        }
        playing = false;
        ticker.removeCallbacks(tick);
        // Only a running video is bookmarked; pausing a paused one changes nothing but playWanted.
        bookmarks.put(vodId, positionMs);
        show();
    }

    @Override
    public void clearCurrentShortVideoView() {
        pauseShortVideoPlay();
        screen = null;
        vodId = null;
    }

    @Override
    public void cacheVodBookmark(String vodId, int currentTime, int totalTime) {
        bookmarks.put(vodId, currentTime);
        // Moves the video in front only while it is paused, so a running tick is not overwritten.
        if (vodId.equals(this.vodId) && !playing) {
            positionMs = currentTime;
            show();
        }
    }

    private void show() {
        if (screen != null) {
            screen.showPlaying(vodId, positionMs, playing);
        }
    }
}

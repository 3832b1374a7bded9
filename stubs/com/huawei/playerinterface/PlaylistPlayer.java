// Stand-in for the Huawei player SDK's player, a renderer that is not rebuilt. It decodes nothing:
// it reads the source once (an HLS playlist gives the duration, the bitrates with their sizes and
// the audio and subtitle tracks) and then reports what a player reports as time passes: buffering,
// prepared, playing, the position, seek done and completion. A source that can't be read is an
// error (what 105 with the HTTP status, 100 when nothing answers).
package com.huawei.playerinterface;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceView;

import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;
import com.huawei.sqm.SQMManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PlaylistPlayer implements DmpPlayer {

    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    private final Handler main = new Handler(Looper.getMainLooper());

    private OnBufferingUpdateListener bufferingListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnPreparedListener preparedListener;
    private OnSeekListener seekListener;
    private OnVideoSizeChangedListener sizeListener;

    private boolean preparing;
    private boolean prepared;
    private boolean released;
    private boolean playing;
    private boolean startWhenPrepared;
    /** The position when the clock last stopped, and when it last started (uptime ms). */
    private int basePosition;
    private long startedAt;
    private int duration = -1;

    private final List<Integer> bitrates = new ArrayList<>();
    private final List<int[]> sizes = new ArrayList<>();
    private final List<String> audioTracks = new ArrayList<>();
    private final List<String> subtitleTracks = new ArrayList<>();
    private String codecs;
    private Double frameRate;
    private int bitrate;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            SQMManager.played(SystemClock.uptimeMillis() - startedAt);
            basePosition = duration;
            playing = false;
            if (completionListener != null) {
                completionListener.onCompletion(PlaylistPlayer.this);
            }
        }
    };

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        // the stand-in has no information events to report
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnSeekListener(OnSeekListener listener) {
        seekListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        sizeListener = listener;
    }

    /** Reading the source starts here, off the main thread; the results come back on it. */
    @Override
    public void setDataSource(String source) {
        if (preparing || prepared) {
            return;
        }
        preparing = true;
        buffering(0);
        final String target = source;
        new Thread(new Runnable() {
            @Override
            public void run() {
                read(target);
            }
        }, "PlaylistPlayer").start();
    }

    private void read(String target) {
        int status;
        long beginReal = System.nanoTime() / 1000000;
        try {
            // Only the playlists are fetched, never the media segments a real player downloads
            // while playing.
            byte[] source = fetch(target);
            long bytes = source.length;
            String playlist = new String(source, StandardCharsets.UTF_8);
            if (playlist.startsWith("#EXTM3U")) {
                String variant = parseMaster(playlist);
                if (variant != null) {
                    source = fetch(new URL(new URL(target), variant).toString());
                    bytes += source.length;
                    playlist = new String(source, StandardCharsets.UTF_8);
                }
                double seconds = 0;
                for (String line : playlist.split("\n")) {
                    if (line.startsWith("#EXTINF:")) {
                        seconds += Double.parseDouble(line.substring(8, line.indexOf(',') < 0 ? line.length() : line.indexOf(',')).trim());
                    }
                }
                duration = (int) Math.round(seconds * 1000);
            } else {
                // A file that is not a playlist has no duration the stand-in can read.
                duration = 0;
            }
            SQMManager.fetched(target.startsWith("http") ? InetAddress.getByName(new URL(target).getHost()).getHostAddress() : "",
                    bytes, System.nanoTime() / 1000000 - beginReal);
            status = 0;
        } catch (HttpStatus e) {
            status = e.status;
        } catch (Exception e) {
            status = -1;
        }
        final int result = status;
        main.post(new Runnable() {
            @Override
            public void run() {
                preparing = false;
                if (released) {
                    return;
                }
                if (result != 0) {
                    SQMManager.failed(result);
                    if (errorListener != null) {
                        errorListener.onError(PlaylistPlayer.this, result > 0 ? 105 : 100, Math.max(result, 0), null);
                    }
                    return;
                }
                prepared = true;
                buffering(100);
                if (sizeListener != null && !sizes.isEmpty()) {
                    sizeListener.onVideoSizeChanged(PlaylistPlayer.this, sizes.get(0)[0], sizes.get(0)[1]);
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared(PlaylistPlayer.this);
                }
                if (startWhenPrepared) {
                    start();
                }
            }
        });
    }

    /** Keeps the variants and the tracks of a master playlist; returns the first variant's URI. */
    private String parseMaster(String playlist) {
        String first = null;
        String[] lines = playlist.split("\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                String bandwidth = attribute(line, "BANDWIDTH");
                String resolution = attribute(line, "RESOLUTION");
                bitrates.add(bandwidth == null ? 0 : Integer.parseInt(bandwidth));
                int[] size = {0, 0};
                if (resolution != null && resolution.contains("x")) {
                    size = new int[] {Integer.parseInt(resolution.split("x")[0]), Integer.parseInt(resolution.split("x")[1])};
                }
                sizes.add(size);
                if (codecs == null) {
                    codecs = attribute(line, "CODECS");
                }
                String rate = attribute(line, "FRAME-RATE");
                if (frameRate == null && rate != null) {
                    frameRate = Double.valueOf(rate);
                }
                if (first == null && i + 1 < lines.length) {
                    first = lines[i + 1].trim();
                }
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                String language = attribute(line, "LANGUAGE");
                String name = language != null ? language : attribute(line, "NAME");
                if ("AUDIO".equals(attribute(line, "TYPE"))) {
                    audioTracks.add(name);
                } else if ("SUBTITLES".equals(attribute(line, "TYPE"))) {
                    subtitleTracks.add(name);
                }
            }
        }
        if (!bitrates.isEmpty()) {
            bitrate = bitrates.get(0);
        }
        return first;
    }

    private static String attribute(String line, String name) {
        Matcher matcher = ATTRIBUTE.matcher(line.substring(line.indexOf(':') + 1));
        while (matcher.find()) {
            if (matcher.group(1).equals(name)) {
                return matcher.group(2).replace("\"", "");
            }
        }
        return null;
    }

    private static byte[] fetch(String target) throws Exception {
        InputStream in;
        if (target.startsWith("http")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            if (code != 200) {
                throw new HttpStatus(code);
            }
            in = connection.getInputStream();
        } else {
            // a local file, also written "offline://path" or "file://path"
            in = new FileInputStream(new File(target.replaceFirst("^[a-z]+://", "")));
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Only the head of a large file is read: it is enough to tell a playlist from media.
            for (int n; out.size() < 1 << 20 && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static final class HttpStatus extends Exception {
        final int status;

        HttpStatus(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }

    private void buffering(final int percent) {
        if (bufferingListener != null) {
            bufferingListener.onBufferingUpdate(this, percent);
        }
    }

    /**
     * This and setSurfaceSize do nothing, so no picture is drawn, where the real player renders
     * video into the given view.
     */
    @Override
    public void setDisplay(SurfaceView surfaceView) {
    }

    @Override
    public void setSurfaceSize(Surface surface, Rect rect) {
    }

    @Override
    public void start() {
        if (released) {
            return;
        }
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        run();
    }

    private void run() {
        if (playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        if (duration > 0) {
            main.postDelayed(completion, Math.max(duration - basePosition, 0));
        }
        if (seekListener != null) {
            seekListener.onStartPlaying(this);
        }
    }

    private void stop() {
        if (playing) {
            basePosition = getCurrentPosition();
            SQMManager.played(SystemClock.uptimeMillis() - startedAt);
            playing = false;
        }
        main.removeCallbacks(completion);
    }

    @Override
    public void pause() {
        stop();
    }

    @Override
    public void resume(int mode) {
        start();
    }

    @Override
    public void seekTo(int position, int mode) {
        boolean wasPlaying = playing;
        stop();
        basePosition = duration > 0 ? Math.min(Math.max(position, 0), duration) : Math.max(position, 0);
        // Seeking costs nothing here: buffering jumps from 0 to 100 and onSeekComplete fires at
        // once, where a real player must first load data at the new position.
        buffering(0);
        buffering(100);
        if (seekListener != null) {
            seekListener.onSeekComplete(this);
        }
        if (wasPlaying) {
            run();
        }
    }

    @Override
    public void suspend() {
        stop();
    }

    @Override
    public void release() {
        stop();
        released = true;
        main.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getCurrentPosition() {
        // The clock stands in for decoding, so playback runs at wall-clock speed and never stalls
        // mid-play as a real player can; e.g. basePosition 5000 with 2000 ms since startedAt gives
        // 7000, capped at duration.
        long position = basePosition + (playing ? SystemClock.uptimeMillis() - startedAt : 0);
        return (int) (duration > 0 ? Math.min(position, duration) : position);
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public int getVideoWidth() {
        // Sizes come only from RESOLUTION in a master playlist, never from decoded frames, so a
        // media playlist or a plain file reports 0.
        return sizeOf(bitrate)[0];
    }

    @Override
    public int getVideoWidthByBitrate(int rate) {
        return sizeOf(rate)[0];
    }

    @Override
    public int getVideoHeightByBitrate(int rate) {
        return sizeOf(rate)[1];
    }

    private int[] sizeOf(int rate) {
        int index = bitrates.indexOf(rate);
        return index < 0 ? new int[] {0, 0} : sizes.get(index);
    }

    @Override
    public Object getProperties(HAGetParam param) {
        switch (param) {
            case AUDIO_TRACK_INFO:
                return audioTracks.toArray(new String[0]);
            case SUBTITLES_TRACK_INFO:
                return subtitleTracks.toArray(new String[0]);
            case MEDIA_BITRATES:
                int[] all = new int[bitrates.size()];
                for (int i = 0; i < all.length; i++) {
                    all[i] = bitrates.get(i);
                }
                return all;
            case PLAY_BITRATE:
            case REAL_TIME_BITRATE:
                // Both give the chosen variant's declared BANDWIDTH; nothing is measured, unlike a
                // real player's real-time figure.
                return prepared ? Integer.valueOf(bitrate) : null;
            case VIDEO_INFO_FPS:
                return frameRate;
            case MEDIA_CODEC_TYPE:
                return codecs == null ? null : codecs.toLowerCase(Locale.ROOT).startsWith("hvc") ? "H265" : "H264";
            default:
                return null;
        }
    }

    @Override
    public void setProperties(HASetParam param, Object value) {
        switch (param) {
            case HISTORY_PLAY_POINT:
                if (!playing) {
                    basePosition = Math.max(((Integer) value).intValue(), 0);
                }
                break;
            case DESIGNATED_BITRATE:
                int chosen = ((Integer) value).intValue();
                if (bitrates.contains(chosen) && chosen != bitrate) {
                    SQMManager.switched(chosen > bitrate);
                    // The new bitrate counts at once; a real adaptive player changes it only once
                    // segments of that variant arrive.
                    bitrate = chosen;
                }
                break;
            default:
                // the other settings (buffer, threads, DRM, scale, tracks...) change nothing that
                // a player without a picture reports
                break;
        }
    }
}

// Stand-in for the Google Cast remote media client, here the stand-in device itself (a device is
// not rebuilt). Obfuscated members: a(Listener) / b(Listener) add and remove a listener,
// a(MediaInfo, boolean, long) loads, b() pauses, i() is the player state, l() tells whether the
// device is connected; c and d_3 map progress listeners and intervals to their proxies (j: a its
// listeners, b its interval, a() starts it, b() stops it). Listener a..f: status, metadata, queue,
// preload, sending request, ad break; ProgressListener.a: progress. The device decodes nothing: it
// takes load, play, pause and seek and reports its state (after the call, as an answer over the
// network comes) and a position that advances with time.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class RemoteMediaClient {

    public static final int STATE_IDLE = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_BUFFERING = 4;

    public final Map<ProgressListener, j> c = new HashMap<>();
    public final Map<Long, j> d_3 = new HashMap<>();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean connected = true;
    private MediaInfo media;
    private int state = STATE_IDLE;
    private long basePosition;
    private long startedAt;

    public interface Listener {
        void a();

        void b();

        void c();

        void d();

        void e();

        void f();
    }

    public interface ProgressListener {
        void a(long progress, long duration);
    }

    public final class j implements Runnable {
        public final Set<ProgressListener> a = new CopyOnWriteArraySet<>();
        public long b;
        private boolean running;

        public void a() {
            if (!running) {
                running = true;
                main.post(this);
            }
        }

        public void b() {
            running = false;
            main.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (media != null) {
                for (ProgressListener listener : a) {
                    listener.a(position(), media.d);
                }
            }
            main.postDelayed(this, b > 0 ? b : 1000L);
        }
    }

    public void a(Listener listener) {
        listeners.add(listener);
    }

    public void b(Listener listener) {
        listeners.remove(listener);
    }

    public boolean l() {
        return connected;
    }

    public int i() {
        return state;
    }

    /** Loads the media: buffering at once, then playing (or paused) at the position. */
    public void a(MediaInfo info, final boolean autoplay, final long position) {
        stopClock();
        media = info;
        basePosition = position;
        setState(STATE_BUFFERING);
        for (j proxy : d_3.values()) {
            proxy.a();
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (autoplay) {
                    play();
                } else {
                    setState(STATE_PAUSED);
                }
            }
        });
    }

    /** Pause. */
    public void b() {
        if (state == STATE_PLAYING) {
            stopClock();
            setState(STATE_PAUSED);
        }
    }

    public void play() {
        if (media != null && state != STATE_PLAYING) {
            startedAt = SystemClock.uptimeMillis();
            setState(STATE_PLAYING);
            if (media.d > 0) {
                main.postDelayed(finish, Math.max(media.d - basePosition, 0));
            }
        }
    }

    public Result seek(long position) {
        boolean playing = state == STATE_PLAYING;
        stopClock();
        basePosition = media != null && media.d > 0 ? Math.min(Math.max(position, 0), media.d) : Math.max(position, 0);
        if (playing) {
            state = STATE_PAUSED;
            play();
        } else {
            setState(state);
        }
        return new Status();
    }

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            basePosition = media.d;
            setState(STATE_IDLE);
        }
    };

    private long position() {
        long now = basePosition + (state == STATE_PLAYING ? SystemClock.uptimeMillis() - startedAt : 0);
        return media != null && media.d > 0 ? Math.min(now, media.d) : now;
    }

    private void stopClock() {
        basePosition = position();
        main.removeCallbacks(finish);
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
        }
    }

    /** The device answers over the network: its listeners hear of the new state after the call. */
    private void setState(int newState) {
        state = newState;
        main.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.a();
                    listener.c();
                }
            }
        });
    }

    /** The session ended: the device stops and tells nothing more. */
    public void disconnect() {
        stopClock();
        connected = false;
        state = STATE_IDLE;
        for (j proxy : d_3.values()) {
            proxy.b();
        }
    }
}

// Stand-in for the Huawei player SDK's player interface (com.huawei.playerinterface), which no
// registry serves. MediaFactory hands out a PlaylistPlayer, which decodes nothing.
package com.huawei.playerinterface;

import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceView;

import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;

public interface DmpPlayer {

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(DmpPlayer player, int percent);
    }

    interface OnCompletionListener {
        void onCompletion(DmpPlayer player);
    }

    interface OnErrorListener {
        boolean onError(DmpPlayer player, int what, int extra, Object detail);
    }

    interface OnInfoListener {
        boolean onInfo(DmpPlayer player, int what, int extra, Object detail);
    }

    /** Prepared once the source is read; playing each time the picture starts to move. */
    interface OnPreparedListener {
        void onPrepared(DmpPlayer player);
    }

    interface OnSeekListener {
        void onSeekComplete(DmpPlayer player);

        void onStartPlaying(DmpPlayer player);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(DmpPlayer player, int width, int height);
    }

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnSeekListener(OnSeekListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setDataSource(String url);

    void setDisplay(SurfaceView surfaceView);

    void setSurfaceSize(Surface surface, Rect rect);

    void start();

    void pause();

    void resume(int mode);

    void seekTo(int position, int mode);

    void suspend();

    void release();

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    int getVideoWidth();

    int getVideoWidthByBitrate(int bitrate);

    int getVideoHeightByBitrate(int bitrate);

    Object getProperties(HAGetParam param);

    void setProperties(HASetParam param, Object value);
}

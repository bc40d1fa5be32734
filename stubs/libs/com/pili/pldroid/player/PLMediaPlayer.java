// Stand-in for PLDroidPlayer (com.pili.pldroid.player), which is not served: a plain player that decodes nothing;
// prepareAsync reports prepared once a source is set, start and pause only change the state.
package com.pili.pldroid.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;

public class PLMediaPlayer {
    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private AVOptions options;
    private String dataSource;
    private Surface surface;
    private boolean playing;
    private long position;
    private float speed = 1f;
    private PLOnPreparedListener onPreparedListener;
    private PLOnErrorListener onErrorListener;
    private PLOnCompletionListener onCompletionListener;

    public PLMediaPlayer(Context context) {
    }

    /**
     * The options are kept but never read, while the real player applies them when it prepares.
     */
    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    /**
     * This setter and the other empty listener setters drop the listener, so no frame, buffering,
     * info or size callbacks ever arrive, unlike the real player.
     */
    public void setOnAudioFrameListener(PLOnAudioFrameListener listener) {
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnVideoFrameListener(PLOnVideoFrameListener listener) {
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
    }

    public void setDataSource(String path) throws IOException {
        if (path == null || path.isEmpty()) throw new IOException("no data source");
        dataSource = path;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void prepareAsync() {
        handler.post(() -> {
            if (dataSource != null && onPreparedListener != null) onPreparedListener.onPrepared(0);
            if (dataSource == null && onErrorListener != null) onErrorListener.onError(-1);
        });
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public long getCurrentPosition() {
        return position;
    }

    /**
     * This is always 0 here, while the real player gives the stream's length.
     */
    public long getDuration() {
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        playing = dataSource != null;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        if (onCompletionListener != null) handler.post(onCompletionListener::onCompletion);
    }

    public void seekTo(long msec) {
        position = msec;
    }

    public void setPlaySpeed(float speed) {
        this.speed = speed;
    }

    public void setVolume(float leftVolume, float rightVolume) {
    }

    public void release() {
        playing = false;
        dataSource = null;
        surface = null;
    }
}

/*
 * Plugs a PLMediaPlayer into the Jzvd video view through its JZMediaInterface contract. prepare()
 * releases any earlier player, starts a fresh "JZVD" handler thread and builds and configures the
 * player there. Player events are posted through a second handler to the thread that called
 * prepare() and then passed to jzvd. The first SurfaceTexture to arrive is kept in the static
 * SAVED_SURFACE and starts playback; later ones are swapped for it. Transport calls such as pause,
 * seekTo and setVolume run straight on the player from the caller's thread.
 */
package com.ralraria.huiyun.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import cn.jzvd.Jzvd;
import cn.jzvd.JZMediaInterface;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnAudioFrameListener;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnImageCapturedListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import java.io.IOException;

public class JzPlPlayer extends JZMediaInterface implements PLOnCompletionListener,
        PLOnAudioFrameListener,
        PLOnBufferingUpdateListener,
        PLOnErrorListener,
        PLOnImageCapturedListener,
        PLOnInfoListener, PLOnPreparedListener,
        PLOnSeekCompleteListener,
        PLOnVideoFrameListener,
        PLOnVideoSizeChangedListener {

    /**
     * Assigned only inside the task that prepare() posts to the media thread, so it stays null for
     * a moment after prepare() returns and becomes null again once release() has run.
     */
    PLMediaPlayer mediaPlayer;

    public JzPlPlayer(Jzvd jzvd) {
        super(jzvd);
    }
    @Override
    public long getCurrentPosition() {
        try {
            // Any exception, including one from a player that does not exist yet, is turned into a
            // position of 0.
            return mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        // Until the media thread has created the player, the duration is reported as 0.
        if (mediaPlayer == null) return 0;
        return mediaPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void onAudioFrameAvailable(byte[] data, int size, int samplerate, int channel, int datawidth, long pts) {

    }

    @Override
    public void onBufferingUpdate(final int percent) {
        // Player callbacks can arrive off the UI thread, so each one is re-posted through handler
        // before it reaches jzvd.
        handler.post(() -> jzvd.setBufferProgress(percent));
    }

    @Override
    public void onCompletion() {
        handler.post(() -> jzvd.onCompletion());
    }

    @Override
    public boolean onError(final int what) {
        // Returning true marks the error as handled, and jzvd gets the single error code in both
        // of its arguments.
        handler.post(() -> jzvd.onError(what, what));
        return true;
    }

    @Override
    public void onImageCaptured(byte[] bytes) {

    }

    @Override
    public void onInfo(final int what, final int extra) {
        handler.post(() -> jzvd.onInfo(what, extra));
    }

    @Override
    public void onPrepared(int preparedTime) {
        handler.post(() -> jzvd.onPrepared());
    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The first texture is kept statically and starts prepare(). Any later texture is replaced
        // on the view by the saved one, so the player keeps the surface it was given.
        if (JZMediaInterface.SAVED_SURFACE == null) {
            JZMediaInterface.SAVED_SURFACE = surfaceTexture;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(JZMediaInterface.SAVED_SURFACE);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells TextureView not to release the texture itself, which keeps
        // SAVED_SURFACE usable for the next attach.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts) {

    }

    @Override
    public void onVideoSizeChanged(final int width, final int height) {
        handler.post(() -> jzvd.onVideoSizeChanged(width, height));
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void prepare() {
        // Releasing first makes a repeated prepare() hand the old player and thread to their own
        // teardown before new ones are made.
        release();
        Context context = jzvd.getContext();
        mMediaHandlerThread = new HandlerThread("JZVD");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        // The no-argument constructor binds handler to the looper of the thread calling prepare(),
        // and every callback is posted to that thread.
        handler = new Handler();

        // The player is built and configured on the media thread, so a later release() task posted
        // there runs after this task.
        mMediaHandler.post(() -> {
            mediaPlayer = new PLMediaPlayer(context);
            AVOptions options = new AVOptions();
            options.setInteger("mediacodec", 2);
            options.setInteger("live-streaming", 1);
            // 快速打开视频
            options.setInteger("fast-open", 1);
            // 打开重试次数
            options.setInteger("open-retry-times", 3);
            // 开启视频数据回调
            options.setInteger("video-data-callback", 1);
            mediaPlayer.setAVOptions(options);

            mediaPlayer.setOnAudioFrameListener(JzPlPlayer.this);
            mediaPlayer.setOnBufferingUpdateListener(JzPlPlayer.this);
            mediaPlayer.setOnCompletionListener(JzPlPlayer.this);
            mediaPlayer.setOnErrorListener(JzPlPlayer.this);
            mediaPlayer.setOnInfoListener(JzPlPlayer.this);
            mediaPlayer.setOnPreparedListener(JzPlPlayer.this);
            mediaPlayer.setOnVideoFrameListener(JzPlPlayer.this);
            mediaPlayer.setOnVideoSizeChangedListener(JzPlPlayer.this);
            try {
                // When getCurrentUrl() is null, the player is left unprepared and gets no surface.
                if (jzvd.jzDataSource.getCurrentUrl() != null) {
                    mediaPlayer.setDataSource(jzvd.jzDataSource.getCurrentUrl().toString());
                    mediaPlayer.setScreenOnWhilePlaying(true);
                    mediaPlayer.prepareAsync();

                    // The surface comes from the view's current texture, which after
                    // onSurfaceTextureAvailable is SAVED_SURFACE.
                    mediaPlayer.setSurface(new Surface(jzvd.textureView.getSurfaceTexture()));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void release() {
        // If prepare() has never run, or its task has not yet created the player, release() has
        // nothing to tear down.
        if (mMediaHandler == null || mMediaHandlerThread == null || mediaPlayer == null)
            return;
        // The fields are copied into locals so the posted teardown acts on this player and thread,
        // even if a new prepare() reassigns the fields first.
        final PLMediaPlayer mediaPlayer1 = mediaPlayer;
        final HandlerThread mediaHandlerThread = mMediaHandlerThread;
        // Clearing the saved texture means the next onSurfaceTextureAvailable will call prepare()
        // again.
        JZMediaInterface.SAVED_SURFACE = null;
        mMediaHandler.post(() -> {
            // Detach, then release, then quit: all three run in this order on the media thread,
            // after any work already queued there.
            mediaPlayer1.setSurface(null);
            mediaPlayer1.release();
            mediaHandlerThread.quit();
        });
        mediaPlayer = null;
    }

    @Override
    public void seekTo(long time) {
        mediaPlayer.seekTo(time);
    }

    @Override
    public void setSpeed(float speed) {
        mediaPlayer.setPlaySpeed(speed);
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void start() {
        // Unlike the other transport calls, start() does nothing when no player exists yet.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }
}

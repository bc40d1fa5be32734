// Stand-in for the Aliyun player (com.aliyun.player), which is not served and decodes nothing here:
// creates players. prepare() reports prepared when a URL is set and an error otherwise; start,
// pause and stop only change the state.
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new PlainPlayer();
    }

    private static class PlainPlayer implements AliPlayer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
        private boolean autoPlay;
        private boolean playing;
        private UrlSource source;
        private Surface surface;
        private OnPreparedListener onPreparedListener;
        private OnErrorListener onErrorListener;

        @Override
        public void setScaleMode(ScaleMode mode) {
            scaleMode = mode;
        }

        @Override
        public ScaleMode getScaleMode() {
            return scaleMode;
        }

        @Override
        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        @Override
        public boolean isAutoPlay() {
            return autoPlay;
        }

        @Override
        public void setDataSource(UrlSource source) {
            this.source = source;
        }

        @Override
        public void prepare() {
            // Nothing is fetched or decoded: only whether the URI is non-empty decides between
            // onPrepared and onError, and no other player callbacks ever fire.
            handler.post(() -> {
                if (source != null && source.getUri() != null && !source.getUri().isEmpty()) {
                    playing = autoPlay;
                    if (onPreparedListener != null) onPreparedListener.onPrepared();
                } else if (onErrorListener != null) {
                    onErrorListener.onError(new ErrorInfo(-1, "no data source"));
                }
            });
        }

        @Override
        public void start() {
            playing = source != null;
        }

        @Override
        public void pause() {
            playing = false;
        }

        @Override
        public void stop() {
            playing = false;
        }

        @Override
        public void release() {
            playing = false;
            source = null;
        }

        @Override
        public void setSurface(Surface surface) {
            this.surface = surface;
        }

        @Override
        public void surfaceChanged() {
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            onPreparedListener = listener;
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            onErrorListener = listener;
        }
    }
}

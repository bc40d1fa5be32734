// Stand-in for the Aliyun player (com.aliyun.player), which is not served and decodes nothing here:
// the player interface.
package com.aliyun.player;

import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;

public interface IPlayer {
    enum ScaleMode { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_TO_FILL }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    void setScaleMode(ScaleMode mode);

    ScaleMode getScaleMode();

    void setAutoPlay(boolean autoPlay);

    boolean isAutoPlay();

    void prepare();

    void start();

    void pause();

    void stop();

    void release();

    void setSurface(Surface surface);

    void surfaceChanged();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnErrorListener(OnErrorListener listener);
}

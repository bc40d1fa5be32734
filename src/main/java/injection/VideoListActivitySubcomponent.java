/*
 * Per-instance injector: Factory binds one VideoListActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.video.VideoListActivity;

import dagger.android.AndroidInjector;

/**
 * Injects VideoListActivity; DaggerAppComponent implements it.
 */
public interface VideoListActivitySubcomponent extends AndroidInjector<VideoListActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<VideoListActivity> {
        @Override
        VideoListActivitySubcomponent create(VideoListActivity instance);
    }
}

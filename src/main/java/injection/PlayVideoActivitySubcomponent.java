/*
 * Per-instance injector: Factory binds one PlayVideoActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.video.PlayVideoActivity;

import dagger.android.AndroidInjector;

/**
 * Injects PlayVideoActivity; DaggerAppComponent implements it.
 */
public interface PlayVideoActivitySubcomponent extends AndroidInjector<PlayVideoActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<PlayVideoActivity> {
        @Override
        PlayVideoActivitySubcomponent create(PlayVideoActivity instance);
    }
}

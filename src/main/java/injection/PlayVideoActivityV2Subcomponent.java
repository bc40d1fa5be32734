/*
 * Per-instance injector: Factory binds one PlayVideoActivityV2, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.video.PlayVideoActivityV2;

import dagger.android.AndroidInjector;

/**
 * Injects PlayVideoActivityV2; DaggerAppComponent implements it.
 */
public interface PlayVideoActivityV2Subcomponent extends AndroidInjector<PlayVideoActivityV2> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<PlayVideoActivityV2> {
        @Override
        PlayVideoActivityV2Subcomponent create(PlayVideoActivityV2 instance);
    }
}

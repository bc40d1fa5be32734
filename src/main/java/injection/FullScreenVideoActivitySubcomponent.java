/*
 * Per-instance injector: Factory binds one FullScreenVideoActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.video.FullScreenVideoActivity;

import dagger.android.AndroidInjector;

/**
 * Injects FullScreenVideoActivity; DaggerAppComponent implements it.
 */
public interface FullScreenVideoActivitySubcomponent extends AndroidInjector<FullScreenVideoActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<FullScreenVideoActivity> {
        @Override
        FullScreenVideoActivitySubcomponent create(FullScreenVideoActivity instance);
    }
}

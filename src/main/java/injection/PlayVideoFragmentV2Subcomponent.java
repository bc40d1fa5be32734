/*
 * Per-instance injector: Factory binds one PlayVideoFragmentV2, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.fragments.PlayVideoFragmentV2;

import dagger.android.AndroidInjector;

/**
 * Injects PlayVideoFragmentV2; DaggerAppComponent implements it.
 */
public interface PlayVideoFragmentV2Subcomponent extends AndroidInjector<PlayVideoFragmentV2> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<PlayVideoFragmentV2> {
        @Override
        PlayVideoFragmentV2Subcomponent create(PlayVideoFragmentV2 instance);
    }
}

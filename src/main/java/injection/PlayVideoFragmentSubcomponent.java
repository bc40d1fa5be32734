/*
 * Per-instance injector: Factory binds one PlayVideoFragment, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.fragments.PlayVideoFragment;

import dagger.android.AndroidInjector;

/**
 * Injects PlayVideoFragment; DaggerAppComponent implements it.
 */
public interface PlayVideoFragmentSubcomponent extends AndroidInjector<PlayVideoFragment> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<PlayVideoFragment> {
        @Override
        PlayVideoFragmentSubcomponent create(PlayVideoFragment instance);
    }
}

/*
 * Per-instance injector: Factory binds one ProfileFragment, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.fragments.ProfileFragment;

import dagger.android.AndroidInjector;

/**
 * Injects ProfileFragment; DaggerAppComponent implements it.
 */
public interface ProfileFragmentSubcomponent extends AndroidInjector<ProfileFragment> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<ProfileFragment> {
        @Override
        ProfileFragmentSubcomponent create(ProfileFragment instance);
    }
}

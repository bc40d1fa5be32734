/*
 * Per-instance injector: Factory binds one HomeParentFragment, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.fragments.HomeParentFragment;

import dagger.android.AndroidInjector;

/**
 * Injects HomeParentFragment; DaggerAppComponent implements it.
 */
public interface HomeParentFragmentSubcomponent extends AndroidInjector<HomeParentFragment> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<HomeParentFragment> {
        @Override
        HomeParentFragmentSubcomponent create(HomeParentFragment instance);
    }
}

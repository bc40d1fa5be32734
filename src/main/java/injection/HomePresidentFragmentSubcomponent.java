/*
 * Per-instance injector: Factory binds one HomePresidentFragment, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.fragments.HomePresidentFragment;

import dagger.android.AndroidInjector;

/**
 * Injects HomePresidentFragment; DaggerAppComponent implements it.
 */
public interface HomePresidentFragmentSubcomponent extends AndroidInjector<HomePresidentFragment> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<HomePresidentFragment> {
        @Override
        HomePresidentFragmentSubcomponent create(HomePresidentFragment instance);
    }
}

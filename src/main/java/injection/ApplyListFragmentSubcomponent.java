/*
 * Per-instance injector: Factory binds one ApplyListFragment, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.fragments.ApplyListFragment;

import dagger.android.AndroidInjector;

/**
 * Injects ApplyListFragment; DaggerAppComponent implements it.
 */
public interface ApplyListFragmentSubcomponent extends AndroidInjector<ApplyListFragment> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<ApplyListFragment> {
        @Override
        ApplyListFragmentSubcomponent create(ApplyListFragment instance);
    }
}

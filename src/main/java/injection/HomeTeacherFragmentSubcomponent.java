/*
 * Per-instance injector: Factory binds one HomeTeacherFragment, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.fragments.HomeTeacherFragment;

import dagger.android.AndroidInjector;

/**
 * Injects HomeTeacherFragment; DaggerAppComponent implements it.
 */
public interface HomeTeacherFragmentSubcomponent extends AndroidInjector<HomeTeacherFragment> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<HomeTeacherFragment> {
        @Override
        HomeTeacherFragmentSubcomponent create(HomeTeacherFragment instance);
    }
}

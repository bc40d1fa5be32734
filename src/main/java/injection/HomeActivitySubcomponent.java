/*
 * Per-instance injector: Factory binds one HomeActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.HomeActivity;

import dagger.android.AndroidInjector;

/**
 * Injects HomeActivity; DaggerAppComponent implements it.
 */
public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<HomeActivity> {
        @Override
        HomeActivitySubcomponent create(HomeActivity instance);
    }
}

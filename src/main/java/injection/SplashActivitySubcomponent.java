/*
 * Per-instance injector: Factory binds one SplashActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.login.SplashActivity;

import dagger.android.AndroidInjector;

/**
 * Injects SplashActivity; DaggerAppComponent implements it.
 */
public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<SplashActivity> {
        @Override
        SplashActivitySubcomponent create(SplashActivity instance);
    }
}

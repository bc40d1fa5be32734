/*
 * Per-instance injector: Factory binds one LoginActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.login.LoginActivity;

import dagger.android.AndroidInjector;

/**
 * Injects LoginActivity; DaggerAppComponent implements it.
 */
public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<LoginActivity> {
        @Override
        LoginActivitySubcomponent create(LoginActivity instance);
    }
}

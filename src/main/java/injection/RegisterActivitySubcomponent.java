/*
 * Per-instance injector: Factory binds one RegisterActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.login.RegisterActivity;

import dagger.android.AndroidInjector;

/**
 * Injects RegisterActivity; DaggerAppComponent implements it.
 */
public interface RegisterActivitySubcomponent extends AndroidInjector<RegisterActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<RegisterActivity> {
        @Override
        RegisterActivitySubcomponent create(RegisterActivity instance);
    }
}

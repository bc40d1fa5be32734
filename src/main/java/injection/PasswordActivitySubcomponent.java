/*
 * Per-instance injector: Factory binds one PasswordActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.login.PasswordActivity;

import dagger.android.AndroidInjector;

/**
 * Injects PasswordActivity; DaggerAppComponent implements it.
 */
public interface PasswordActivitySubcomponent extends AndroidInjector<PasswordActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<PasswordActivity> {
        @Override
        PasswordActivitySubcomponent create(PasswordActivity instance);
    }
}

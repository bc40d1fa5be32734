/*
 * Per-instance injector: Factory binds one VerificationActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.login.VerificationActivity;

import dagger.android.AndroidInjector;

/**
 * Injects VerificationActivity; DaggerAppComponent implements it.
 */
public interface VerificationActivitySubcomponent extends AndroidInjector<VerificationActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<VerificationActivity> {
        @Override
        VerificationActivitySubcomponent create(VerificationActivity instance);
    }
}

/*
 * Per-instance injector: Factory binds one ProfileActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.other.ProfileActivity;

import dagger.android.AndroidInjector;

/**
 * Injects ProfileActivity; DaggerAppComponent implements it.
 */
public interface ProfileActivitySubcomponent extends AndroidInjector<ProfileActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<ProfileActivity> {
        @Override
        ProfileActivitySubcomponent create(ProfileActivity instance);
    }
}

/*
 * Per-instance injector: Factory binds one RetrieveActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.login.RetrieveActivity;

import dagger.android.AndroidInjector;

/**
 * Injects RetrieveActivity; DaggerAppComponent implements it.
 */
public interface RetrieveActivitySubcomponent extends AndroidInjector<RetrieveActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<RetrieveActivity> {
        @Override
        RetrieveActivitySubcomponent create(RetrieveActivity instance);
    }
}

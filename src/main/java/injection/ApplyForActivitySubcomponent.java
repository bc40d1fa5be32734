/*
 * Per-instance injector: Factory binds one ApplyForActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.login.ApplyForActivity;

import dagger.android.AndroidInjector;

/**
 * Injects ApplyForActivity; DaggerAppComponent implements it.
 */
public interface ApplyForActivitySubcomponent extends AndroidInjector<ApplyForActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<ApplyForActivity> {
        @Override
        ApplyForActivitySubcomponent create(ApplyForActivity instance);
    }
}

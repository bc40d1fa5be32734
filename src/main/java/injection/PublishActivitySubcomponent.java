/*
 * Per-instance injector: Factory binds one PublishActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.notification.PublishActivity;

import dagger.android.AndroidInjector;

/**
 * Injects PublishActivity; DaggerAppComponent implements it.
 */
public interface PublishActivitySubcomponent extends AndroidInjector<PublishActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<PublishActivity> {
        @Override
        PublishActivitySubcomponent create(PublishActivity instance);
    }
}

/*
 * Per-instance injector: Factory binds one NotificationDetailActivity, and inject fills its
 * fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.notification.NotificationDetailActivity;

import dagger.android.AndroidInjector;

/**
 * Injects NotificationDetailActivity; DaggerAppComponent implements it.
 */
public interface NotificationDetailActivitySubcomponent extends AndroidInjector<NotificationDetailActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<NotificationDetailActivity> {
        @Override
        NotificationDetailActivitySubcomponent create(NotificationDetailActivity instance);
    }
}

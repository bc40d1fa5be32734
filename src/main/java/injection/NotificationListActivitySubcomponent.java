/*
 * Per-instance injector: Factory binds one NotificationListActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.notification.NotificationListActivity;

import dagger.android.AndroidInjector;

/**
 * Injects NotificationListActivity; DaggerAppComponent implements it.
 */
public interface NotificationListActivitySubcomponent extends AndroidInjector<NotificationListActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<NotificationListActivity> {
        @Override
        NotificationListActivitySubcomponent create(NotificationListActivity instance);
    }
}

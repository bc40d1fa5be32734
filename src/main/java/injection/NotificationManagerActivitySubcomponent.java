/*
 * Per-instance injector: Factory binds one NotificationManagerActivity, and inject fills its
 * fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.notification.NotificationManagerActivity;

import dagger.android.AndroidInjector;

/**
 * Injects NotificationManagerActivity; DaggerAppComponent implements it.
 */
public interface NotificationManagerActivitySubcomponent extends AndroidInjector<NotificationManagerActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<NotificationManagerActivity> {
        @Override
        NotificationManagerActivitySubcomponent create(NotificationManagerActivity instance);
    }
}

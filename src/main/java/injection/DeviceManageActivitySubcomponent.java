/*
 * Per-instance injector: Factory binds one DeviceManageActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.other.DeviceManageActivity;

import dagger.android.AndroidInjector;

/**
 * Injects DeviceManageActivity; DaggerAppComponent implements it.
 */
public interface DeviceManageActivitySubcomponent extends AndroidInjector<DeviceManageActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<DeviceManageActivity> {
        @Override
        DeviceManageActivitySubcomponent create(DeviceManageActivity instance);
    }
}

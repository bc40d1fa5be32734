/*
 * Per-instance injector: Factory binds one AttendanceManageActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.attendance.AttendanceManageActivity;

import dagger.android.AndroidInjector;

/**
 * Injects AttendanceManageActivity; DaggerAppComponent implements it.
 */
public interface AttendanceManageActivitySubcomponent extends AndroidInjector<AttendanceManageActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<AttendanceManageActivity> {
        @Override
        AttendanceManageActivitySubcomponent create(AttendanceManageActivity instance);
    }
}

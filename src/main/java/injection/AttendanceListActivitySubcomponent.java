/*
 * Per-instance injector: Factory binds one AttendanceListActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.attendance.AttendanceListActivity;

import dagger.android.AndroidInjector;

/**
 * Injects AttendanceListActivity; DaggerAppComponent implements it.
 */
public interface AttendanceListActivitySubcomponent extends AndroidInjector<AttendanceListActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<AttendanceListActivity> {
        @Override
        AttendanceListActivitySubcomponent create(AttendanceListActivity instance);
    }
}

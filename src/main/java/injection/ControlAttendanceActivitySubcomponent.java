/*
 * Per-instance injector: Factory binds one ControlAttendanceActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.attendance.ControlAttendanceActivity;

import dagger.android.AndroidInjector;

/**
 * Injects ControlAttendanceActivity; DaggerAppComponent implements it.
 */
public interface ControlAttendanceActivitySubcomponent extends AndroidInjector<ControlAttendanceActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<ControlAttendanceActivity> {
        @Override
        ControlAttendanceActivitySubcomponent create(ControlAttendanceActivity instance);
    }
}

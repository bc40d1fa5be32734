/*
 * Per-instance injector: Factory binds one TeacherAttendanceActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.attendance.TeacherAttendanceActivity;

import dagger.android.AndroidInjector;

/**
 * Injects TeacherAttendanceActivity; DaggerAppComponent implements it.
 */
public interface TeacherAttendanceActivitySubcomponent extends AndroidInjector<TeacherAttendanceActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<TeacherAttendanceActivity> {
        @Override
        TeacherAttendanceActivitySubcomponent create(TeacherAttendanceActivity instance);
    }
}

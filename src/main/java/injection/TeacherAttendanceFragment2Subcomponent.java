/*
 * Per-instance injector: Factory binds one TeacherAttendanceFragment2, and inject fills its
 * fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.attendance.TeacherAttendanceFragment2;

import dagger.android.AndroidInjector;

/**
 * Injects TeacherAttendanceFragment2; DaggerAppComponent implements it.
 */
public interface TeacherAttendanceFragment2Subcomponent extends AndroidInjector<TeacherAttendanceFragment2> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<TeacherAttendanceFragment2> {
        @Override
        TeacherAttendanceFragment2Subcomponent create(TeacherAttendanceFragment2 instance);
    }
}

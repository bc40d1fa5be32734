/*
 * Per-instance injector: Factory binds one TeacherAttendanceFragment, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.attendance.TeacherAttendanceFragment;

import dagger.android.AndroidInjector;

/**
 * Injects TeacherAttendanceFragment; DaggerAppComponent implements it.
 */
public interface TeacherAttendanceFragmentSubcomponent extends AndroidInjector<TeacherAttendanceFragment> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<TeacherAttendanceFragment> {
        @Override
        TeacherAttendanceFragmentSubcomponent create(TeacherAttendanceFragment instance);
    }
}

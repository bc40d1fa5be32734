/*
 * Per-instance injector: Factory binds one StudentAttendanceFragment, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.attendance.StudentAttendanceFragment;

import dagger.android.AndroidInjector;

/**
 * Injects StudentAttendanceFragment; DaggerAppComponent implements it.
 */
public interface StudentAttendanceFragmentSubcomponent extends AndroidInjector<StudentAttendanceFragment> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<StudentAttendanceFragment> {
        @Override
        StudentAttendanceFragmentSubcomponent create(StudentAttendanceFragment instance);
    }
}

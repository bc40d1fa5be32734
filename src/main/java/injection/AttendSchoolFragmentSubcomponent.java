/*
 * Per-instance injector: Factory binds one AttendSchoolFragment, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.fragments.AttendSchoolFragment;

import dagger.android.AndroidInjector;

/**
 * Injects AttendSchoolFragment; DaggerAppComponent implements it.
 */
public interface AttendSchoolFragmentSubcomponent extends AndroidInjector<AttendSchoolFragment> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<AttendSchoolFragment> {
        @Override
        AttendSchoolFragmentSubcomponent create(AttendSchoolFragment instance);
    }
}

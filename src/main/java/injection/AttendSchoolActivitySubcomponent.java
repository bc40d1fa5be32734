/*
 * Per-instance injector: Factory binds one AttendSchoolActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.login.AttendSchoolActivity;

import dagger.android.AndroidInjector;

/**
 * Injects AttendSchoolActivity; DaggerAppComponent implements it.
 */
public interface AttendSchoolActivitySubcomponent extends AndroidInjector<AttendSchoolActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<AttendSchoolActivity> {
        @Override
        AttendSchoolActivitySubcomponent create(AttendSchoolActivity instance);
    }
}

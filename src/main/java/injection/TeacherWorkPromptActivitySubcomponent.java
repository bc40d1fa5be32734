/*
 * Per-instance injector: Factory binds one TeacherWorkPromptActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.TeacherWorkPromptActivity;

import dagger.android.AndroidInjector;

/**
 * Injects TeacherWorkPromptActivity; DaggerAppComponent implements it.
 */
public interface TeacherWorkPromptActivitySubcomponent extends AndroidInjector<TeacherWorkPromptActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<TeacherWorkPromptActivity> {
        @Override
        TeacherWorkPromptActivitySubcomponent create(TeacherWorkPromptActivity instance);
    }
}

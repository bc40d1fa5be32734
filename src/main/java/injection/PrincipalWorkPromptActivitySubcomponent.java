/*
 * Per-instance injector: Factory binds one PrincipalWorkPromptActivity, and inject fills its
 * fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.PrincipalWorkPromptActivity;

import dagger.android.AndroidInjector;

/**
 * Injects PrincipalWorkPromptActivity; DaggerAppComponent implements it.
 */
public interface PrincipalWorkPromptActivitySubcomponent extends AndroidInjector<PrincipalWorkPromptActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<PrincipalWorkPromptActivity> {
        @Override
        PrincipalWorkPromptActivitySubcomponent create(PrincipalWorkPromptActivity instance);
    }
}

/*
 * Per-instance injector: Factory binds one ChangeClassActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.video.ChangeClassActivity;

import dagger.android.AndroidInjector;

/**
 * Injects ChangeClassActivity; DaggerAppComponent implements it.
 */
public interface ChangeClassActivitySubcomponent extends AndroidInjector<ChangeClassActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<ChangeClassActivity> {
        @Override
        ChangeClassActivitySubcomponent create(ChangeClassActivity instance);
    }
}

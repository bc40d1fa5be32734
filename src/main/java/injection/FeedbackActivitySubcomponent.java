/*
 * Per-instance injector: Factory binds one FeedbackActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.other.FeedbackActivity;

import dagger.android.AndroidInjector;

/**
 * Injects FeedbackActivity; DaggerAppComponent implements it.
 */
public interface FeedbackActivitySubcomponent extends AndroidInjector<FeedbackActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<FeedbackActivity> {
        @Override
        FeedbackActivitySubcomponent create(FeedbackActivity instance);
    }
}

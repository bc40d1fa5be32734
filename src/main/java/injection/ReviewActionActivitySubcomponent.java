/*
 * Per-instance injector: Factory binds one ReviewActionActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.other.ReviewActionActivity;

import dagger.android.AndroidInjector;

/**
 * Injects ReviewActionActivity; DaggerAppComponent implements it.
 */
public interface ReviewActionActivitySubcomponent extends AndroidInjector<ReviewActionActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<ReviewActionActivity> {
        @Override
        ReviewActionActivitySubcomponent create(ReviewActionActivity instance);
    }
}

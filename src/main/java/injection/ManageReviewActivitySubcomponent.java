/*
 * Per-instance injector: Factory binds one ManageReviewActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.other.ManageReviewActivity;

import dagger.android.AndroidInjector;

/**
 * Injects ManageReviewActivity; DaggerAppComponent implements it.
 */
public interface ManageReviewActivitySubcomponent extends AndroidInjector<ManageReviewActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<ManageReviewActivity> {
        @Override
        ManageReviewActivitySubcomponent create(ManageReviewActivity instance);
    }
}

/*
 * Per-instance injector: Factory binds one ReviewApplicationFragment, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.fragments.ReviewApplicationFragment;

import dagger.android.AndroidInjector;

/**
 * Injects ReviewApplicationFragment; DaggerAppComponent implements it.
 */
public interface ReviewApplicationFragmentSubcomponent extends AndroidInjector<ReviewApplicationFragment> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<ReviewApplicationFragment> {
        @Override
        ReviewApplicationFragmentSubcomponent create(ReviewApplicationFragment instance);
    }
}

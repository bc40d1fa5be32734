/*
 * Per-instance injector: Factory binds one AudienceListFragment, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.video.AudienceListFragment;

import dagger.android.AndroidInjector;

/**
 * Injects AudienceListFragment; DaggerAppComponent implements it.
 */
public interface AudienceListFragmentSubcomponent extends AndroidInjector<AudienceListFragment> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<AudienceListFragment> {
        @Override
        AudienceListFragmentSubcomponent create(AudienceListFragment instance);
    }
}

/*
 * Per-instance injector: Factory binds one AudienceListClassFragment, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.video.AudienceListClassFragment;

import dagger.android.AndroidInjector;

/**
 * Injects AudienceListClassFragment; DaggerAppComponent implements it.
 */
public interface AudienceListClassFragmentSubcomponent extends AndroidInjector<AudienceListClassFragment> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<AudienceListClassFragment> {
        @Override
        AudienceListClassFragmentSubcomponent create(AudienceListClassFragment instance);
    }
}

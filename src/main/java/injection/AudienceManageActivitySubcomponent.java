/*
 * Per-instance injector: Factory binds one AudienceManageActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.video.AudienceManageActivity;

import dagger.android.AndroidInjector;

/**
 * Injects AudienceManageActivity; DaggerAppComponent implements it.
 */
public interface AudienceManageActivitySubcomponent extends AndroidInjector<AudienceManageActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<AudienceManageActivity> {
        @Override
        AudienceManageActivitySubcomponent create(AudienceManageActivity instance);
    }
}

/*
 * Per-instance injector: Factory binds one AudienceManageClassActivity, and inject fills its
 * fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.video.AudienceManageClassActivity;

import dagger.android.AndroidInjector;

/**
 * Injects AudienceManageClassActivity; DaggerAppComponent implements it.
 */
public interface AudienceManageClassActivitySubcomponent extends AndroidInjector<AudienceManageClassActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<AudienceManageClassActivity> {
        @Override
        AudienceManageClassActivitySubcomponent create(AudienceManageClassActivity instance);
    }
}

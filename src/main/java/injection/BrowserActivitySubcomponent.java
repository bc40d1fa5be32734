/*
 * Per-instance injector: Factory binds one BrowserActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.other.BrowserActivity;

import dagger.android.AndroidInjector;

/**
 * Injects BrowserActivity; DaggerAppComponent implements it.
 */
public interface BrowserActivitySubcomponent extends AndroidInjector<BrowserActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<BrowserActivity> {
        @Override
        BrowserActivitySubcomponent create(BrowserActivity instance);
    }
}

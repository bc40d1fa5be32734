/*
 * Per-instance injector: Factory binds one ServiceActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.pages.activities.other.ServiceActivity;

import dagger.android.AndroidInjector;

/**
 * Injects ServiceActivity; DaggerAppComponent implements it.
 */
public interface ServiceActivitySubcomponent extends AndroidInjector<ServiceActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<ServiceActivity> {
        @Override
        ServiceActivitySubcomponent create(ServiceActivity instance);
    }
}

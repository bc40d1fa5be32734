/*
 * Per-instance injector: Factory binds one CameraActivity, and inject fills its fields.
 */
package injection;

import com.ralraria.huiyun.refactor.widget.CameraActivity;

import dagger.android.AndroidInjector;

/**
 * Injects CameraActivity; DaggerAppComponent implements it.
 */
public interface CameraActivitySubcomponent extends AndroidInjector<CameraActivity> {

    /**
     * Returns this subcomponent type rather than a plain AndroidInjector.
     */
    interface Factory extends AndroidInjector.Factory<CameraActivity> {
        @Override
        CameraActivitySubcomponent create(CameraActivity instance);
    }
}

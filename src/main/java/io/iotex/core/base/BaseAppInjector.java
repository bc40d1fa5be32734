/*
 * Static helper that stores the Dagger dispatching injector in BaseApplication's package-private
 * field, which androidInjector() then hands out for injection.
 */
package io.iotex.core.base;

import dagger.android.DispatchingAndroidInjector;

/**
 * Member injection of BaseApplication, called by DaggerAppComponent.
 */
public final class BaseAppInjector {

    private BaseAppInjector() {
    }

    public static void injectAndroidInjector(BaseApplication instance,
                                             DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }
}

/*
 * Static helpers that write Dagger-provided values straight into a BaseActivity's package-private
 * fields. They sit in the same package as BaseActivity, which is what lets them set those fields
 * without setters.
 */
package io.iotex.core.base;

import com.ralraria.huiyun.refactor.di.module.ViewModelFactory;

import dagger.android.DispatchingAndroidInjector;

/**
 * Member injection of BaseActivity, called by DaggerAppComponent for every activity.
 */
public final class BaseActivityInjector {

    private BaseActivityInjector() {
    }

    public static void injectViewModelFactory(BaseActivity instance, ViewModelFactory viewModelFactory) {
        // Each call overwrites the factory the activity held before.
        instance.mVmFactory = viewModelFactory;
    }

    public static void injectAndroidInjector(BaseActivity instance,
                                             DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }
}

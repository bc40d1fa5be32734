/*
 * The application object acts as the HasAndroidInjector root. BaseAppInjector fills its
 * androidInjector field, and BaseFragment.onAttach reaches that same field through the application
 * context to inject each fragment.
 */
package io.iotex.core.base;

import android.app.Application;

import com.ralraria.huiyun.refactor.di.module.ViewModelFactory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * Holds the injector that DaggerAppComponent hands the app; activities and fragments are injected
 * from it.
 */
public class BaseApplication extends Application implements HasAndroidInjector {

    /** Set by BaseAppInjector. */
    DispatchingAndroidInjector<Object> androidInjector;

    /** The ViewModel factory last given to an activity, for the screens the injector does not know. */
    ViewModelFactory vmFactory;

    @Override
    public AndroidInjector<Object> androidInjector() {
        // Returns null until BaseAppInjector has run, so injection asked for before that point
        // finds no injector.
        return androidInjector;
    }
}

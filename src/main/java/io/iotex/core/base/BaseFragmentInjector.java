/*
 * Static helper that writes the Dagger-provided ViewModelFactory into BaseFragment's
 * package-private field, the path taken when the application injector handles the fragment.
 */
package io.iotex.core.base;

import com.ralraria.huiyun.refactor.di.module.ViewModelFactory;

/**
 * Member injection of BaseFragment, called by DaggerAppComponent for every fragment.
 */
public final class BaseFragmentInjector {

    private BaseFragmentInjector() {
    }

    public static void injectViewModelFactory(BaseFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}

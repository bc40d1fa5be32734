/*
 * Application entry point that, after the base class setup, builds the Dagger component and
 * injects into itself, sends otherwise unhandled RxJava errors to the log, and registers one
 * lifecycle handler for every activity.
 */
package com.ralraria.huiyun.refactor.app;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;

import app.di.DaggerAppComponent;
import io.iotex.core.base.BaseApplication;
import io.reactivex.plugins.RxJavaPlugins;

import lifecycle.ActivityLifecycleHandler;

public class MainApp extends BaseApplication {

    private static void logError(Throwable e) {
        LogUtils.e(e);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerAppComponent.builder()
                .build()
                .inject(this);
        RxJavaPlugins.setErrorHandler(MainApp::logError);
        registerActivityLifecycleCallbacks(new ActivityLifecycleHandler());
        AppUtils.isAppDebug();
    }
}

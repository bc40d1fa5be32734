package com.ralraria.huiyun.refactor.app;

import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.r_2;

import app.di.DaggerAppComponent;
import io.iotex.core.base.BaseApplication;
import io.reactivex.plugins.RxJavaPlugins;

import lifecycle.ActivityLifecycleHandler;

public class MainApp extends BaseApplication {

    private static void logError(Throwable e) {
        r_2.k(e);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerAppComponent.builder()
                .build()
                .inject(this);
        RxJavaPlugins.setErrorHandler(MainApp::logError);
        registerActivityLifecycleCallbacks(new ActivityLifecycleHandler());
        d_2.f();
    }
}

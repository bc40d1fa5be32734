// Stand-in for React Native (com.facebook.react), which is not served and runs no JavaScript here:
// the host of a React app. It creates the packages' native modules (reachable through
// getCurrentReactContext().getNativeModule) and follows the activity; back goes straight to the
// activity's default handler.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private final String jsMainModulePath;
    private final String bundleAssetName;
    private ReactApplicationContext reactContext;
    private DefaultHardwareBackBtnHandler backBtnHandler;
    private LifecycleState lifecycleState;

    ReactInstanceManager(ReactInstanceManagerBuilder builder) {
        application = builder.application;
        packages = builder.packages;
        jsMainModulePath = builder.jsMainModulePath;
        bundleAssetName = builder.bundleAssetName;
        lifecycleState = builder.initialLifecycleState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    /** Built on first use, with every package's native modules. */
    public ReactApplicationContext getCurrentReactContext() {
        // React Native returns null here until the context has been created in the background;
        // this stub builds it on the first call, so the result is never null.
        if (reactContext == null) {
            reactContext = new ReactApplicationContext(application);
            List<NativeModule> modules = new ArrayList<>();
            for (ReactPackage reactPackage : packages) modules.addAll(reactPackage.createNativeModules(reactContext));
            reactContext.setNativeModules(modules);
        }
        return reactContext;
    }

    public String getJSMainModulePath() {
        return jsMainModulePath;
    }

    public String getBundleAssetName() {
        return bundleAssetName;
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    /** No JS takes the press, so the activity's default handler gets it. */
    public void onBackPressed() {
        if (backBtnHandler != null) backBtnHandler.invokeDefaultOnBackPressed();
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        backBtnHandler = defaultBackButtonImpl;
        lifecycleState = LifecycleState.RESUMED;
        getCurrentReactContext().setCurrentActivity(activity);
    }

    public void onHostPause(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        backBtnHandler = null;
        lifecycleState = LifecycleState.BEFORE_CREATE;
        if (reactContext != null) reactContext.setCurrentActivity(null);
    }

    /** There is no developer menu without a JS engine. */
    public void showDevOptionsDialog() {
    }
}

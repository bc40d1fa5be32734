// Stand-in for React Native (com.facebook.react), which is not served and runs no JavaScript here:
// the context of a React app: the application, the current activity and the native modules.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {
    private Activity currentActivity;
    private List<NativeModule> nativeModules = new ArrayList<>();

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public void setNativeModules(List<NativeModule> modules) {
        nativeModules = modules;
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        for (NativeModule module : nativeModules) {
            if (moduleInterface.isInstance(module)) return moduleInterface.cast(module);
        }
        return null;
    }
}

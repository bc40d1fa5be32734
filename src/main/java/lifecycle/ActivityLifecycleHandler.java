/*
 * Lifecycle callback that mirrors activity creation and destruction into the ActivityStack
 * singleton. It has to be registered with the Application for the stack to be filled, and the
 * other callbacks do nothing.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import manager.ActivityStack;

/**
 * Keeps manager.ActivityStack in step with the activities the app creates and destroys.
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Adds at creation rather than at start, so the stack holds every created activity,
        // including ones in the background.
        ActivityStack.getInstance().onActivityAttached(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes on destroy, so a finishing activity stays on the stack until the platform
        // actually destroys it.
        ActivityStack.getInstance().onActivityDetached(activity);
    }
}

/*
 * Extends the attach/detach callback with a third notification for Activity destruction.
 */
package app.activity.callback;

import android.app.Activity;

public interface ExtendedActivityCallback extends ActivityCallback {
    void onActivityDestroyed(Activity activity);
}

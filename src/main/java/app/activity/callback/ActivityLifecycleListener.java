/*
 * Listener told of each Activity entered, plus a no-argument finish signal.
 */
package app.activity.callback;

import android.app.Activity;

public interface ActivityLifecycleListener {
    void onActivityEntered(Activity activity);

    void onFinished();
}

/*
 * Callback pair receiving an Activity on attach and again on detach.
 */
package app.activity.callback;

import android.app.Activity;

public interface ActivityCallback {
    void onActivityAttached(Activity activity);

    void onActivityDetached(Activity activity);
}

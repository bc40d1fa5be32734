/*
 * Callback contract notified with the Activity once it has been attached.
 */
package app.activity.callback;

import android.app.Activity;

public interface ActivityAttachListener {
    void onActivityAttached(Activity activity);
}

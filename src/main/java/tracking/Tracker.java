/*
 * Contract: bind an activity, track a window or view subtree with a delay, then release.
 */
package tracking;

import android.app.Activity;
import android.view.View;

public interface Tracker {
    void setActivity(Activity activity);

    void trackActivity(long delay);

    void trackView(View view, long delay);

    void release();
}

/*
 * Process-wide singleton list of live activities in creation order, filled and emptied through the
 * ActivityCallback methods. removeActivity only forgets entries. finishAllExcept asks activities
 * to finish and relies on the lifecycle callbacks to remove them later.
 */
package manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.activity.callback.ActivityCallback;

/**
 * The open activities, oldest first; fed by lifecycle.ActivityLifecycleHandler.
 */
public class ActivityStack implements ActivityCallback {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityAttached(Activity activity) {
        activities.add(activity);
    }

    @Override
    public void onActivityDetached(Activity activity) {
        activities.remove(activity);
    }

    /** Drops the activities of this class from the stack (they are not finished). */
    public void removeActivity(Class<?> cls) {
        // Walks from the end so that removing an element does not shift the ones still to be
        // checked. The class match is exact, so subclasses are not removed.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == cls) activities.remove(i);
        }
    }

    /** Finishes every open activity except those of this class. */
    public void finishAllExcept(Class<?> cls) {
        // Iterates over a copy so that changes to activities while finishing cannot disturb the
        // loop. finish only requests closing, and entries leave the list when onActivityDetached
        // runs.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != cls) activity.finish();
        }
    }
}

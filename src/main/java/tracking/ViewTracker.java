/*
 * Applies click-tracking rules that TrackConfigParser loads for one activity class: handler
 * classes and delays keyed by view id, plus classes excluded from default tracking. trackView
 * wraps the root, then walks the views from TrackViewUtils.collectViews. It binds the delay to
 * each view, installs a configured handler where the id matches, and otherwise falls back to the
 * default DelayClickListener. Rules are looked up by the bound activity's runtime class.
 */
package tracking;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listener.TrackedClickListener;
import trackutil.TrackConfigParser;
import trackutil.TrackViewUtils;

public class ViewTracker extends BaseTracker {
    /**
     * Activity class, then view id, to the class instantiated as that view's click wrapper.
     */
    private Map<Class, Map<Integer, Class>> targetMap;
    /**
     * Per-id delays that override the tracker-wide delay passed to trackView.
     */
    private Map<Class, Map<Integer, Long>> delayMap;
    private List<Class> excludedClasses;
    private List<Class> activityClasses = new ArrayList();

    /**
     * With a null class no rules load: the maps and list are empty, so every collected view gets
     * the default wrapper with the given delay.
     */
    public ViewTracker(Class activityClass) {
        if (activityClass != null) {
            this.activityClasses.clear();
            this.activityClasses.add(activityClass);
            this.excludedClasses = TrackConfigParser.getExcludedClasses(activityClass);
            this.delayMap = TrackConfigParser.getDelayMap(activityClass);
            this.targetMap = TrackConfigParser.getHandlerMap(activityClass);
        } else {
            this.excludedClasses = new ArrayList();
            this.delayMap = new HashMap();
            this.targetMap = new HashMap();
        }

    }

    private void bindHandler(View view, Class handlerClass, long delay) {
        TrackedClickListener handler = null;

        try {
            // Needs a public no-arg constructor. If creation fails or the object is not a
            // TrackedClickListener, handler stays null and postTrack falls back to the default
            // wrapper.
            Object instance = handlerClass.newInstance();
            if (instance instanceof TrackedClickListener) {
                handler = (TrackedClickListener) instance;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.postTrack(view, delay, handler);
    }

    public void trackActivity(long delay) {
        // Tracks the whole window by using the decor view as the root.
        this.trackView(this.activity.getWindow().getDecorView(), delay);
    }

    @Override
    public void trackView(View view, long delay) {
        if (this.activity == null) {
            return;
        }

        Map<Integer, Class> handlers = this.targetMap.get(this.activity.getClass());
        Map<Integer, Long> delays = this.delayMap.get(this.activity.getClass());
        this.trackWithDefault(view, delay);
        List views = TrackViewUtils.collectViews(view);

        for(int i = 0; i < views.size(); ++i) {
            View child = (View)views.get(i);
            TrackViewUtils.bindDelay(child, delay);
            if (handlers != null && handlers.containsKey(child.getId())) {
                // This hook and a default hook below are both posted for the same child and run in
                // posting order, so the later one finds this handler's wrapper as the current
                // listener.
                this.bindHandler(child, handlers.get(child.getId()), delay);
            }

            // A per-id delay wins and is applied even when the activity class is excluded;
            // exclusion only suppresses the tracker-wide default. Example: delays {id→500} with
            // delay 300 wraps the child with 500.
            if (delays != null && delays.containsKey(child.getId())) {
                this.trackWithDefault(child, delays.get(child.getId()).longValue());
            } else if (this.excludedClasses == null || !this.excludedClasses.contains(this.activity.getClass())) {
                this.trackWithDefault(child, delay);
            }
        }
    }
}

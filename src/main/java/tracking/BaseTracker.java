/*
 * Intercepts a view's click listener by swapping it, through reflection on View's hidden
 * ListenerInfo, for a TrackedClickListener that keeps the previous listener inside it. Callers
 * bind an activity first. postTrack then queues the swap on that activity's decor view, and does
 * nothing while no activity is bound. When no wrapper is given, a DelayClickListener built from
 * the delay is used. release clears the activity, so later posts are skipped.
 */
package tracking;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import listener.DelayClickListener;
import listener.TrackedClickListener;

public abstract class BaseTracker implements Tracker {
    /**
     * Null before setActivity and after release, which makes postTrack and ViewTracker.trackView
     * return early.
     */
    Activity activity;

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    // Replaces the view's click listener with the given wrapper via reflection, keeping the original inside it
    void hookClickListener(View view, long delay, TrackedClickListener callback) {
        if (callback == null) {
            callback = new DelayClickListener(delay);
        }
        try {
            Class viewClass = Class.forName("android.view.View");
            // getListenerInfo is not public API, so it is looked up by name and made accessible;
            // it returns the view's holder of listeners.
            Method getListenerInfo = viewClass.getDeclaredMethod("getListenerInfo", new Class[0]);
            if (!getListenerInfo.isAccessible()) {
                getListenerInfo.setAccessible(true);
            }

            Object listenerInfo = getListenerInfo.invoke(view, new Object[0]);
            Class listenerClz = Class.forName("android.view.View$ListenerInfo");
            Field clickListenerField = listenerClz.getDeclaredField("mOnClickListener");
            if (!clickListenerField.isAccessible()) {
                clickListenerField.setAccessible(true);
            }

            // Null when the view has no click listener; that null is then passed on as the
            // original listener.
            OnClickListener listener = (OnClickListener) clickListenerField.get(listenerInfo);
            // Unwrapping a wrapper of the same type makes re-tracking a view replace it instead of
            // nesting a second one. A wrapper of a different type is kept as the original, so
            // wrappers of different types stack.
            if (listener instanceof TrackedClickListener && callback.getType() == ((TrackedClickListener) listener).getType()) {
                listener = ((TrackedClickListener) listener).getOriginalListener();
            }

            callback.setOriginalListener(listener);
            clickListenerField.set(listenerInfo, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void trackWithDefault(final View view, final long delay) {
        this.postTrack(view, delay, null);
    }

    public void postTrack(final View view, final long delay, final TrackedClickListener callback) {
        if (this.activity == null) {
            return;
        }

        Window window = this.activity.getWindow();
        // The hook runs on the main thread after work already queued on the decor view.
        window.getDecorView().post(new Runnable() {
            public void run() {
                BaseTracker.this.hookClickListener(view, delay, callback);
            }
        });
    }

    @Override
    public void release() {
        // Runnables already posted still run after release, since they use the captured view and
        // not the activity.
        this.activity = null;
    }
}

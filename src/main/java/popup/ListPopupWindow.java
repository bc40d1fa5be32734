/*
 * Shows an adapter's rows as a ListView inside a focusable PopupWindow placed below an anchor
 * view. create must run before isShowing, dismiss or show, since those use the window it builds.
 * The caller's click listener receives each tapped row, and dismissing after a selection is left
 * to that listener.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A list of entries in a popup at an anchor view (the player's channel switch): create sets its
 * size and row click, show opens it at the anchor, dismiss closes it.
 */
public class ListPopupWindow {
    private final Context context;
    private final ListAdapter adapter;
    /**
     * Null until create runs.
     */
    private PopupWindow window;

    /** side: where the list opens; the player's 2 opens it under the anchor, the only side used. */
    public ListPopupWindow(Context context, int side, ListAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    /** Builds the popup with this size in px; a tapped row goes to the listener. */
    public void create(int width, int height, AdapterView.OnItemClickListener listener) {
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(listener);
        // The last argument makes the popup focusable, so it takes key events such as back while
        // it is open.
        window = new PopupWindow(list, width, height, true);
        // A background lets outside taps and the back key dismiss the popup.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(true);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }

    /** Opens the list under the anchor; parent is any view of the window that hosts it. */
    public void show(View parent, View anchor) {
        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        // getLocationInWindow gives the anchor's top-left corner in window coordinates, and adding
        // its height puts the popup's top edge at the anchor's bottom: an anchor at (40, 200) that
        // is 60 px high opens the list at (40, 260).
        window.showAtLocation(parent, Gravity.TOP | Gravity.START, at[0], at[1] + anchor.getHeight());
    }
}

// Stand-in for IOSLikeDialog's HUD (com.civitasv.ioslike.dialog), which is not served: a small
// non-cancellable progress dialog with a label and a detail line.
package com.civitasv.ioslike.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DialogHud {
    public enum Mode { LOADING, SUCCESS, FAIL, INFO }

    private final Dialog dialog;
    private final ProgressBar progress;
    private final TextView label;
    private final TextView detail;

    public DialogHud(Context context) {
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        progress = new ProgressBar(context);
        label = new TextView(context);
        detail = new TextView(context);
        layout.addView(progress);
        layout.addView(label);
        layout.addView(detail);
        label.setVisibility(View.GONE);
        detail.setVisibility(View.GONE);
        dialog.setContentView(layout);
    }

    /** Only LOADING shows the spinner. */
    public DialogHud setMode(Mode mode) {
        progress.setVisibility(mode == Mode.LOADING ? View.VISIBLE : View.GONE);
        return this;
    }

    public DialogHud setLabel(String text) {
        label.setText(text);
        label.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public DialogHud setDetailLabel(String text) {
        detail.setText(text);
        detail.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public DialogHud show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}

/*
 * Builds a title-less progress dialog entirely in code. A vertical, centered LinearLayout holds a
 * ProgressBar above a TextView that stays hidden until setMessage gives it text. Touches outside
 * the dialog do not dismiss it.
 */
package io.iotex.core.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A spinner with an optional message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    private final TextView mTvMessage;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // Converts 24dp to pixels with the screen density: at density 2.0 that is 48 px, and
        // fractional results are truncated toward zero.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        mTvMessage = new TextView(context);
        mTvMessage.setVisibility(View.GONE);
        content.addView(mTvMessage);
        setContentView(content);
    }

    /** Shows the message under the spinner; null shows none. */
    public void setMessage(@Nullable CharSequence message) {
        mTvMessage.setText(message);
        // Visibility follows only the null check, so any non-null message makes the text view
        // visible.
        mTvMessage.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }
}

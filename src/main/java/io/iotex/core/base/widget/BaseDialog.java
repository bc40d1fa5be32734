/*
 * Wraps a platform Dialog instead of extending it. The constructor sets up a title-less dialog
 * with a transparent window background and the given layout, and the methods forward to that
 * dialog. show calls the onDisplay hook after the dialog appears, giving subclasses a place to
 * refresh their content each time.
 */
package io.iotex.core.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * Holds a dialog with the given layout, which is inflated at once so that subclasses can look up
 * their views while they are built.
 */
public class BaseDialog {

    protected final Dialog mDialog;

    public BaseDialog(@NonNull Context context, @LayoutRes int layoutId) {
        mDialog = new Dialog(context);
        // requestWindowFeature has to come before setContentView, because the platform rejects
        // feature requests once content is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(layoutId);
        Window window = mDialog.getWindow();
        if (window != null) {
            // The transparent background lets the layout's own shape and margins show instead of
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public Dialog getMDialog() {
        return mDialog;
    }

    public Context getContext() {
        return mDialog.getContext();
    }

    public <T extends View> T findView(@IdRes int id) {
        // Returns null when the id is not in the inflated layout; the caller's type parameter
        // decides the cast.
        return mDialog.findViewById(id);
    }

    public void show() {
        mDialog.show();
        onDisplay();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /** Runs each time the dialog is shown. */
    protected void onDisplay() {
    }

    public void cancellableOnTouchOutside(boolean cancellable) {
        mDialog.setCanceledOnTouchOutside(cancellable);
    }
}

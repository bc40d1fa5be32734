/*
 * Butter Knife view binder for SecurityCodeActivity. The constructor looks up the three annotated
 * views by id and writes them into the activity's package-private fields. It also routes the next
 * and resend buttons to handleClick through debouncing listeners. unbind undoes each of these
 * steps. The binder keeps its own references to the two buttons, because the activity has no
 * fields for them and unbind must detach their listeners.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.widget.CountdownView;
import com.github.cirno_poi.verifyedittextlibrary.VerifyEditText;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class SecurityCodeActivity_ViewBinding implements Unbinder {
    private SecurityCodeActivity target;
    private View nextView;
    private View resendView;

    @UiThread
    public SecurityCodeActivity_ViewBinding(final SecurityCodeActivity target, View source) {
        this.target = target;

        View view;
        target.countdownView = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'countdownView'", CountdownView.class);
        target.codeView = Utils.findRequiredViewAsType(source, R.id.countdown_view, "field 'codeView'", VerifyEditText.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBar.class);
        view = Utils.findRequiredView(source, R.id.next, "method 'handleClick'");
        nextView = view;
        // Butter Knife's debouncing listener ignores further clicks from bound views until the
        // current click has been handled on the main looper, so a double tap reaches handleClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.resend, "method 'handleClick'");
        resendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SecurityCodeActivity target = this.target;
        // The binding can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.countdownView = null;
        target.codeView = null;
        target.topBar = null;

        // Listeners are removed through the binder's own view references, since the activity's
        // fields never held these buttons.
        nextView.setOnClickListener(null);
        nextView = null;
        resendView.setOnClickListener(null);
        resendView = null;
    }
}

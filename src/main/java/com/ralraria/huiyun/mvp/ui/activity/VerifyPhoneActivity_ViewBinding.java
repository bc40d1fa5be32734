/*
 * Butter Knife view binder for VerifyPhoneActivity. The constructor looks up eleven views by id
 * and writes them into the activity's package-private fields, including the three role layouts,
 * their icons, the checkbox and the two agreement links. It routes only the next button to
 * handleClick. The activity wires the role layouts and the links itself in initView, after
 * binding. unbind clears every field and the single listener it installed, and keeps the next
 * button in nextView because the activity has no field for it.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralraria.huiyun.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class VerifyPhoneActivity_ViewBinding implements Unbinder {
    private VerifyPhoneActivity target;
    private View nextView;

    @UiThread
    public VerifyPhoneActivity_ViewBinding(final VerifyPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.phoneView = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneView'", EditText.class);
        target.presidentLayout = Utils.findRequiredViewAsType(source, R.id.president, "field 'presidentLayout'", LinearLayout.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLayout'", LinearLayout.class);
        target.teacherLayout = Utils.findRequiredViewAsType(source, R.id.teacher, "field 'teacherLayout'", LinearLayout.class);
        target.presidentType = Utils.findRequiredViewAsType(source, R.id.president_type, "field 'presidentType'", ImageView.class);
        target.parentType = Utils.findRequiredViewAsType(source, R.id.parent_type, "field 'parentType'", ImageView.class);
        target.teacherType = Utils.findRequiredViewAsType(source, R.id.teacher_type, "field 'teacherType'", ImageView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
        target.textView1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'textView1'", TextView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'textView2'", TextView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBar.class);
        view = Utils.findRequiredView(source, R.id.next, "method 'handleClick'");
        nextView = view;
        // The debouncing listener ignores repeat clicks until the current one has been handled on
        // the main looper, so a double tap does not send two verify requests.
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
        VerifyPhoneActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneView = null;
        target.presidentLayout = null;
        target.parentLayout = null;
        target.teacherLayout = null;
        target.presidentType = null;
        target.parentType = null;
        target.teacherType = null;
        target.checkBox = null;
        target.textView1 = null;
        target.textView2 = null;
        target.topBar = null;

        // Only this listener was installed by the binder; the listeners the activity set on the
        // role layouts and text links are not cleared here.
        nextView.setOnClickListener(null);
        nextView = null;
    }
}

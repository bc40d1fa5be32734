/*
 * Binds UserFragment's annotated fields to views in the inflated layout and sends clicks on the
 * four rows to onLayoutClick through debouncing listeners. unbind reverses this, nulling the
 * fragment's fields and detaching the listeners, and it may run only once per binding.
 */
package com.ralraria.huiyun.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.widget.CircleImageView;

public class UserFragment_ViewBinding implements Unbinder {
    private UserFragment target;

    /**
     * These row views are kept only so unbind can remove their click listeners.
     */
    private View orderLayoutView;
    private View changePwdView;
    private View agreementView;
    /**
     * Holds the ll_export_data row, which starts the update check.
     */
    private View aboutView;

    @UiThread
    public UserFragment_ViewBinding(final UserFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the field in the message.
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'avatarView'", ImageView.class);
        target.btnExit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", Button.class);
        target.babyAvatar = Utils.findRequiredViewAsType(source, R.id.iv_baby_avatar, "field 'babyAvatar'", CircleImageView.class);
        target.teacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'teacherName'", TextView.class);
        // ll_order is both a field and a click target, so it is found once, cast for the field,
        // and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.ll_order, "field 'orderLayout' and method 'onLayoutClick'");
        target.orderLayout = Utils.castView(view, R.id.ll_order, "field 'orderLayout'", LinearLayout.class);
        orderLayoutView = view;
        // DebouncingOnClickListener drops rapid repeat taps before doClick forwards to the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLayoutClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_change_pwd, "method 'onLayoutClick'");
        changePwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLayoutClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_agreement, "method 'onLayoutClick'");
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLayoutClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_export_data, "method 'onLayoutClick'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLayoutClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.avatarView = null;
        target.btnExit = null;
        target.babyAvatar = null;
        target.teacherName = null;
        target.orderLayout = null;
        // Clearing the listeners stops the views from holding the fragment through their
        // callbacks.
        this.orderLayoutView.setOnClickListener(null);
        this.orderLayoutView = null;
        this.changePwdView.setOnClickListener(null);
        this.changePwdView = null;
        this.agreementView.setOnClickListener(null);
        this.agreementView = null;
        this.aboutView.setOnClickListener(null);
        this.aboutView = null;
    }
}

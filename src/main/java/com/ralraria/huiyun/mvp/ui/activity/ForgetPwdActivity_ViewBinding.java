/*
 * Binds the reset screen's top bar, phone, code and password inputs, countdown widget and confirm
 * button into ForgetPwdActivity's fields, and sets all six to null on unbind. Each lookup throws
 * if its id is missing or the view is not the expected class, naming the field in the message.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.widget.CountdownView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  @SuppressWarnings("all")
  private ForgetPwdActivity target;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBar.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.phoneView, "field 'phoneView'", EditText.class);
    target.codeView = Utils.findRequiredViewAsType(source, R.id.codeView, "field 'codeView'", EditText.class);
    target.pwdView = Utils.findRequiredViewAsType(source, R.id.pwdView, "field 'pwdView'", EditText.class);
    // The id must point at a CountdownView in the layout, since ForgetPwdActivity calls its start
    // method.
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'countdownView'", CountdownView.class);
    target.confirmView = Utils.findRequiredViewAsType(source, R.id.confirmView, "field 'confirmView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind throws; the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder drops its reference to the activity.
    this.target = null;

    target.topBar = null;
    target.phoneView = null;
    target.codeView = null;
    target.pwdView = null;
    target.countdownView = null;
    target.confirmView = null;
  }
}

/*
 * ButterKnife binder for LoginActivity. It fills the twelve @BindView fields and routes btnLogin,
 * verifyPhoneBtn and forgetPwd to btnClick through debouncing listeners. It keeps those three
 * views so unbind can detach their listeners as well as clear the fields.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These three references exist only so that unbind can remove the click listeners it installed.
   */
  private View loginButton;

  private View verifyPhoneButton;

  private View forgetPwdButton;

  /**
   * target is final because the anonymous listeners below capture it to call btnClick.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.phoneView, "field 'phoneView'", EditText.class);
    target.pwdView = Utils.findRequiredViewAsType(source, R.id.pwdView, "field 'pwdView'", EditText.class);
    target.presidentLayout = Utils.findRequiredViewAsType(source, R.id.presidentLayout, "field 'presidentLayout'", LinearLayout.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", LinearLayout.class);
    target.teacherLayout = Utils.findRequiredViewAsType(source, R.id.teacherLayout, "field 'teacherLayout'", LinearLayout.class);
    target.presidentType = Utils.findRequiredViewAsType(source, R.id.president_type, "field 'presidentType'", ImageView.class);
    target.parentType = Utils.findRequiredViewAsType(source, R.id.parent_type, "field 'parentType'", ImageView.class);
    target.teacherType = Utils.findRequiredViewAsType(source, R.id.teacher_type, "field 'teacherType'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'textView2'", TextView.class);
    target.tv_apply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tv_apply'", TextView.class);
    // findRequiredView skips the type check, since only a click listener is attached. The string
    // names the bound method in the error message thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'btnClick'");
    loginButton = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // re-enables them after the current one. This keeps a fast double tap from calling btnClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.verifyPhoneBtn, "method 'btnClick'");
    verifyPhoneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPwd, "method 'btnClick'");
    forgetPwdButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneView = null;
    target.pwdView = null;
    target.presidentLayout = null;
    target.parentLayout = null;
    target.teacherLayout = null;
    target.presidentType = null;
    target.parentType = null;
    target.teacherType = null;
    target.checkBox = null;
    target.textView1 = null;
    target.textView2 = null;
    target.tv_apply = null;

    // Removing the listeners drops their captured reference to the activity, which would otherwise
    // stay reachable from the views.
    loginButton.setOnClickListener(null);
    loginButton = null;
    verifyPhoneButton.setOnClickListener(null);
    verifyPhoneButton = null;
    forgetPwdButton.setOnClickListener(null);
    forgetPwdButton = null;
  }
}

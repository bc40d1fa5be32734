/*
 * ButterKnife binder that fills ChangePwdActivity's five @BindView fields from a view hierarchy
 * and clears them again. The constructor looks each one up by id, and unbind sets each back to
 * null.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralraria.huiyun.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted field name goes into that error message.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBar.class);
    target.btn_change = Utils.findRequiredViewAsType(source, R.id.btn_change, "field 'btn_change'", Button.class);
    target.edit_new_pwd = Utils.findRequiredViewAsType(source, R.id.edit_new_pwd, "field 'edit_new_pwd'", EditText.class);
    target.edit_old_pwd = Utils.findRequiredViewAsType(source, R.id.edit_old_pwd, "field 'edit_old_pwd'", EditText.class);
    target.edit_confirm_pwd = Utils.findRequiredViewAsType(source, R.id.edit_confirm_pwd, "field 'edit_confirm_pwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity target = this.target;
    // target is cleared before the fields, so the binder can be used only once and a second unbind
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.btn_change = null;
    target.edit_new_pwd = null;
    target.edit_old_pwd = null;
    target.edit_confirm_pwd = null;
  }
}

/*
 * Binds EnterActivity's next button, countdown widget, phone and code inputs and back icon from
 * its view tree into its fields, and sets them to null on unbind. Those fields stay null until
 * this constructor has run. Each lookup throws, naming the field, if the id is missing or the view
 * has another class.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.widget.CountdownView;

public class EnterActivity_ViewBinding implements Unbinder {
  @SuppressWarnings("all")
  private EnterActivity target;

  @UiThread
  public EnterActivity_ViewBinding(EnterActivity target, View source) {
    this.target = target;

    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    // Looked up as CountdownView, so tv_code in the layout must be that widget, because
    // EnterActivity calls its start method.
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", CountdownView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterActivity target = this.target;
    // Throws on a second unbind, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so the binder drops its own reference to the activity.
    this.target = null;

    target.tvNext = null;
    target.tvCode = null;
    target.etPhone = null;
    target.etCode = null;
    target.ivBack = null;
  }
}

/*
 * Connects AgreementActivity's annotated fields to views found under a given root view, and clears
 * them again. The constructor looks up each id and throws, quoting the field name, if a required
 * view is missing or has the wrong type. unbind can run only once, and afterwards all five view
 * fields on the activity are null.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralraria.huiyun.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBar.class);
    target.privacyView = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'privacyView'", TextView.class);
    // The two row fields are declared as plain View, so these lookups check only that the view
    // exists and apply no type check.
    target.mLlPrivacy = Utils.findRequiredView(source, R.id.ll_privacy, "field 'mLlPrivacy'");
    target.mLlUserProtocol = Utils.findRequiredView(source, R.id.ll_user_protocol, "field 'mLlUserProtocol'");
    target.agreementView = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'agreementView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementActivity target = this.target;
    // target is cleared on the first call, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.privacyView = null;
    target.mLlPrivacy = null;
    target.mLlUserProtocol = null;
    target.agreementView = null;
  }
}

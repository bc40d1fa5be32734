/*
 * Fills PayActivity's six bound view fields from the given root view and clears them on unbind.
 * Each lookup checks both the id and the expected class. A missing view, or one of another type,
 * therefore fails here at construction rather than showing up later as a null field when initView
 * uses it.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralraria.huiyun.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity activity;

  @UiThread
  public PayActivity_ViewBinding(PayActivity activity, View source) {
    this.activity = activity;
    activity.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBar.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    activity.monthNumView = Utils.findRequiredViewAsType(source, R.id.monthNumView, "field 'monthNumView'", TextView.class);
    activity.priceView = Utils.findRequiredViewAsType(source, R.id.priceView, "field 'priceView'", TextView.class);
    activity.payView = Utils.findRequiredViewAsType(source, R.id.payView, "field 'payView'", TextView.class);
    activity.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity activity = this.activity;
    // The activity reference is nulled on the first call, so unbind may run only once; any second
    // call throws here.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.topBar = null;
    activity.recyclerView = null;
    activity.monthNumView = null;
    activity.priceView = null;
    activity.payView = null;
    activity.bottomLayout = null;
  }
}

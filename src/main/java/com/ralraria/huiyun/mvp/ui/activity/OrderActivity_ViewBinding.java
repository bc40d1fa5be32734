/*
 * Fills OrderActivity's top bar, list and swipe-refresh fields from the given root view, and
 * clears them again on unbind. Each lookup goes by both id and expected class, so a missing view
 * or one of another type makes the constructor throw instead of leaving a null field for the
 * activity to trip over later.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralraria.huiyun.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity activity;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity activity, View source) {
    this.activity = activity;
    activity.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBar.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.freshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity activity = this.activity;
    // The reference is nulled on the first call, so unbind may run only once per binding; any
    // later call lands here and throws.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.topBar = null;
    activity.recyclerView = null;
    activity.refreshLayout = null;
  }
}

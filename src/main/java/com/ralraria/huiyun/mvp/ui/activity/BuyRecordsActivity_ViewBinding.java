/*
 * Looks up the activity's top bar and record list in an inflated view tree, assigns them straight
 * into the activity's fields, and clears them again on unbind. The constructor must run on the UI
 * thread before those fields are used, and unbind may be called only once.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.ralraria.huiyun.R;

public class BuyRecordsActivity_ViewBinding implements Unbinder {
  @SuppressWarnings("all")
  private BuyRecordsActivity target;

  @UiThread
  public BuyRecordsActivity_ViewBinding(BuyRecordsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an error naming the field if the id is absent from the view
    // tree or the view found is of another class.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyRecordsActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.recyclerView = null;
  }
}

/*
 * Assigns AttendanceForParentActivity's five annotated views from the root view and clears them on
 * unbind. Each lookup checks both presence and type and throws, naming the field, when either
 * check fails; a missing tv_month view, for example, reports field 'monthView'. unbind can be
 * called once, because target is cleared first and a second call throws.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralraria.huiyun.R;

public class AttendanceForParentActivity_ViewBinding implements Unbinder {
  private AttendanceForParentActivity target;

  @UiThread
  public AttendanceForParentActivity_ViewBinding(AttendanceForParentActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.monthView = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'monthView'", TextView.class);
    target.leftView = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'leftView'", TextView.class);
    target.nextView = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'nextView'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back_parent, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceForParentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.monthView = null;
    target.leftView = null;
    target.nextView = null;
    target.mIvBack = null;
  }
}

/*
 * Looks up the nine views of the attendance summary screen in a root view and writes them into the
 * activity's fields, then nulls those fields and its own target on unbind. Binding runs once, on
 * the UI thread, after the layout exists.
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
import com.ralraria.huiyun.widget.SportProgressView;

public class AttendanceOverViewActivity_ViewBinding implements Unbinder {
  private AttendanceOverViewActivity target;

  @UiThread
  public AttendanceOverViewActivity_ViewBinding(AttendanceOverViewActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field when the id is missing or the
    // view has another class, so a layout change breaks the screen here rather than later with a
    // null.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.back, "field 'backView'", ImageView.class);
    target.countView = Utils.findRequiredViewAsType(source, R.id.attend_class_count, "field 'countView'", TextView.class);
    target.totalView = Utils.findRequiredViewAsType(source, R.id.attend_total, "field 'totalView'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.attend_progress, "field 'progressView'", SportProgressView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.monthView = Utils.findRequiredViewAsType(source, R.id.attend_overview_month, "field 'monthView'", TextView.class);
    target.leftView = Utils.findRequiredViewAsType(source, R.id.tv_prev_month, "field 'leftView'", TextView.class);
    target.nextView = Utils.findRequiredViewAsType(source, R.id.tv_next_month, "field 'nextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceOverViewActivity target = this.target;
    // The target is copied to a local and cleared before the views are nulled, so a repeat call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.backView = null;
    target.countView = null;
    target.totalView = null;
    target.progressView = null;
    target.recyclerView = null;
    target.monthView = null;
    target.leftView = null;
    target.nextView = null;
  }
}

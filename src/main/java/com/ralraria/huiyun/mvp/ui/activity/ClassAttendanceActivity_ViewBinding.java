/*
 * Finds the title, back button, date label and list in the activity's view tree and stores them in
 * its fields, then sets all four to null on unbind so the views can be released. Each lookup
 * throws if its id is absent or the view is of another class, so the layout must contain all four.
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

public class ClassAttendanceActivity_ViewBinding implements Unbinder {
  @SuppressWarnings("all")
  private ClassAttendanceActivity target;

  @UiThread
  public ClassAttendanceActivity_ViewBinding(ClassAttendanceActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.backView, "field 'backView'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassAttendanceActivity target = this.target;
    // Guards against a second unbind; the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder itself stops holding the activity.
    this.target = null;

    target.titleView = null;
    target.backView = null;
    target.tvDate = null;
    target.recyclerView = null;
  }
}

/*
 * Fills the fragment's bound view fields from the inflated root and clears them on unbind.
 * ButterKnife's findRequiredViewAsType throws, naming the field, if an id is missing or has the
 * wrong type. unbind works once; a second call throws. Afterwards the view fields are null, which
 * is what the fragment's recyclerView != null checks see.
 */
package com.ralraria.huiyun.mvp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralraria.huiyun.R;

public class AttendanceRecordsFragment_ViewBinding implements Unbinder {
  private AttendanceRecordsFragment target;

  @UiThread
  public AttendanceRecordsFragment_ViewBinding(AttendanceRecordsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.countView = Utils.findRequiredViewAsType(source, R.id.countView, "field 'countView'", TextView.class);
    target.monthView = Utils.findRequiredViewAsType(source, R.id.monthView, "field 'monthView'", TextView.class);
    target.leftView = Utils.findRequiredViewAsType(source, R.id.left_view, "field 'leftView'", TextView.class);
    target.nextView = Utils.findRequiredViewAsType(source, R.id.right_view, "field 'nextView'", TextView.class);
    target.totalView = Utils.findRequiredViewAsType(source, R.id.totalView, "field 'totalView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceRecordsFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.countView = null;
    target.monthView = null;
    target.leftView = null;
    target.nextView = null;
    target.totalView = null;
  }
}

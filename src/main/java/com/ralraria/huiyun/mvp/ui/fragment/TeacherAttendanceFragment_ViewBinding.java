/*
 * Connects TeacherAttendanceFragment's six view fields to their ids in the inflated layout and
 * clears them on unbind, which may run only once.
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

public class TeacherAttendanceFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind so that a second call is detected.
   */
  private TeacherAttendanceFragment target;

  @UiThread
  public TeacherAttendanceFragment_ViewBinding(TeacherAttendanceFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if its id is missing or holds another view
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_root, "field 'recyclerView'", RecyclerView.class);
    target.countView = Utils.findRequiredViewAsType(source, R.id.t_attendance_count, "field 'countView'", TextView.class);
    target.monthView = Utils.findRequiredViewAsType(source, R.id.t_date, "field 'monthView'", TextView.class);
    target.leftView = Utils.findRequiredViewAsType(source, R.id.left, "field 'leftView'", TextView.class);
    // nextView is bound to id right and leftView to id left; the fragment uses them as the next
    // and previous month arrows.
    target.nextView = Utils.findRequiredViewAsType(source, R.id.right, "field 'nextView'", TextView.class);
    target.totalView = Utils.findRequiredViewAsType(source, R.id.t_a_small_count, "field 'totalView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherAttendanceFragment target = this.target;
    // A second unbind throws rather than clearing twice.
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

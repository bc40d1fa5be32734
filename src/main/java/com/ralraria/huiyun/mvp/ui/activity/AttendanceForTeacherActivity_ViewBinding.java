/*
 * Binds the teacher attendance screen's tab strip, page container and back icon into the
 * activity's fields, and nulls them again on unbind, which may be called only once.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralraria.huiyun.R;
import com.google.android.material.tabs.TabLayout;

public class AttendanceForTeacherActivity_ViewBinding implements Unbinder {
  private AttendanceForTeacherActivity target;

  @UiThread
  public AttendanceForTeacherActivity_ViewBinding(AttendanceForTeacherActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the found view is not of the
    // requested class, so a layout without any of these three ids fails here at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceForTeacherActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.backView = null;
  }
}

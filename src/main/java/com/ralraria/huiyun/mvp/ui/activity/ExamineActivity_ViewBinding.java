/*
 * Looks up the tab strip, pager, tvMulti text view and back icon, and assigns them into
 * ExamineActivity's fields; each one is set to null on unbind. If any of the four ids is missing
 * from the layout, or points at a view of another class, the constructor throws with the field
 * name in its message.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralraria.huiyun.R;

public class ExamineActivity_ViewBinding implements Unbinder {
  @SuppressWarnings("all")
  private ExamineActivity target;

  @UiThread
  public ExamineActivity_ViewBinding(ExamineActivity target, View source) {
    this.target = target;

    // Typed as the Material Components TabLayout, so the layout must use that widget for this id.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_examine, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvMulti = Utils.findRequiredViewAsType(source, R.id.tv_multi, "field 'tvMulti'", TextView.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamineActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.tvMulti = null;
    target.backView = null;
  }
}

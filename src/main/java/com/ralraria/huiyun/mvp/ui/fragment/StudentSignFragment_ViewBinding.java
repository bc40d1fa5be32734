/*
 * Connects StudentSignFragment's two grid fields to rv_sign and rv_un_sign and clears them on
 * unbind, which may run only once.
 */
package com.ralraria.huiyun.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralraria.huiyun.R;

public class StudentSignFragment_ViewBinding implements Unbinder {
  private StudentSignFragment target;

  @UiThread
  public StudentSignFragment_ViewBinding(StudentSignFragment target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is missing.
    target.signRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sign, "field 'signRecyclerView'", RecyclerView.class);
    target.unSignRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_un_sign, "field 'unSignRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentSignFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signRecyclerView = null;
    target.unSignRecyclerView = null;
  }
}

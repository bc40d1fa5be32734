/*
 * Fills ExamineFragment's one bound RecyclerView from the inflated root and clears it on unbind. A
 * missing or wrongly typed rv_examine throws at bind time. A second unbind throws because target
 * is already null.
 */
package com.ralraria.huiyun.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralraria.huiyun.R;

public class ExamineFragment_ViewBinding implements Unbinder {
  private ExamineFragment target;

  @UiThread
  public ExamineFragment_ViewBinding(ExamineFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_examine, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

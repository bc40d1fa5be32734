/*
 * Connects SingleInputFragment's view fields to the views in its inflated layout and clears them
 * again. The constructor looks up each id in source and assigns the view to the matching field.
 * unbind sets every field back to null and drops the fragment, so it can run only once.
 */
package com.ralraria.huiyun.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralraria.huiyun.R;

public class SingleInputFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private SingleInputFragment target;

  /**
   * Each lookup fails with an error naming the field if the id is missing or holds another view
   * type, so the layout must contain all eleven views.
   */
  @UiThread
  public SingleInputFragment_ViewBinding(SingleInputFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_parent_info, "field 'recyclerView'", RecyclerView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etClass = Utils.findRequiredViewAsType(source, R.id.et_class, "field 'etClass'", TextView.class);
    target.etBirthDay = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'etBirthDay'", TextView.class);
    target.btnInput = Utils.findRequiredViewAsType(source, R.id.btn_input, "field 'btnInput'", Button.class);
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemale'", RadioButton.class);
    // etSchoolId is bound to et_student_id; the fragment hides its enclosing row later in
    // initView.
    target.etSchoolId = Utils.findRequiredViewAsType(source, R.id.et_student_id, "field 'etSchoolId'", EditText.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'radioGroup'", RadioGroup.class);
    target.schoolIdLayout = Utils.findRequiredViewAsType(source, R.id.layout_student_id, "field 'schoolIdLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleInputFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etName = null;
    target.etClass = null;
    target.etBirthDay = null;
    target.btnInput = null;
    target.rbMale = null;
    target.rbFemale = null;
    target.etSchoolId = null;
    target.tvSchoolName = null;
    target.radioGroup = null;
    target.schoolIdLayout = null;
  }
}

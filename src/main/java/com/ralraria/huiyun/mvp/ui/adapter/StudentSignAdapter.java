/*
 * Shows signed-in students as a plain list. Each CheckedListDTO row sets only its name in the
 * item_student_signed layout, with no clicks or other state.
 */
package com.ralraria.huiyun.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.mvp.model.bean.StudentSignBean;

public class StudentSignAdapter extends BaseQuickAdapter<StudentSignBean.CheckedListDTO, BaseViewHolder> {
  public StudentSignAdapter() {
    super(R.layout.item_student_signed);
  }

  @Override
  protected void convert(BaseViewHolder holder, StudentSignBean.CheckedListDTO checked) {
    holder.setText(R.id.item_student_name, checked.getName());
  }
}

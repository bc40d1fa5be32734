package com.ralraria.huiyun.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralraria.huiyun.mvp.model.bean.StudentSignBean;

/**
 * One name per CheckedListDTO, with a different row layout from StudentUnSignAdapter.
 */
public class StudentSignAdapter extends BaseQuickAdapter<StudentSignBean.CheckedListDTO, BaseViewHolder> {
  public StudentSignAdapter() {
    super(2131493075);
  }

  @Override
  protected void convert(BaseViewHolder holder, StudentSignBean.CheckedListDTO checked) {
    holder.setText(2131296721, checked.getName());
  }
}

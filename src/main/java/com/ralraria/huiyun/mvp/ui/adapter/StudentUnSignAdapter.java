package com.ralraria.huiyun.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralraria.huiyun.mvp.model.bean.StudentSignBean;

/**
 * One name per CheckedListDTO, with a different row layout from StudentSignAdapter.
 */
public class StudentUnSignAdapter extends BaseQuickAdapter<StudentSignBean.CheckedListDTO, BaseViewHolder> {
  public StudentUnSignAdapter() {
    super(2131493074);
  }

  @Override
  protected void convert(BaseViewHolder holder, StudentSignBean.CheckedListDTO checked) {
    holder.setText(2131296721, checked.getName());
  }
}

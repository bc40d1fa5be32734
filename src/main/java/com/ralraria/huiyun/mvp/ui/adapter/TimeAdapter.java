/*
 * Lists time slots, one row per TimesBean, showing its start and end joined by "--": a start of
 * 8:00 and an end of 9:00 read "8:00--9:00".
 */
package com.ralraria.huiyun.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.mvp.model.bean.TimeBean;

public class TimeAdapter extends BaseQuickAdapter<TimeBean.TimesBean, BaseViewHolder> {
  public TimeAdapter() {
    super(R.layout.item_duration_time);
  }

  @Override
  protected void convert(BaseViewHolder holder, TimeBean.TimesBean item) {
    holder.setText(R.id.item_duration_time, item.getStartTime() + "--" + item.getEndTime());
  }
}

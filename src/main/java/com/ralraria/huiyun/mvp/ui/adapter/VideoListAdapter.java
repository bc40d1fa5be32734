package com.ralraria.huiyun.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralraria.huiyun.mvp.model.bean.VideoListBean;

public class VideoListAdapter extends BaseQuickAdapter<VideoListBean, BaseViewHolder> {
  public VideoListAdapter() {
    super(2131493083);
  }

  @Override
  protected void convert(BaseViewHolder holder, VideoListBean bean) {
    // Each row shows only the channel name.
    holder.setText(2131296727, bean.getChannelName());
  }
}

package com.ralraria.huiyun.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralraria.huiyun.mvp.model.bean.VideoListBean;

public class VideoListAdapter extends BaseQuickAdapter<VideoListBean, BaseViewHolder> {
  public VideoListAdapter() {
    super(2131493083);
  }

  @Override
  protected void t(BaseViewHolder holder, VideoListBean bean) {
    // Each row shows only the channel name.
    holder.k(2131296727, bean.getChannelName());
  }
}

/*
 * Lists video channels, one row per VideoListBean, showing only its channel name in the
 * item_video_title layout, with no click handling.
 */
package com.ralraria.huiyun.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.mvp.model.bean.VideoListBean;

public class VideoListAdapter extends BaseQuickAdapter<VideoListBean, BaseViewHolder> {
  public VideoListAdapter() {
    super(R.layout.item_video_title);
  }

  @Override
  protected void convert(BaseViewHolder holder, VideoListBean bean) {
    holder.setText(R.id.item_video_title, bean.getChannelName());
  }
}

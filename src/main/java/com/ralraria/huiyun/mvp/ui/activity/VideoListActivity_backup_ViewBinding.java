/*
 * Fills five bound view fields of VideoListActivity_backup from a root view and clears them on
 * unbind. coverView is looked up as a plain View, so only its presence is checked. The other four
 * lookups are also checked against their expected class. The field barView is bound to the view
 * whose id is topBar.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralraria.huiyun.R;

public class VideoListActivity_backup_ViewBinding implements Unbinder {
  private VideoListActivity_backup activity;

  @UiThread
  public VideoListActivity_backup_ViewBinding(VideoListActivity_backup activity, View source) {
    this.activity = activity;
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.videoRecyclerView, "field 'recyclerView'", RecyclerView.class);
    activity.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    activity.backView = Utils.findRequiredViewAsType(source, R.id.backView, "field 'backView'", ImageView.class);
    activity.coverView = Utils.findRequiredView(source, R.id.coverView, "field 'coverView'");
    activity.barView = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'barView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListActivity_backup activity = this.activity;
    // The reference is nulled on the first call, so any second unbind throws here.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.recyclerView = null;
    activity.titleView = null;
    activity.backView = null;
    activity.coverView = null;
    activity.barView = null;
  }
}

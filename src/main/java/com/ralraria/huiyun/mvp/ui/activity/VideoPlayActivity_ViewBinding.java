/*
 * Connects VideoPlayActivity's view fields to the views in its layout. The constructor finds each
 * view by id in the source view, checks its type and stores it in the matching field; a missing or
 * wrongly typed view makes the lookup throw, with the field name in the message. unbind nulls
 * every field and the stored target, so a second call throws.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.widget.NoScrollViewPager;
import com.joketng.timelinestepview.view.TimeLineStepView;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  /**
   * Must run on the UI thread; each required lookup fails at once rather than leaving a field
   * null.
   */
  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerLayout'", DrawerLayout.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", LinearLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_page_container, "field 'frameLayout'", FrameLayout.class);
    target.changeView = Utils.findRequiredViewAsType(source, R.id.change_btn, "field 'changeView'", ImageView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.stepView, "field 'stepView'", TimeLineStepView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", TextView.class);
    target.showView = Utils.findRequiredViewAsType(source, R.id.show_btn, "field 'showView'", ImageView.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backView'", ImageView.class);
    target.changeLayout = Utils.findRequiredViewAsType(source, R.id.last_layout, "field 'changeLayout'", CardView.class);
    target.durationText = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'durationText'", TextView.class);
    target.tipImage = Utils.findRequiredViewAsType(source, R.id.tv_tip_image, "field 'tipImage'", ImageView.class);
    target.openView = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'openView'", TextView.class);
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tip_layout, "field 'tipLayout'", LinearLayout.class);
  }

  /**
   * Drops the target first, then clears each field, so view references are released and a repeated
   * unbind is reported.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.drawerLayout = null;
    target.left = null;
    target.frameLayout = null;
    target.changeView = null;
    target.stepView = null;
    target.textView = null;
    target.showView = null;
    target.backView = null;
    target.changeLayout = null;
    target.durationText = null;
    target.tipImage = null;
    target.openView = null;
    target.tipLayout = null;
  }
}

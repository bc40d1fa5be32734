/*
 * Connects WebActivity's top bar and web view fields to their layout views by id. A missing or
 * wrongly typed view makes the lookup throw. unbind clears both fields and the target, and throws
 * if called again.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralraria.huiyun.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  /**
   * Runs on the UI thread and binds both views before initViews uses them.
   */
  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  /**
   * Clearing the target first makes a repeated unbind throw instead of doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.webView = null;
  }
}

/*
 * Shows one of two fixed web pages, chosen by the integer "type" intent extra: 1 shows the privacy
 * policy and 2 the user agreement, each with a matching top bar title. Any other value leaves the
 * page blank and untitled. It has no presenter, and the top bar back button finishes the activity.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;
import com.qmuiteam.qmui.widget.QMUITopBar;

import app.base.BasePresenter;

public class WebActivity extends BaseActivityBackup {

    @BindView(R.id.top_bar)
    QMUITopBar topBar;

    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Read in initViews; stays -1 when the extra is missing.
     */
    private int type = -1;

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onEmpty() {

    }

    /**
     * No presenter is needed, so none is created.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();
        type = getIntent().getIntExtra("type", -1);
        topBar.addLeftImageButton(R.mipmap.icon_back_btn, R.id.btn_back)
            .setOnClickListener(this::onBackClick);

        if (type == 1) {
            webView.loadUrl("http://app.api.sample.example/sample/user/agreement");
            topBar.setTitle("隐私政策");
        }

        if (type == 2) {
            topBar.setTitle("用户协议");
            webView.loadUrl("http://app.api.sample.example/sample/user/contarct");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }
}

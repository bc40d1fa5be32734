/*
 * Shows the app agreement screen: a top bar plus two tappable rows, each of which opens an in-app
 * browser page. initView sets the title, adds a back button that finishes the activity, and
 * attaches static handlers to the privacy row and the user-protocol row. No presenter is created,
 * so the screen loads no data of its own.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;
import com.ralraria.huiyun.refactor.pages.activities.other.BrowserActivity;
import com.qmuiteam.qmui.widget.QMUITopBar;

import app.base.BasePresenter;

public class AgreementActivity extends BaseActivityBackup {


    @BindView(R.id.topbar)
    QMUITopBar topBar;
    @BindView(R.id.tv_privacy)
    TextView privacyView;
    @BindView(R.id.ll_privacy)
    View mLlPrivacy;
    @BindView(R.id.ll_user_protocol)
    View mLlUserProtocol;
    @BindView(R.id.tv_agreement)
    TextView agreementView;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("APP协议");
        // The back button is added to the top bar at runtime with its own id, so its listener is
        // attached here rather than through a bound field.
        topBar.addLeftImageButton(R.drawable.xml_back, R.id.top_bar_left_image).setOnClickListener(v -> onBackClick(v));
        // Static method references work here because both handlers ignore the clicked view and
        // need no activity instance; each passes only a fixed page address to BrowserActivity.
        mLlPrivacy.setOnClickListener(AgreementActivity::openPolicy);
        mLlUserProtocol.setOnClickListener(AgreementActivity::openAgreement);
    }

    private void onBackClick(View v) {
        finish();
    }

    private static void openAgreement(View view) {
        BrowserActivity.Companion.launch("http://www.vendor.example/app/agreement.html");
    }

    private static void openPolicy(View view) {
        BrowserActivity.Companion.launch("http://www.vendor.example/app/policy.html");
    }

}

/*
 * Runs a phone-and-code check step. Requesting a code starts a countdown on the send button.
 * Submitting passes the phone and code to VerifyCodePresenter.verifyCode. On success the presenter
 * calls onRefresh, which opens ApplyActivity with the phone number. The phone field is read again
 * at that moment, so its current text is what gets forwarded. The other view callbacks implemented
 * here do nothing.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;
import com.ralraria.huiyun.widget.CountdownView;

import app.presenter.VerifyCodePresenter;
import app.school.view.ListLoadingView;

import util.PhoneValidator;

public class EnterActivity extends BaseActivityBackup<VerifyCodePresenter> implements ListLoadingView {




    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    CountdownView tvCode;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    protected VerifyCodePresenter createPresenter() {
        return new VerifyCodePresenter();
    }

    @Override
    public void showListEmpty() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enter;
    }

    @Override
    protected void initView() {
        super.initView();

        ivBack.setOnClickListener(this::onBackClicked);
        tvNext.setOnClickListener(this::onNextClicked);
        tvCode.setOnClickListener(this::onSendCodeClicked);

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideLoading() {

    }

    // Called once the verification code is accepted
    @Override
    public void onRefresh() {
        Intent intent = new Intent(this, ApplyActivity.class);
        // Passed under the key "phone", which the receiving screen has to read with that same key.
        intent.putExtra("phone", etPhone.getText().toString());
        startActivity(intent);
    }

    @Override
    public void hideProgress() {

    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Checks only that both fields are non-empty, phone first, and stops at the first empty one
     * with a toast. The presenter receives the raw text of both fields.
     */
    private void onNextClicked(View view) {
        if (etPhone.getText().toString().isEmpty()) {
            showToast("请填写手机号");
            return;
        }
        if (etCode.getText().toString().isEmpty()) {
            showToast("请填写验证码");
            return;
        }
        presenter.verifyCode(etPhone.getText().toString(), etCode.getText().toString());
    }

    /**
     * Has three outcomes. Empty input gets a toast. A number that PhoneValidator accepts sends a
     * code and starts the countdown. Anything else gets a different toast.
     */
    private void onSendCodeClicked(View view) {
        if (etPhone.getText().toString().isEmpty()) {
            showToast("请输入手机号");
        }else if (PhoneValidator.isValidPhone(etPhone.getText())){
            LogUtils.i("发送验证码");
            // The countdown starts right after the request is sent, without waiting for the
            // request's result.
            presenter.sendVerifyCode(etPhone.getText().toString());
            tvCode.start();
        }else {
           showToast( "请输入正确的手机号");

        }
    }
}

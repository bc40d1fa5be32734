/*
 * Password reset flow. The user enters a phone number and taps the countdown view, which calls
 * ForgetPasswordPresenter.sendCode and starts the countdown. Confirming validates the inputs and
 * calls resetPassword. Success comes back through showEmpty, which shows a toast and closes the
 * screen.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;
import com.ralraria.huiyun.widget.CountdownView;
import com.qmuiteam.qmui.widget.QMUITopBar;

import app.presenter.ForgetPasswordPresenter;
import app.school.view.LoadingView;

import util.PhoneValidator;

public class ForgetPwdActivity extends BaseActivityBackup<ForgetPasswordPresenter> implements LoadingView {


    @BindView(R.id.top_bar)
    QMUITopBar topBar;
    @BindView(R.id.phoneView)
    EditText phoneView;
    @BindView(R.id.codeView)
    EditText codeView;
    @BindView(R.id.pwdView)
    EditText pwdView;
    @BindView(R.id.countdownView)
    CountdownView countdownView;
    @BindView(R.id.confirmView)
    TextView confirmView;

    @Override
    protected ForgetPasswordPresenter createPresenter() {
        return new ForgetPasswordPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
        super.initView();

        topBar.setTitle("找回密码");
        // Adds a left button that uses the launcher icon and the btn_left id; clicking it finishes
        // the activity.
        topBar.addLeftImageButton(R.mipmap.ic_launcher, R.id.btn_left).setOnClickListener(this::onBackClicked);
        countdownView.setOnClickListener(this::onSendCodeClicked);
        confirmView.setOnClickListener(this::onConfirmClicked);



    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void hideLoading() {

    }

    // Called once the password has been reset
    @Override
    public void showEmpty() {
        showToast("找回密码成功");
        finish();
    }


    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Has three outcomes. An empty number gets a toast. A number PhoneValidator accepts triggers
     * sendCode and starts the countdown. Anything else gets a different toast.
     */
    private void onSendCodeClicked(View view) {
        if (phoneView.getText().toString().isEmpty()) {
            showToast("请输入手机号");
        }else if (PhoneValidator.isValidPhone(phoneView.getText())){
            LogUtils.i("发送验证码");
            presenter.sendCode(phoneView.getText().toString());
            countdownView.start();
        }else {
            showToast( "请输入正确的手机号");

        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: phone non-empty, code
     * non-empty, password at least 6 characters, then phone format. For example, the password
     * "abc12" has 5 characters and stops at the length check even if the phone is malformed.
     */
    private void onConfirmClicked(View view) {
        if (phoneView.getText().toString().isEmpty()) {
            showToast("请填写手机号");
            return;
        }
        if (codeView.getText().toString().isEmpty()) {
            showToast("请填写验证码");
            return;
        }
        if (pwdView.getText().toString().length()<6) {
            showToast("密码不可小于6位");
            return;
        }
        if (pwdView.getText().toString().isEmpty()){
            showToast("请填写密码");
            return;
        }
        // Format is checked last, so an empty code or a short password is reported before a
        // malformed phone number.
        if (!PhoneValidator.isValidPhone(phoneView.getText())) {
            showToast("请输入正确的手机号");
            return;
        }
        // Arguments go in the order phone, password, code, which differs from the order of the
        // fields on screen.
        presenter.resetPassword(phoneView.getText().toString(), pwdView.getText().toString(), codeView.getText().toString());
    }
}

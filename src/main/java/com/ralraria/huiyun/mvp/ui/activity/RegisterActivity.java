/*
 * Final registration step. It takes the role type and phone number from the launching intent,
 * collects a password and checks that it has 6 to 18 characters. It then passes the phone,
 * password and role to the presenter. On success every other activity is closed and the login
 * screen opens. The remaining RegisterView callbacks are empty.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;
import com.qmuiteam.qmui.widget.QMUITopBar;

import manager.ActivityStack;

import presenter.RegisterPresenter;

import view.RegisterView;

public class RegisterActivity extends BaseActivityBackup<RegisterPresenter> implements RegisterView {

    @BindView(R.id.registerBtn)
    Button registerBtn;

    // 密码输入View
    @BindView(R.id.pwdView)
    EditText pwdView;

    @BindView(R.id.topBar)
    QMUITopBar topBar;

    /**
     * 注册的用户角色
     */
    private int type = -1;

    /**
     * 注册用户的手机号
     */
    private String phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_backup;
    }

    @Override
    protected void initView() {
        super.initView();
        // 左侧返回按钮
        topBar.addLeftImageButton(R.image.ic_back, R.id.topbar_left_container).setOnClickListener(this::onBackClick);

        // 取出传入参数的数据
        Intent intent = getIntent();
        // Without extras, type stays -1 and phone is null; both are passed to register as they
        // are.
        type = intent.getIntExtra("type", -1);
        phone = intent.getStringExtra("phone");

        // 提交注册信息
        registerBtn.setOnClickListener(this::onRegisterClick);
    }

    private void onRegisterClick(View view) {
        submitRegister();
    }

    public void submitRegister() {
        if (pwdView.getText().toString().isEmpty()) {
            showMessage("请输入密码");
            return;
        }
        // The single | evaluates both sides, which gives the same result as || here. Passwords of
        // 6 to 18 characters, inclusive, pass; for example, 17 characters is accepted.
        if (pwdView.getText().toString().length() < 6 | pwdView.getText().toString().length() > 18) {
            showMessage("请输入6到18位的密码");
            return;
        }

        // 请求注册
        mPresenter.register(phone, pwdView.getText().toString(), type);
    }


    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onRegisterSuccess() {
        // This activity is kept by finishAllExcept and is not finished here, so it stays below
        // LoginActivity.
        ActivityStack.getInstance().finishAllExcept(this.getClass());
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * These callbacks are empty, so their outcomes show nothing on this screen.
     */
    @Override
    public void onCardMatched() {

    }

    @Override
    public void onRegisterFailed() {

    }

    @Override
    public void onSendCodeFailed() {

    }

    @Override
    public void onStudentConfirmed() {

    }

    @Override
    public void onSendCodeSuccess() {

    }

    @Override
    public void onRequestFailed() {

    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }
}

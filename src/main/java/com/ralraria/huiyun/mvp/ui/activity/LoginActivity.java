/*
 * Sign-in screen that collects a phone number, a password and one of three roles. It validates
 * them locally, then asks the presenter to log in. The presenter can read the input back through
 * the LoginView getters. The three role rows share one listener that highlights one icon and sets
 * the selected role to 3, 4 or 5. The phone and role saved by the last successful login prefill
 * the form on start, and success saves them again and opens HomeActivity. Other links open phone
 * verification, password reset, two web pages and the apply screen.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;
import com.ralraria.huiyun.mvp.model.bean.User;
import com.ralraria.huiyun.refactor.pages.activities.HomeActivity;

import presenter.LoginPresenter;

import log.Logger;

import view.LoginView;

public class LoginActivity extends BaseActivityBackup<LoginPresenter> implements LoginView {

    @BindView(R.id.phoneView)
    EditText phoneView;

    @BindView(R.id.pwdView)
    EditText pwdView;

    @BindView(R.id.presidentLayout)
    LinearLayout presidentLayout;

    @BindView(R.id.parentLayout)
    LinearLayout parentLayout;

    @BindView(R.id.teacherLayout)
    LinearLayout teacherLayout;

    @BindView(R.id.president_type)
    ImageView presidentType;

    @BindView(R.id.parent_type)
    ImageView parentType;

    @BindView(R.id.teacher_type)
    ImageView teacherType;

    @BindView(R.id.checkbox)
    CheckBox checkBox;

    @BindView(R.id.text1)
    TextView textView1;

    @BindView(R.id.text2)
    TextView textView2;

    @BindView(R.id.tv_apply) // 申请登录
    TextView tv_apply;

    /**
     * 记录所选角色
     */
    private int selectedRole = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * The binding class sends clicks from all three ids here. The login branch only validates and
     * calls the presenter, while the other two branches set an intent that is started at the end.
     */
    @OnClick({R.id.btnLogin, R.id.verifyPhoneBtn, R.id.forgetPwd})
    public void btnClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btnLogin:
                // Each else-if runs only when every earlier check passed, so only the first
                // problem is reported. For example, a 10-digit phone gives "请输入正确的手机号" even when
                // the password is empty. The phone check covers length only, not whether the
                // characters are digits.
                String errMsg = null;
                if (getPhone().isEmpty()) {
                    errMsg = "请输入手机号";
                } else if (getPhone().length() != 11) {
                    errMsg = "请输入正确的手机号";
                } else if (getPassword().isEmpty()) {
                    errMsg = "请输入密码";
                } else if (getPassword().length() < 6 | getPassword().length() > 16) {
                    errMsg = "请输入正确格式的密码";
                } else if (getType() == -1) {
                    errMsg = "请选择登录身份";
                } else if (!checkBox.isChecked()) {
                    errMsg = "请阅读隐私政策与服务协议";
                }

                if (errMsg != null) {
                    showMessage(errMsg);
                    return;
                }

                // No arguments are passed; the phone, password and role are available to the
                // presenter through getPhone, getPassword and getType below.
                mPresenter.login();
                break;

            case R.id.verifyPhoneBtn:
                intent = new Intent(this, VerifyPhoneActivity.class);
                break;

            case R.id.forgetPwd:
                intent = new Intent(this, ForgetPwdActivity.class);
                break;
        }

        // intent stays null on the login branch, so nothing is started there.
        if (intent != null) startActivity(intent);
    }

    private void openPrivacyPage(View view) {
        Intent intent = new Intent(this, WebActivity.class);
        // The type extra tells WebActivity which page to load: 1 here for privacy, 2 below for the
        // agreement.
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    private void openAgreementPage(View view) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    private void onApplyClick(View view) { // 申请登录
        startActivity(new Intent(this, EnterActivity.class));
    }

    @Override
    protected void initView() {
        super.initView();

        // A single listener instance serves all three role rows and tells them apart by view id.
        RoleSelectListener listener = new RoleSelectListener();

        parentLayout.setOnClickListener(listener);
        presidentLayout.setOnClickListener(listener);
        teacherLayout.setOnClickListener(listener);
        textView1.setOnClickListener(this::openPrivacyPage);
        textView2.setOnClickListener(this::openAgreementPage);
        tv_apply.setOnClickListener(this::onApplyClick); // 申请登录

        // 获取上次保存的登录手机号，填入手机号输入框中
        String phoneNumber = SPUtils.getInstance().getString("sp_key_phone");
        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            phoneView.setText(phoneNumber);
        }
        // 获取上次保存的登录角色，并使身份选择中，选择相应的身份
        // Kept as a string, as the current login and the request interceptor read it.
        String savedRole = SPUtils.getInstance().getString("sp_key_role");
        // An empty stored value means no role was saved and maps to -1. Any other value goes
        // through parseInt, which throws on text that is not a number. For example, "4" leads to
        // presidentLayout.performClick().
        int role = savedRole.isEmpty() ? -1 : Integer.parseInt(savedRole);
        if (role != -1) {
            // performClick only works because the role listeners were attached above, so this
            // block must stay after those setOnClickListener calls. Values other than 3, 4 or 5
            // leave no role selected.
            switch (role) {
                case 3:
                    parentLayout.performClick();
                    break;
                case 4:
                    presidentLayout.performClick();
                    break;
                case 5:
                    teacherLayout.performClick();
                    break;
            }
        }

        // 默认勾选协议
        checkBox.setChecked(true);
    }

    @Override
    public String getPhone() {
        return phoneView.getText().toString();
    }

    @Override
    public String getPassword() {
        return pwdView.getText().toString();
    }

    /**
     * Returns -1 until a role row has been clicked, and otherwise 3 (parent), 4 (president) or 5
     * (teacher), as set by RoleSelectListener.
     */
    @Override
    public int getType() {
        return selectedRole;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Only logs the failure; no message is shown on screen.
     */
    @Override
    public void onRequestFailed() {
        Logger.tag("LoginActivity").log("网络请求失败");
    }

    @Override
    public void onLoginSuccess(User user) {
        Logger.tag("LoginActivity").log("LoginView.login");

        // 记录本次的 手机号码 和 登录角色
        SPUtils.getInstance().put("sp_key_phone", getPhone());
        // Validation in btnClick rejects -1, so the role stored here is 3, 4 or 5, which is the
        // value initView parses back on the next launch.
        SPUtils.getInstance().put("sp_key_role", String.valueOf(getType()));

        // 跳转到 HomeActivity
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("isFromLogin", true);
        startActivity(intent);

        // 关闭LoginActivity
        finish();
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    /**
     * Each branch selects exactly one icon and clears the other two, so the highlight and
     * selectedRole always agree. The id-to-number mapping must match the switch in initView.
     */
    private class RoleSelectListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.parentLayout:
                    presidentType.setSelected(false);
                    parentType.setSelected(true);
                    teacherType.setSelected(false);
                    selectedRole = 3;
                    break;
                case R.id.presidentLayout:
                    presidentType.setSelected(true);
                    parentType.setSelected(false);
                    teacherType.setSelected(false);
                    selectedRole = 4;
                    break;

                case R.id.teacherLayout:
                    presidentType.setSelected(false);
                    parentType.setSelected(false);
                    teacherType.setSelected(true);
                    selectedRole = 5;
                    break;
            }
        }
    }
}

/*
 * Lets a signed-in user change their password. The three fields are checked on the UI thread, and
 * only then are the old and new passwords handed to the presenter. The presenter reports back
 * through the ChangePwdView callbacks. On success the stored login is cleared, every other
 * activity is closed and the login screen opens, so the user must sign in again with the new
 * password.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;
import com.ralraria.huiyun.common.UserManager;
import com.qmuiteam.qmui.widget.QMUITopBar;

import manager.ActivityStack;

import presenter.ChangePwdPresenter;

import view.ChangePwdView;

public class ChangePwdActivity extends BaseActivityBackup<ChangePwdPresenter> implements ChangePwdView {

    @BindView(R.id.topBar)
    QMUITopBar topBar;

    @BindView(R.id.btn_change)
    Button btn_change;

    @BindView(R.id.edit_new_pwd)
    EditText edit_new_pwd;

    @BindView(R.id.edit_old_pwd)
    EditText edit_old_pwd;

    @BindView(R.id.edit_confirm_pwd)
    EditText edit_confirm_pwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("修改密码");
        // 左侧返回按钮
        topBar.addLeftImageButton(R.image.ic_back, R.id.topbar_left_container).setOnClickListener(this::onBackClick);
        btn_change.setOnClickListener(this::onConfirmClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The checks run in a fixed order and the first one that fails shows its message and returns,
     * so at most one message appears per tap. For example, an empty old password is reported even
     * when the new fields also disagree.
     */
    private void onConfirmClick(View view) {
        // 检查原密码 输入情况
        if (edit_old_pwd.getText().toString().isEmpty()) { // 原密码输入为空
            showMessage("请输入原密码");
            return;
        }

        // 检查新密码输入 情况
        if (edit_new_pwd.getText().toString().isEmpty() || edit_confirm_pwd.getText().toString().isEmpty()) {
            showMessage("请输入密码");
            return;
        }

        // 检查新密码和确认密码是否一致
        if (!edit_confirm_pwd.getText().toString().equals(edit_new_pwd.getText().toString())) {
            showMessage("请输入相同的密码");
            return;
        }

        // 检查新密码输入长度是否符合
        if (edit_new_pwd.getText().length() < 6 || edit_new_pwd.getText().length() > 16) {
            showMessage("密码长度限制为6-16位");
            return;
        }

        // 可以进行修改
        mPresenter.changePassword(edit_old_pwd.getText().toString(), edit_new_pwd.getText().toString());
    }

    @Override
    public void onChangeSuccess() {
        // 修改成功
        showMessage("修改成功");

        // 清空登录信息
        UserManager.getInstance().clearLoginInfo(this);

        // 清空Activity 栈中的所有Activity
        ActivityStack.getInstance().finishAllExcept(this.getClass());

        // 跳转到登录界面
        startActivity(new Intent(this, LoginActivity.class));

        // finishAllExcept keeps this activity alive so it can still start LoginActivity, and this
        // call then closes it, leaving only the login screen.
        finish();
    }

    @Override
    public void onChangeFailed() {
        showMessage("修改失败");
    }

    /**
     * Left empty, so a failed request shows nothing to the user.
     */
    @Override
    public void onRequestFailed() {

    }

    @Override
    protected ChangePwdPresenter createPresenter() {
        return new ChangePwdPresenter();
    }
}

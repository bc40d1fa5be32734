/*
 * First step of phone verification. The user enters a phone number, picks one of three roles and
 * ticks the agreement checkbox. handleClick checks these in a fixed order before asking the
 * presenter to verify. RoleSelectListener stores the chosen role in userType and updates the
 * selected state of the three role icons to match. openSecurityCode passes the phone and role on
 * to SecurityCodeActivity under the keys "phone" and "type".
 */
package com.ralraria.huiyun.mvp.ui.activity;

import util.PhoneValidator;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;
import com.qmuiteam.qmui.widget.QMUITopBar;

import contract.VerifyPhoneView;
import presenters.VerifyPhonePresenter;

public class VerifyPhoneActivity extends BaseActivityBackup<VerifyPhonePresenter> implements VerifyPhoneView {

    @BindView(R.id.top_bar)
    QMUITopBar topBar;
    @BindView(R.id.phone)
    EditText phoneView;
    @BindView(R.id.president)
    LinearLayout presidentLayout;
    @BindView(R.id.parent)
    LinearLayout parentLayout;
    @BindView(R.id.teacher)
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
    /**
     * Stays -1 until a role layout is tapped; handleClick refuses to continue while it is -1.
     */
    private int userType = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_phone;
    }

    @Override
    protected VerifyPhonePresenter createPresenter() {
        return new VerifyPhonePresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.addLeftImageButton(R.image.ic_back, R.id.back).setOnClickListener(this::onBackClick);
        // One listener instance serves all three role layouts and tells them apart by view id.
        final RoleSelectListener roleSelectListener = new RoleSelectListener();
        parentLayout.setOnClickListener(roleSelectListener);
        presidentLayout.setOnClickListener(roleSelectListener);
        teacherLayout.setOnClickListener(roleSelectListener);
        textView1.setOnClickListener(this::openUserAgreement);
        textView2.setOnClickListener(this::openPrivacyPolicy);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * WebActivity type 2 is the same code the splash dialog uses for its first agreement link.
     */
    private void openUserAgreement(final View v) {
        final Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    /**
     * WebActivity type 1 matches the splash dialog's second link.
     */
    private void openPrivacyPolicy(final View v) {
        final Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    // 身份选择：家长 3，园长 4，老师 5
    private class RoleSelectListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            // Each branch selects exactly one icon and clears the other two, so the highlighted
            // icon always matches userType; a click from any other id changes nothing.
            switch (v.getId()) {
                case R.id.parent:
                    presidentType.setSelected(false);
                    parentType.setSelected(true);
                    teacherType.setSelected(false);
                    userType = 3;
                    break;
                case R.id.president:
                    presidentType.setSelected(true);
                    parentType.setSelected(false);
                    teacherType.setSelected(false);
                    userType = 4;
                    break;
                case R.id.teacher:
                    presidentType.setSelected(false);
                    parentType.setSelected(false);
                    teacherType.setSelected(true);
                    userType = 5;
                    break;
            }
        }
    }

    /**
     * The field is read on every call rather than cached, so each caller gets whatever the field
     * holds at that moment.
     */
    public String getPhoneNumber() {
        return phoneView.getText().toString();
    }

    @Override
    public void openSecurityCode() {
        Intent intent = new Intent(this, SecurityCodeActivity.class);
        intent.putExtra("phone", getPhoneNumber());
        // The role is forwarded unchanged; SecurityCodeActivity reads it with -1 as its default.
        intent.putExtra("type", userType);
        startActivity(intent);
    }

    @Override
    public void onVerifyFailed() {

    }

    @Override
    public void onLoadingDismissed() {

    }

    @OnClick({R.id.next})
    public void handleClick(final View v) {
        // The checks run in order and only the first failure is shown; for example, an empty phone
        // with no role picked shows only the phone prompt.
        String msg = null;
        if (getPhoneNumber().isEmpty()) {
            msg = "请输入手机号";
        } else if (!PhoneValidator.isValidPhone(getPhoneNumber())) {
            msg = "请输入正确的手机号";
        } else if (userType == -1) {
            msg = "请选择身份";
        } else if (!checkBox.isChecked()) {
            msg = "请阅读隐私政策与服务协议";
        }
        if (msg != null) {
            showToast(msg);
            return;
        }
        // Reached only when the phone is non-empty and passes PhoneValidator, a role is picked and
        // the checkbox is ticked.
        presenter.verifyPhone(getPhoneNumber(), userType);
    }
}

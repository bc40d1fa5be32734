/*
 * Second step of phone verification: it takes the phone number and an int type from the launching
 * intent, asks the presenter to send a code as soon as the screen opens, and collects the code in
 * a VerifyEditText. The countdown widget controls resending: while it runs, a resend tap only
 * shows a toast; otherwise the tap restarts it and sends again. openRegisterPage passes the same
 * phone and type on to RegisterActivity.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;
import com.ralraria.huiyun.widget.CountdownView;
import com.github.cirno_poi.verifyedittextlibrary.VerifyEditText;
import com.qmuiteam.qmui.widget.QMUITopBar;

import contract.SecurityCodeView;
import presenters.SecurityCodePresenter;

public class SecurityCodeActivity extends BaseActivityBackup<SecurityCodePresenter> implements SecurityCodeView {

    @BindView(R.id.top_bar)
    QMUITopBar topBar;
    @BindView(R.id.count_down)
    CountdownView countdownView;
    @BindView(R.id.countdown_view)
    VerifyEditText codeView;
    /**
     * Comes from the intent's "type" extra, or -1 when that extra is missing; this class only
     * forwards it to RegisterActivity.
     */
    private int type;
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_security_code;
    }

    @Override
    protected SecurityCodePresenter createPresenter() {
        return new SecurityCodePresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.addLeftImageButton(R.image.ic_back, R.id.back).setOnClickListener(this::onBackClick);
        final Intent intent = getIntent();
        // A missing "phone" extra leaves phone null, and that null is passed to the presenter as
        // is.
        type = intent.getIntExtra("type", -1);
        phone = intent.getStringExtra("phone");
        // The code is requested before the countdown starts, and the countdown starts right away,
        // so a resend tap made at once is refused.
        presenter.sendCode(phone);
        countdownView.setShowTimeUnit(false);
        countdownView.setText("");
        countdownView.start();
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void openRegisterPage() {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @OnClick({R.id.next, R.id.resend})
    public void handleClick(final View v) {
        String msg;
        switch (v.getId()) {
            case R.id.next: {
                // Only a fully filled code is sent for checking; a partial entry falls through to
                // the toast below.
                if (codeView.isInputComplete()) {
                    presenter.checkCode(phone, codeView.getContent());
                    return;
                }
                msg = "请输入验证码";
                break;
            }
            case R.id.resend: {
                // 倒计时未结束时不重发验证码
                if (countdownView.isRunning()) {
                    msg = "请等待";
                    break;
                }
                // The countdown restarts before the send, so a second quick tap finds it running
                // and gets the wait message instead of a second code.
                countdownView.start();
                presenter.sendCode(phone);
                return;
            }
            // Clicks from any id other than the two bound ones return without a toast.
            default:
                return;
        }
        // Both refusal branches end here with the message each one chose.
        showToast(msg);
    }

    @Override
    public void onCountdownFinished() {

    }

    @Override
    public void onLoadingDismissed() {

    }

}

/*
 * Launch screen with no presenter. After a two-tick RxJava interval it either shows a
 * privacy-consent dialog or opens the home or login screen, depending on the user's logged-in
 * state in UserManager. The countdown Disposable and the dialog are kept as fields so that
 * onDestroy can stop pending navigation and close a visible dialog. Agreeing records consent
 * through UserManager and then opens the next screen. Exiting just finishes.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import util.ScreenUtils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;
import com.ralraria.huiyun.common.UserManager;
import com.ralraria.huiyun.refactor.pages.activities.HomeActivity;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import app.base.BasePresenter;

public class SplashActivity extends BaseActivityBackup {

    private Dialog privacyDialog;
    /**
     * Set in initView; onDestroy disposes it without a null check, so initView must have run
     * before the activity is destroyed.
     */
    private Disposable countdown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // A screen closed within the two seconds neither navigates nor shows the dialog later.
        countdown.dispose();
        super.onDestroy();
        // The dialog is closed here so its window does not outlive the activity.
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
    }

    @Override
    protected void initImmersionBar() {
        // The status bar is set to dark icons and text, to sit on the light splash layout.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * interval emits 0 and then 1, one second apart. take(2) completes after the second tick,
     * about two seconds in, and that completion is what calls navigateNext. The returned
     * Disposable is kept in countdown for onDestroy.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        // 每秒计一次，两次后跳转
        countdown = Observable.interval(1, TimeUnit.SECONDS)
                .take(2)
                .flatMap(SplashActivity::createCountdownValue)
                .subscribe(SplashActivity::onCountdownNext,
                        SplashActivity::onCountdownError,
                        this::navigateNext);
    }

    /**
     * Maps tick n to 4 - n, so the two ticks become 4 and 3; onCountdownNext receives them and
     * ignores them.
     */
    private static ObservableSource<Integer> createCountdownValue(final Long aLong) throws Exception {
        return Observable.just(4 - aLong.intValue());
    }

    private static void onCountdownNext(final Integer integer) throws Exception {

    }

    /**
     * Under RxJava an error ends the stream without onComplete, so after an error navigateNext is
     * not called and the screen stays as it is.
     */
    private static void onCountdownError(final Throwable throwable) throws Exception {

    }

    /**
     * Runs from onComplete on RxJava's computation thread, where interval emits, so the dialog is
     * posted to the UI thread. The other branch starts the next activity and finishes from that
     * callback directly.
     */
    private void navigateNext() throws Exception {
        if (UserManager.getInstance().needsPrivacyConsent(this)) {
            runOnUiThread(this::showPrivacyDialog);
        } else {
            Intent intent;
            if (UserManager.getInstance().isLoggedIn()) {
                intent = new Intent(SplashActivity.this, HomeActivity.class);
                intent.putExtra("isFromLogin", false);
            } else {
                intent = new Intent(SplashActivity.this, com.ralraria.huiyun.refactor.pages.activities.login.LoginActivity.class);
            }
            startActivity(intent);
            finish();
        }
    }

    private void showPrivacyDialog() {
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_splash_privacy, null);
        final TextView messageView = contentView.findViewById(R.id.message);
        final TextView agreementView = contentView.findViewById(R.id.agreement);
        final TextView exitView = contentView.findViewById(R.id.exit);
        final TextView agreeView = contentView.findViewById(R.id.agree);
        messageView.setText("您在使用晨光学堂产品服务前,请认真阅读并充分理解《用户协议》及《隐私政策》相关条款以便我们要收集您的个人信息。\n" +
                "您点击\"拒绝”,将无法正常使用晨光学堂的产品服务;您点击\"同意\"，视为您同意《用户协议》及《隐私政策》全部内容");
        exitView.setOnClickListener(this::onExitClick);
        agreeView.setOnClickListener(this::onAgreeClick);
        final SpannableString hintString = new SpannableString("请认真阅读《用户协议》及《隐私政策》");
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans below.
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        // The first span covers characters 5 to 9 of hintString (《用户协议, end exclusive at 10) and
        // opens WebActivity with type 2. The second covers 12 to 16 (《隐私政策) and uses type 1. These
        // are the same codes VerifyPhoneActivity uses for its two agreement links.
        hintString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The underline is removed, so the links look like plain text styled by the span
                // colour.
                ds.setUnderlineText(false);
            }
        }, 5, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 12, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementView.setText(hintString);
        privacyDialog = new Dialog(this);
        privacyDialog.setContentView(contentView);
        // A touch outside the dialog does not close it, so the user has to choose exit or agree.
        privacyDialog.setCanceledOnTouchOutside(false);
        final Window window = privacyDialog.getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        final Drawable drawable = new ColorDrawable(getResources().getColor(R.color.privacy_dialog_background));
        window.setBackgroundDrawable(drawable);
        // The dialog takes two thirds of the screen width; on a 1080 px wide screen that is 2 *
        // 1080 / 3 = 720 px.
        params.width = 2 * ScreenUtils.getScreenWidth(this) / 3;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(params);
        privacyDialog.show();
    }

    private void onExitClick(final View v) {
        // Finishes without recording consent.
        finish();
    }

    private void onAgreeClick(final View v) {
        UserManager.getInstance().savePrivacyConsent(this);
        // Unlike navigateNext, this resolves LoginActivity from this activity's own package and
        // passes no isFromLogin extra to HomeActivity.
        final Intent intent = UserManager.getInstance().isLoggedIn() ? new Intent(this, HomeActivity.class) : new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLoadingDismissed() {

    }
}

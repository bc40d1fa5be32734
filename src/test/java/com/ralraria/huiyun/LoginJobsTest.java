/*
 * Checks the login form's validation and the flows that end at login: retrieving a password and
 * registering, against the BackendRule backend. fill stores the first-open flag as false, builds
 * LoginActivity, then types the phone and password and sets the agreement box; the tests wait for
 * the matching toast and inspect the confirm button. Retrieval and registration take their SMS
 * codes from the backend's smsCode record, then log in with the new password to show that the
 * change took effect.
 */
package com.ralraria.huiyun;

import static com.ralraria.huiyun.BackendRule.toastShown;
import static com.ralraria.huiyun.BackendRule.waitUntil;
import static com.ralraria.huiyun.SessionJobsTest.logIn;
import static com.ralraria.huiyun.SessionJobsTest.nextStarted;
import static com.ralraria.huiyun.SessionJobsTest.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import com.blankj.utilcode.util.SPUtils;
import com.ralraria.huiyun.refactor.pages.activities.HomeActivity;
import com.ralraria.huiyun.refactor.pages.activities.login.LoginActivity;
import com.ralraria.huiyun.refactor.pages.activities.login.PasswordActivity;
import com.ralraria.huiyun.refactor.pages.activities.login.RegisterActivity;
import com.ralraria.huiyun.refactor.pages.activities.login.RetrieveActivity;
import com.ralraria.huiyun.refactor.pages.activities.login.VerificationActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The login checks and retrieving a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @Rule public BackendRule server = new BackendRule();

    private final Application app = ApplicationProvider.getApplicationContext();

    private LoginActivity fill(String phone, String password, boolean agreed) {
        // Stored before the activity is built and set up, so whatever its setup reads from this
        // key already sees false.
        SPUtils.getInstance().put("sp_app_first_open", false);
        // A new LoginActivity on every call. Each case below checks its own instance, and earlier
        // instances stay alive.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mEtPhoneNum)).setText(phone);
        ((EditText) login.findViewById(R.id.mEtPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.mCbProtocol)).setChecked(agreed);
        return login;
    }

    @Test
    public void theLoginChecksKeepTheButtonDisabledWithTheirToasts() {
        // Each case breaks exactly one rule: a three-digit phone, a five-character password, or an
        // unchecked agreement box. The button stays disabled in every case.
        LoginActivity badPhone = fill("123", BackendRule.PASSWORD, true);
        waitUntil("the phone check", () -> toastShown("请输入正确的手机号"));
        assertFalse(badPhone.findViewById(R.id.mBtnConfirm).isEnabled());

        LoginActivity shortPassword = fill(BackendRule.PARENT, "12345", true);
        waitUntil("the password check", () -> toastShown("请输入正确的密码"));
        assertFalse(shortPassword.findViewById(R.id.mBtnConfirm).isEnabled());

        LoginActivity notAgreed = fill(BackendRule.PARENT, BackendRule.PASSWORD, false);
        waitUntil("the agreement check", () -> toastShown("请阅读隐私政策与服务协议"));
        assertFalse(notAgreed.findViewById(R.id.mBtnConfirm).isEnabled());
    }

    @Test
    public void aRetrievedPasswordReplacesTheOldOne() {
        RetrieveActivity retrieve = Robolectric.buildActivity(RetrieveActivity.class).setup().get();
        ((EditText) retrieve.findViewById(R.id.mEtPhoneNum)).setText(BackendRule.TEACHER);
        // The resend button is enabled only once the typed phone passes its check, so the click
        // comes after the wait.
        waitUntil("the resend button", () -> retrieve.findViewById(R.id.mTvResend).isEnabled());
        retrieve.findViewById(R.id.mTvResend).performClick();
        // The code is sent asynchronously, so the test polls until the backend holds a code for
        // this phone.
        waitUntil("the code", () -> server.backend.smsCode(BackendRule.TEACHER) != null);
        ((EditText) retrieve.findViewById(R.id.mEtVerificationCode)).setText(server.backend.smsCode(BackendRule.TEACHER));
        ((EditText) retrieve.findViewById(R.id.mEtPassword)).setText("654321");
        waitUntil("the confirm button", () -> retrieve.findViewById(R.id.mBtnConfirm).isEnabled());
        retrieve.findViewById(R.id.mBtnConfirm).performClick();
        waitUntil("the password change", retrieve::isFinishing);
        assertTrue(toastShown("修改密码成功"));

        // The shared logIn helper should now be refused: the wait needs an empty "sp_user_info"
        // and at least one toast, and no activity may have started.
        logIn(BackendRule.TEACHER, R.id.mRbTeacher);
        waitUntil("the refusal", () -> SPUtils.getInstance().getString("sp_user_info").isEmpty()
                && !shadowOf(app).getShownToasts().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The new password "654321" with the teacher role selected leads to HomeActivity.
        LoginActivity login = fill(BackendRule.TEACHER, "654321", true);
        ((RadioButton) login.findViewById(R.id.mRbTeacher)).setChecked(true);
        waitUntil("the login button", () -> login.findViewById(R.id.mBtnConfirm).isEnabled());
        login.findViewById(R.id.mBtnConfirm).performClick();
        assertEquals(HomeActivity.class.getName(), startedClass(app));
    }

    @Test
    public void aRegisteredAccountCanLogIn() {
        // A phone not used elsewhere in these tests, so that registration creates a new account.
        String phone = "13800000009";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((RadioButton) register.findViewById(R.id.mRbParent)).setChecked(true);
        ((EditText) register.findViewById(R.id.mEtPhoneNum)).setText(phone);
        waitUntil("the phone check", () -> register.findViewById(R.id.mBtnConfirm).isEnabled());
        register.findViewById(R.id.mBtnConfirm).performClick();
        Intent toCode = nextStarted(app);
        // The confirm intent leads to VerificationActivity, which is then built from that same
        // intent so it receives the phone and role carried as extras.
        assertEquals(VerificationActivity.class.getName(), toCode.getComponent().getClassName());

        VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class, toCode).setup().get();
        ((EditText) verification.findViewById(R.id.mEtVerificationCode)).setText(server.backend.smsCode(phone));
        waitUntil("the code check", () -> verification.findViewById(R.id.mBtnConfirm).isEnabled());
        verification.findViewById(R.id.mBtnConfirm).performClick();
        // The intent started after verification is passed on unchanged to build PasswordActivity.
        Intent toPassword = nextStarted(app);

        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class, toPassword).setup().get();
        ((EditText) password.findViewById(R.id.mEtPassword)).setText("abcdef");
        waitUntil("the password check", () -> password.findViewById(R.id.mBtnConfirm).isEnabled());
        password.findViewById(R.id.mBtnConfirm).performClick();
        // Setting the password returns to login. Logging in with the new phone and "abcdef" as a
        // parent then opens the home.
        assertEquals(LoginActivity.class.getName(), startedClass(app));

        LoginActivity login = fill(phone, "abcdef", true);
        ((RadioButton) login.findViewById(R.id.mRbParent)).setChecked(true);
        waitUntil("the login button", () -> login.findViewById(R.id.mBtnConfirm).isEnabled());
        login.findViewById(R.id.mBtnConfirm).performClick();
        assertEquals(HomeActivity.class.getName(), startedClass(app));
    }
}

/*
 * Drives the older login, registration, password reset and application screens under Robolectric
 * against the backend that BackendRule supplies. Each test taps views the way a user would, then
 * checks which activity starts, which toast shows and what the backend recorded. The helpers
 * olderLogin, shown, pickFirst and pickBirthDate build a screen or get past a picker. Static
 * helpers from SessionJobsTest and BackendRule do the tapping, layout, polling and toast checks.
 * Started intents are read in order off the application's shadow, so a test must consume each one
 * before checking the next. Tests that swap RxJava schedulers reset them in finally.
 */
package com.ralraria.huiyun;

import static com.ralraria.huiyun.BackendRule.toastShown;
import static com.ralraria.huiyun.BackendRule.waitUntil;
import static com.ralraria.huiyun.SessionJobsTest.layOut;
import static com.ralraria.huiyun.SessionJobsTest.logIn;
import static com.ralraria.huiyun.SessionJobsTest.nextStarted;
import static com.ralraria.huiyun.SessionJobsTest.open;
import static com.ralraria.huiyun.SessionJobsTest.startedClass;
import static com.ralraria.huiyun.SessionJobsTest.tapShown;
import static com.ralraria.huiyun.SessionJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.blankj.utilcode.util.SPUtils;
import com.ralraria.huiyun.mvp.ui.activity.ApplyActivity;
import com.ralraria.huiyun.mvp.ui.activity.LoginActivity;
import com.ralraria.huiyun.mvp.ui.activity.SplashActivity;
import com.ralraria.huiyun.mvp.ui.activity.VerifyPhoneActivity;
import com.ralraria.huiyun.mvp.ui.activity.WebActivity;
import com.ralraria.huiyun.mvp.ui.activity.WelcomeActivity;
import com.ralraria.huiyun.refactor.pages.activities.HomeActivity;
import com.ralraria.huiyun.refactor.pages.activities.other.ManageReviewActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The older (mvp) login and entry screens against the backend's older API. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OlderLoginJobsTest {
    /**
     * Gives each test its backend; tests read back the sent queries and the issued SMS codes
     * through its backend field.
     */
    @Rule public BackendRule server = new BackendRule();

    /**
     * Used to read started activities off its shadow and as the context for the intents the tests
     * build.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /** The older login screen with the phone and password typed and the role tapped, not yet sent. */
    private static LoginActivity olderLogin(String phone, String password, int roleLayout) {
        // setup runs create, start and resume, so the fields exist before text is typed into them.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneView)).setText(phone);
        ((EditText) login.findViewById(R.id.pwdView)).setText(password);
        // A roleLayout of 0 leaves every role untapped, for tests that only need the screen's
        // other buttons.
        if (roleLayout != 0) tapShown(login.findViewById(roleLayout));
        return login;
    }

    /** Lays a list out as a 720x1280 phone would and returns what it shows. */
    private static String shown(View list) {
        // A RecyclerView creates its rows only during measure and layout, so without this step
        // texts would find no rows to read.
        layOut(list);
        return texts(list);
    }

    /** Taps the field until its picker dialog shows choices, then picks the first. */
    private static void pickFirst(View field) {
        // A one-element array lets the lambda hand the found list back out, since a lambda may
        // only capture effectively final locals.
        RecyclerView[] items = new RecyclerView[1];
        waitUntil("the choices", () -> {
            // The tap is repeated on every poll because the choices may arrive from the backend
            // after the first tap, which then opens no dialog.
            tapShown(field);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A missing or dismissed dialog counts as no list, so a closed dialog left over from
            // an earlier pick is never reused.
            items[0] = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.class_recyclerview);
            return items[0] != null && !shown(items[0]).isEmpty();
        });
        // The loop only ends once the list showed rows, so getChildAt(0) here is a laid-out row.
        tapShown(items[0].getChildAt(0));
    }

    @Test
    public void theFirstStartAsksForConsentAndGoesToTheOlderLogin() throws Exception {
        // No first-open flag has been stored yet, so the splash takes its first-start path and
        // shows the privacy dialog.
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil("the privacy dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView links = dialog.findViewById(R.id.agreement);
        ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class)[1].onClick(links);
        Intent web = nextStarted(app);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebView page = ((WebActivity) open(web)).findViewById(R.id.web_view);
        assertEquals("http://app.api.sample.example/sample/user/agreement", shadowOf(page).getLastLoadedUrl());
        // Agreeing leads to the older LoginActivity, while a second splash start after consent is
        // expected to open the refactor package's LoginActivity instead.
        tapShown(dialog.findViewById(R.id.agree));
        assertEquals(LoginActivity.class.getName(), startedClass(app));

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(com.ralraria.huiyun.refactor.pages.activities.login.LoginActivity.class.getName(), startedClass(app));
    }

    @Test
    public void aLaunchScreenClosedWithinItsTwoSecondsOpensNothingLater() {
        // Marks the app as opened before, so the splash skips the consent dialog and takes its
        // timed path.
        SPUtils.getInstance().put("sp_app_first_open", false);
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler becomes the TestScheduler, so the splash's delay fires only
        // when the clock is advanced by hand.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            // The screen is paused, stopped and destroyed before any time passes. The clock then
            // moves 3 seconds, past the two-second wait, and the test expects that pending start
            // to have died with the screen.
            Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
        } finally {
            // Runs in finally so a failing step cannot leave the TestScheduler in place for later
            // tests.
            RxJavaPlugins.reset();
        }
        // Runs queued main-thread work, so a start posted by the timer would surface before the
        // null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theGuidesLastPageGoesToTheOlderLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View join = welcome.findViewById(R.id.join);
        // The join button stays hidden until the pager is moved to index 2.
        assertEquals(View.GONE, join.getVisibility());
        ((androidx.viewpager.widget.ViewPager) welcome.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals(View.VISIBLE, join.getVisibility());
        tapShown(join);
        assertEquals(LoginActivity.class.getName(), startedClass(app));
    }

    @Test
    public void theOlderLoginChecksItsInputAndOpensTheHome() {
        // Both fields are empty and no role is tapped, so the input checks below can be triggered
        // one at a time.
        LoginActivity login = olderLogin("", "", 0);
        tapShown(login.findViewById(R.id.text1));
        // text1 starts a screen with the int extra type set to 1; the default of -1 makes a
        // missing extra fail the check.
        assertEquals(1, nextStarted(app).getIntExtra("type", -1));
        View button = login.findViewById(R.id.btnLogin);
        tapShown(button);
        // The screen checks the phone's presence, then its format, then the password, and each
        // failure shows its own toast.
        waitUntil("the empty phone check", () -> toastShown("请输入手机号"));
        ((EditText) login.findViewById(R.id.phoneView)).setText("123");
        tapShown(button);
        waitUntil("the phone format check", () -> toastShown("请输入正确的手机号"));
        ((EditText) login.findViewById(R.id.phoneView)).setText(BackendRule.PARENT);
        tapShown(button);
        waitUntil("the empty password check", () -> toastShown("请输入密码"));
        // None of the failed checks may start a screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.pwdView)).setText(BackendRule.PASSWORD);
        tapShown(login.findViewById(R.id.parentLayout));
        tapShown(button);
        assertEquals(HomeActivity.class.getName(), startedClass(app));
        // A successful login stores the user info, including a token, under sp_user_info; the
        // splash start below relies on that stored login.
        assertTrue(SPUtils.getInstance().getString("sp_user_info").contains("\"token\""));
        // The backend records the login request's query string, and the password field name must
        // not appear in it.
        assertFalse("the password stays out of the address", server.backend.lastQuery("app/auth/login").contains("pwd"));

        // a later start of the app goes straight to the home
        SPUtils.getInstance().put("sp_app_first_open", false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), startedClass(app));
    }

    @Test
    public void aPhoneVerifiedBySmsRegistersAnAccountThatLogsIn() throws Exception {
        String phone = "13800000019";
        tapShown(olderLogin("", "", 0).findViewById(R.id.verifyPhoneBtn));
        android.app.Activity verify = open(nextStarted(app));
        ((EditText) verify.findViewById(R.id.phone)).setText(phone);
        tapShown(verify.findViewById(R.id.parent));
        tapShown(verify.findViewById(R.id.checkbox));
        tapShown(verify.findViewById(R.id.next));

        android.app.Activity code = open(nextStarted(app));
        // The code is issued by the backend and read back from it, so the test never has to guess
        // it.
        waitUntil("the code", () -> server.backend.smsCode(phone) != null);
        String right = server.backend.smsCode(phone);
        EditText box = code.findViewById(R.id.countdown_view);
        // The wrong code differs from the right one in its first digit, so the refusal is certain.
        // A right code starting with 9 gets 000000; any other gets 999999.
        box.setText(right.startsWith("9") ? "000000" : "999999");
        tapShown(code.findViewById(R.id.next));
        waitUntil("the refusal", () -> toastShown("验证码错误或已过期"));
        // A refused code must not move on to the registration screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        box.setText(right);
        tapShown(code.findViewById(R.id.next));

        android.app.Activity register = open(nextStarted(app));
        String password = "000001"; // its md5 starts with 0, which the current screens send too
        ((EditText) register.findViewById(R.id.pwdView)).setText(password);
        tapShown(register.findViewById(R.id.registerBtn));
        // Registering returns to the older login screen.
        assertEquals(LoginActivity.class.getName(), startedClass(app));
        tapShown(olderLogin(phone, password, R.id.parentLayout).findViewById(R.id.btnLogin));
        assertEquals(HomeActivity.class.getName(), startedClass(app));
        // The same account is also logged in through SessionJobsTest.logIn, so both login paths
        // must accept the stored password.
        logIn(phone, R.id.mRbParent, password);
        assertEquals(HomeActivity.class.getName(), startedClass(app));
    }

    @Test
    public void aForgottenPasswordIsReplacedAndTheOldOneRefused() throws Exception {
        tapShown(olderLogin("", "", 0).findViewById(R.id.forgetPwd));
        android.app.Activity forget = open(nextStarted(app));
        ((EditText) forget.findViewById(R.id.phoneView)).setText(BackendRule.TEACHER);
        // Tapping the countdown view asks the backend to issue the SMS code read below.
        tapShown(forget.findViewById(R.id.countdownView));
        waitUntil("the code", () -> server.backend.smsCode(BackendRule.TEACHER) != null);
        ((EditText) forget.findViewById(R.id.codeView)).setText(server.backend.smsCode(BackendRule.TEACHER));
        ((EditText) forget.findViewById(R.id.pwdView)).setText("654321");
        tapShown(forget.findViewById(R.id.confirmView));
        // The screen closes itself once the reset is accepted, so waiting for isFinishing waits
        // for the backend's answer.
        waitUntil("the reset", forget::isFinishing);
        assertTrue(toastShown("找回密码成功"));

        LoginActivity old = olderLogin(BackendRule.TEACHER, BackendRule.PASSWORD, R.id.teacherLayout);
        tapShown(old.findViewById(R.id.btnLogin));
        // The old password is refused with a toast, no screen starts and the login screen stays
        // open.
        waitUntil("the server's refusal", () -> toastShown("密码错误"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(old.isFinishing());
        tapShown(olderLogin(BackendRule.TEACHER, "654321", R.id.teacherLayout).findViewById(R.id.btnLogin));
        assertEquals(HomeActivity.class.getName(), startedClass(app));
    }

    @Test
    public void anApplicationFromTheEntryScreensIsListedBesideTheRefusedOneAndReachesThePrincipal() throws Exception {
        String phone = "13600000002"; // the seed holds this phone's refused application
        tapShown(olderLogin("", "", 0).findViewById(R.id.tv_apply));
        android.app.Activity enter = open(nextStarted(app));
        ((EditText) enter.findViewById(R.id.et_phone)).setText(phone);
        tapShown(enter.findViewById(R.id.tv_code));
        waitUntil("the code", () -> server.backend.smsCode(phone) != null);
        ((EditText) enter.findViewById(R.id.et_code)).setText(server.backend.smsCode(phone));
        tapShown(enter.findViewById(R.id.tv_next));

        ApplyActivity apply = open(nextStarted(app));
        // The form's fields may be added after setup, so the test polls until the name field
        // exists.
        waitUntil("the form", () -> apply.findViewById(R.id.edt_student_name) != null);
        ((EditText) apply.findViewById(R.id.edt_student_name)).setText("王小明");
        pickBirthDate(apply);
        // Confirming without moving the picker is expected to fill the birth field with today's
        // date in LocalDate's yyyy-MM-dd form.
        assertEquals("the picker opens on today", LocalDate.now().toString(), ((TextView) apply.findViewById(R.id.tv_birth)).getText().toString());
        tapShown(apply.findViewById(R.id.rb_male));
        ((EditText) apply.findViewById(R.id.edt_school_id)).setText("880001");
        // Typing a school id makes the screen look up the school's name; the class is picked only
        // after that name appears.
        waitUntil("the school", () -> ((TextView) apply.findViewById(R.id.tv_school_name)).length() > 0);
        pickFirst(apply.findViewById(R.id.tv_class));
        ((EditText) apply.findViewById(R.id.ed_input_name)).setText("王大明");
        ((EditText) apply.findViewById(R.id.ed_input_phone)).setText(phone);
        pickFirst(apply.findViewById(R.id.ed_input_relationship));
        tapShown(apply.findViewById(R.id.btn_input));
        // A successful submission shows a dialog holding the success view.
        waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog().findViewById(R.id.success) != null);

        // the emptied form is for the next child: its class must be picked again
        ShadowDialog.getLatestDialog().cancel();
        ((EditText) apply.findViewById(R.id.edt_student_name)).setText("王小红");
        pickBirthDate(apply);
        ((EditText) apply.findViewById(R.id.edt_school_id)).setText("880001");
        tapShown(apply.findViewById(R.id.btn_input));
        // The submission is refused with a toast while the class is unpicked.
        assertTrue(toastShown("请选择班级"));

        tapShown(apply.findViewById(R.id.tv_status));
        android.app.Activity status = open(nextStarted(app));
        // The status list is expected to show the new application as pending and the seeded one as
        // refused.
        waitUntil("the status list", () -> shown(status.findViewById(R.id.recyclerView)).contains("王小明 慧云实验幼儿园 小一班 待审核"));
        assertTrue(texts(status.findViewById(R.id.recyclerView)).contains("吴欣怡 慧云实验幼儿园 小一班 未通过"));

        // Logs in as the principal; nextStarted consumes the home intent so it cannot be mistaken
        // for a later start.
        logIn(BackendRule.PRINCIPAL, R.id.mRbPresident);
        nextStarted(app);
        // The review screen is opened directly with school id 1001 and must list the application
        // sent above.
        ManageReviewActivity review = Robolectric.buildActivity(ManageReviewActivity.class,
                new Intent(app, ManageReviewActivity.class).putExtra("key_school_id", "1001")).setup().get();
        waitUntil("the review list", () -> shown(review.findViewById(R.id.mRvContent)).contains("王小明"));
    }

    /** Opens the birth date picker and confirms the date it opens on. */
    private static void pickBirthDate(ApplyActivity apply) {
        // Tapping the birth field opens the platform date picker as an AlertDialog.
        tapShown(apply.findViewById(R.id.tv_birth));
        // the platform date picker cannot be drawn here: its OK is tapped without laying it out
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The chosen date reaches the field asynchronously, so the test polls for it.
        waitUntil("the picked date", () -> ((TextView) apply.findViewById(R.id.tv_birth)).length() > 0);
    }

    @Test
    public void aRelationshipTappedBeforeItsChoicesArriveOpensThemOnceThere() throws Exception {
        // the calls wait until the test answers them
        List<Runnable> calls = Collections.synchronizedList(new ArrayList<>());
        // Schedulers.from with calls::add as its executor queues every io task instead of running
        // it. The screen's backend calls then stay pending until the test runs them.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(calls::add));
        ApplyActivity apply;
        try {
            apply = Robolectric.buildActivity(ApplyActivity.class, new Intent(app, ApplyActivity.class).putExtra("phone", "13600000003"))
                    .setup().get();
            waitUntil("the parent row", () -> apply.findViewById(R.id.ed_input_relationship) != null);
            // This tap happens while the relationship choices are still pending, so no picker may
            // open yet.
            tapShown(apply.findViewById(R.id.ed_input_relationship));
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue("no choices yet", shown == null || !shown.isShowing());
        } finally {
            // The io handler is reset before the queued calls run, so calls made after this point
            // run on the normal io scheduler.
            RxJavaPlugins.reset();
        }
        while (!calls.isEmpty()) calls.remove(0).run();
        // Once the choices have arrived, tapping the field again must open the picker with them.
        pickFirst(apply.findViewById(R.id.ed_input_relationship));
        waitUntil("the picked relationship", () -> ((TextView) apply.findViewById(R.id.ed_input_relationship)).length() > 0);
    }

    @Test
    public void aPhoneAlreadyRegisteredForTheRoleIsRefused() throws Exception {
        tapShown(olderLogin("", "", 0).findViewById(R.id.verifyPhoneBtn));
        VerifyPhoneActivity verify = open(nextStarted(app));
        ((EditText) verify.findViewById(R.id.phone)).setText(BackendRule.PARENT);
        tapShown(verify.findViewById(R.id.parent));
        tapShown(verify.findViewById(R.id.checkbox));
        tapShown(verify.findViewById(R.id.next));
        // The backend already holds this phone for the tapped role, so the next step is refused
        // with a toast and no screen starts.
        waitUntil("the refusal", () -> toastShown("该手机号已注册"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

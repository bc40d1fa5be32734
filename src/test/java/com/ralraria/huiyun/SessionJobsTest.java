/*
 * Tests for opening the app, the login screen's dialogs and links, the host setting and an expired
 * session, together with static helpers that the other suites import. Helpers read started
 * activities in order from the shadow application's queue, log in through the real login form, and
 * lay windows out at 720x1280 so that taps are checked against what a phone screen would show.
 * logIn only clicks; the home it leads to is read with nextStarted, which callers must call before
 * they look for later screens.
 */
package com.ralraria.huiyun;

import static com.ralraria.huiyun.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.blankj.utilcode.util.SPUtils;
import com.ralraria.huiyun.refactor.pages.activities.HomeActivity;
import com.ralraria.huiyun.refactor.pages.activities.login.LoginActivity;
import com.ralraria.huiyun.refactor.pages.activities.login.SplashActivity;
import com.ralraria.huiyun.refactor.pages.activities.other.BrowserActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Opening the app, the privacy dialog, the agreement links, the host setting, an expired session. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
    /**
     * A new rule instance per test, as JUnit makes a new test object for each method;
     * server.backend records queries and can expire sessions.
     */
    @Rule public BackendRule server = new BackendRule();

    private final Application app = ApplicationProvider.getApplicationContext();

    /** The next activity the app starts, waiting for network results. */
    static Intent nextStarted(Application app) {
        // Each poll removes the intent it reads from the queue, so calls return started screens
        // one by one in start order.
        Intent[] next = new Intent[1];
        waitUntil("an activity to start", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    static String startedClass(Application app) {
        // Class name of the next started screen, for comparing with an activity class's getName().
        return nextStarted(app).getComponent().getClassName();
    }

    /** Answers the permission request that utilcode's PermissionUtils started with every permission refused. */
    static void refusePermissions(Application app) throws ClassNotFoundException {
        Intent ask = nextStarted(app);
        while (!ask.getComponent().getClassName().startsWith("com.blankj")) ask = nextStarted(app);
        Activity asking = Robolectric.buildActivity(Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class), ask).setup().get();
        // The permissions and request code that screen last asked for; every one is answered as
        // denied with the same code.
        String[] asked = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
        int[] refused = new int[asked.length];
        java.util.Arrays.fill(refused, android.content.pm.PackageManager.PERMISSION_DENIED);
        asking.onRequestPermissionsResult(shadowOf(asking).getLastRequestedPermission().requestCode, asked, refused);
    }

    /** Logs in on the login screen as a user would; returns the activity, which then opens the home. */
    static LoginActivity logIn(String phone, int roleButton) {
        return logIn(phone, roleButton, BackendRule.PASSWORD);
    }

    static LoginActivity logIn(String phone, int roleButton, String password) {
        // Marks the app as opened before, so the login screen does not put the privacy dialog over
        // the form.
        SPUtils.getInstance().put("sp_app_first_open", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RadioButton) login.findViewById(roleButton)).setChecked(true);
        ((EditText) login.findViewById(R.id.mEtPhoneNum)).setText(phone);
        ((EditText) login.findViewById(R.id.mEtPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.mCbProtocol)).setChecked(true);
        // The button only enables once the role, phone, password and agreement box are all set.
        waitUntil("the login button to enable", () -> login.findViewById(R.id.mBtnConfirm).isEnabled());
        login.findViewById(R.id.mBtnConfirm).performClick();
        // Returns right after the click; the home starts after the network answer, so callers read
        // it with nextStarted.
        return login;
    }

    /** Logs in and opens the home the login starts. */
    static HomeActivity home(String phone, int roleButton) {
        logIn(phone, roleButton);
        // Assumes the first screen the login starts is the home.
        return Robolectric.buildActivity(HomeActivity.class, nextStarted(ApplicationProvider.getApplicationContext())).setup().get();
    }

    /** Opens the screen an intent names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The cast is unchecked: if T does not match the intent's class, the error shows at the
        // caller's assignment.
        return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Lays the window that holds this view out and draws it, as a 720x1280 phone screen does. */
    static void layOut(View view) {
        View root = view.getRootView();
        // Measures the whole window at exactly 720x1280 so each view gets a real size and screen
        // position.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        // Drawing into a bitmap also runs the work that views do while drawing.
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    /** Taps a view as a user would: only if the laid-out screen shows it inside its bounds and wider than 0. */
    static void tapShown(View view) {
        assertTrue("the view to tap is there", view != null);
        layOut(view);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The view's resource name, or its toString when it has no id, to make the failure
        // messages readable.
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown());
        // The view must fit the width fully but need only start above 1280 px; for example x 700
        // with width 40 ends at 740 and fails.
        assertTrue(name + " lies at " + at[0] + "," + at[1] + ", " + view.getWidth() + "x" + view.getHeight() + " px, off the 720x1280 screen",
                view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[0] + view.getWidth() <= 720 && at[1] >= 0 && at[1] < 1280);
        view.performClick();
    }

    /** Every text a view shows, each followed by a space. */
    static String texts(View view) {
        // Covers TextView subclasses such as buttons and edit fields; groups are walked depth
        // first in child order, and an empty group gives "".
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    @Test
    public void withoutASavedUserTheAppOpensTheLoginScreen() {
        // With no user saved, the splash screen goes to login.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), startedClass(app));
    }

    @Test
    public void aSavedUserIsLoggedInAgainAndSeesTheHomeOfTheRole() {
        logIn(BackendRule.PARENT, R.id.mRbParent);
        assertEquals(HomeActivity.class.getName(), startedClass(app));
        // the password goes in the body, out of the address
        String query = server.backend.lastQuery("app/auth/login");
        assertTrue(query, query.contains("username=" + BackendRule.PARENT));
        assertFalse(query, query.contains("pwd"));

        // The user saved by the login lets a new splash screen go straight to the home.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), startedClass(app));
    }

    @Test
    public void thePrivacyDialogShowsOnceAndCancellingItClosesTheLoginScreen() {
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.bt_cancel).performClick();
        // Cancelling the privacy dialog closes the login screen it was shown over.
        assertTrue(first.isFinishing());

        Robolectric.buildActivity(LoginActivity.class).setup();
        // A second login screen shows no new dialog, so the latest dialog is still the first one.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void thePrivacyDialogLoadsThePolicyOverHttpsWithoutMixedContent() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        WebView policy = ShadowDialog.getLatestDialog().findViewById(R.id.wv_browser);
        assertEquals("https://www.vendor.example/app/policy.html", shadowOf(policy).getLastLoadedUrl());
        // The policy page loads over HTTPS, and the web view never allows mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, policy.getSettings().getMixedContentMode());
    }

    @Test
    public void theAgreementLinksOpenTheirPages() {
        SPUtils.getInstance().put("sp_app_first_open", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.mTvUserProtocol).performClick();
        Intent agreement = nextStarted(app);
        assertEquals(BrowserActivity.class.getName(), agreement.getComponent().getClassName());
        // Each link starts the browser screen with its own page address in key_url.
        assertTrue(agreement.getStringExtra("key_url").endsWith("agreement.html"));
        login.findViewById(R.id.mTvPrivacyProtocol).performClick();
        assertTrue(nextStarted(app).getStringExtra("key_url").endsWith("policy.html"));
    }

    @Test
    public void theHostSettingRefusesAHostWithoutSchemeAndServesTheNextRequests() {
        String backendHost = server.backend.baseUrl();
        // A host that cannot answer is stored first, so a login only succeeds if the dialog
        // changes it.
        SPUtils.getInstance().put("sp_app_host", "http://127.0.0.1:1/v2/api/");
        SPUtils.getInstance().put("sp_app_first_open", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.mLlSetupHost).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        EditText host = dialog.findViewById(R.id.et_content);
        // A host with no scheme is refused with a toast, and the stored host stays as it was.
        host.setText("127.0.0.1");
        dialog.findViewById(R.id.bt_confirm).performClick();
        waitUntil("the toast", () -> BackendRule.toastShown("host输入错误"));
        assertEquals("http://127.0.0.1:1/v2/api/", SPUtils.getInstance().getString("sp_app_host"));

        // The base URL without its last character is accepted; the stored value is the full base
        // URL, so the setting puts that character back.
        host.setText(backendHost.substring(0, backendHost.length() - 1));
        dialog.findViewById(R.id.bt_confirm).performClick();
        assertEquals(backendHost, SPUtils.getInstance().getString("sp_app_host"));

        ((RadioButton) login.findViewById(R.id.mRbTeacher)).setChecked(true);
        ((EditText) login.findViewById(R.id.mEtPhoneNum)).setText(BackendRule.TEACHER);
        ((EditText) login.findViewById(R.id.mEtPassword)).setText(BackendRule.PASSWORD);
        ((CheckBox) login.findViewById(R.id.mCbProtocol)).setChecked(true);
        waitUntil("the login button to enable", () -> login.findViewById(R.id.mBtnConfirm).isEnabled());
        // Logs in as a teacher against the newly set host, which is now the test backend.
        login.findViewById(R.id.mBtnConfirm).performClick();
        assertEquals(HomeActivity.class.getName(), startedClass(app));
    }

    @Test
    public void anExpiredSessionClearsTheUserAndReturnsToLogin() {
        logIn(BackendRule.PARENT, R.id.mRbParent);
        Intent home = nextStarted(app);
        // Expires sessions after login, so the home's first requests are refused.
        server.backend.expireSessions();
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        Intent[] login = new Intent[1];
        waitUntil("the login screen", () -> {
            Intent next = login[0] = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        });
        // The saved user is cleared to an empty string.
        assertEquals("", SPUtils.getInstance().getString("sp_user_info"));
        // the login screen starts a new task in place of the screens behind it
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, login[0].getFlags() & newTask);
    }
}

/*
 * Drives the home screen of each role, its profile tab and the account actions in Robolectric,
 * against the backend held by BackendRule. Each test logs in through the shared SessionJobsTest
 * helpers, clicks views by id, then waits for the backend's answers to show as view text,
 * MultiType list items, toasts or started intents. The small helpers read text and list items
 * without failing on a missing view, lay a RecyclerView out so off-screen rows exist before a
 * click, and call the refresh listener directly. Stored login state is checked through the
 * "sp_user_info" key of SPUtils after logging out, cancelling the account or unbinding.
 */
package com.ralraria.huiyun;

import static com.ralraria.huiyun.BackendRule.toastShown;
import static com.ralraria.huiyun.BackendRule.waitUntil;
import static com.ralraria.huiyun.SessionJobsTest.logIn;
import static com.ralraria.huiyun.SessionJobsTest.nextStarted;
import static com.ralraria.huiyun.SessionJobsTest.open;
import static com.ralraria.huiyun.SessionJobsTest.startedClass;
import static com.ralraria.huiyun.SessionJobsTest.home;
import static com.ralraria.huiyun.SessionJobsTest.tapShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.blankj.utilcode.util.SPUtils;
import com.drakeet.multitype.MultiTypeAdapter;
import com.google.android.material.tabs.TabLayout;
import com.ralraria.huiyun.refactor.module.http.Course;
import com.ralraria.huiyun.refactor.pages.activities.HomeActivity;
import com.ralraria.huiyun.refactor.pages.activities.login.LoginActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The home of each role, the profile and the account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeProfileJobsTest {
    /**
     * A new BackendRule for every test. Tests reach its backend field to change the server's
     * answers partway through a test, as setAppVersion does below.
     */
    @Rule public BackendRule server = new BackendRule();

    /**
     * The application context that nextStarted and startedClass read to find the intents started
     * from the app.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /** The home on its "我的" tab. */
    private HomeActivity profile(String phone, int roleButton) {
        // Reuses the shared login-to-home helper, then selects tab index 1. Waiting for mLlVersion
        // means callers can click the profile rows as soon as this returns.
        HomeActivity home = home(phone, roleButton);
        ((TabLayout) home.findViewById(R.id.mTlNav)).getTabAt(1).select();
        waitUntil("the profile tab", () -> home.findViewById(R.id.mLlVersion) != null);
        return home;
    }

    private static String text(Activity a, int id) {
        // Returns "" when the id is not in the current layout, so waitUntil conditions can compare
        // while a fragment is still loading without a null check.
        TextView view = a.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    static List<?> items(Activity a, int list) {
        // Gives an empty list while the view or its adapter is missing. Any other adapter than
        // MultiTypeAdapter would throw ClassCastException here.
        RecyclerView view = a.findViewById(list);
        return view == null || view.getAdapter() == null ? Arrays.asList() : ((MultiTypeAdapter) view.getAdapter()).getItems();
    }

    /** Clicks the item at this place of a list once it is laid out (drawers and cards lie off screen). */
    private static void clickItem(RecyclerView list, int index) {
        // Measuring and laying out again on every poll picks up rows that arrive later. 720 by
        // 1280 px is the configured w360dp-h640dp at xhdpi (2 px per dp), so an index is reachable
        // only while its row fits within 1280 px.
        waitUntil("the list items", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 720, 1280);
            return list.getChildCount() > index;
        });
        // getChildAt counts laid-out children, so the index matches the adapter position only
        // while the list is scrolled to the top.
        list.getChildAt(index).performClick();
    }

    private static void idleFor(long millis) {
        // Advances the paused main looper's clock by millis and runs the posts that fall due; for
        // example, idleFor(1000) runs anything delayed by up to one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the layout's refresh listener, as the end of a pull does (no refresh header is set, so no drag here). */
    private static void pullToRefresh(SmartRefreshLayout layout) throws Exception {
        // Reflection on the private mRefreshListener field. If the library renames the field,
        // getDeclaredField throws NoSuchFieldException. If no listener is set, the cast value is
        // null and the call throws NullPointerException.
        java.lang.reflect.Field listener = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        listener.setAccessible(true);
        ((OnRefreshListener) listener.get(layout)).onRefresh(layout);
    }

    private String classOfCourse(Activity a) {
        // The first course's class id tells which child the home shows, because each child here
        // has a class of its own. Returns "" while no course is loaded.
        List<?> courses = items(a, R.id.mRvCourse);
        return courses.isEmpty() ? "" : ((Course) courses.get(0)).getClassId();
    }

    private Intent opens(Activity a, int tile, String screen) {
        // Each call takes one intent from the started queue, so tiles must be tapped in the order
        // their intents are read. The name check matches ".CurriculumActivity" and the like,
        // whatever the package.
        tapShown(a.findViewById(tile));
        Intent started = nextStarted(app);
        String name = started.getComponent().getClassName();
        assertTrue(tile + " opened " + name, name.endsWith("." + screen));
        return started;
    }

    @Test
    public void theParentHomeShowsTheChildPickedInTheDrawer() throws Exception {
        // PARENT2 has two children. The first, with class 2001, is shown at start; drawer index 1
        // switches to the second, with class 2002 and an attendance time ending " 07:58:03"; a
        // refresh shows the first child again rather than keeping the drawer's pick.
        HomeActivity home = home(BackendRule.PARENT2, R.id.mRbParent);
        waitUntil("the first child and its class's course",
                () -> text(home, R.id.mTvChildName).equals("陈思远") && classOfCourse(home).equals("2001"));
        waitUntil("the recent notices", () -> !items(home, R.id.mRvNotification).isEmpty());
        assertEquals(View.VISIBLE, home.findViewById(R.id.mRvNotification).getVisibility());

        // The drawer lies off screen, so clickItem's own layout is what creates its rows.
        clickItem(home.findViewById(R.id.mRvDrawerRight), 1);
        waitUntil("the second child's attendance and course", () -> text(home, R.id.mTvAttendanceTime).endsWith(" 07:58:03")
                && classOfCourse(home).equals("2002"));
        assertEquals("陈思琪", text(home, R.id.mTvChildName));

        pullToRefresh(home.findViewById(R.id.mSrfContainer));
        waitUntil("the refreshed first child", () -> text(home, R.id.mTvChildName).equals("陈思远")
                && classOfCourse(home).equals("2001"));
    }

    @Test
    public void theParentHomeComesBackWhenTheSystemRecreatesIt() {
        // Builds the home from the intent that logIn started instead of calling home(), so the
        // ActivityController is kept and recreate() can be called on it.
        logIn(BackendRule.PARENT, R.id.mRbParent);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, nextStarted(app)).setup();
        waitUntil("the child", () -> text(home.get(), R.id.mTvChildName).equals("张小宇"));
        // a configuration change re-creates the home's fragments from their saved state, without arguments
        home.recreate();
        waitUntil("the child again", () -> text(home.get(), R.id.mTvChildName).equals("张小宇"));
    }

    /** Logs in, waits for the home's class or school and its notices, and picks the first in the drawer. */
    private static HomeActivity firstPicked(String phone, int role, int nameField, String name) {
        // Picks drawer index 0, the item already shown, so the name must read the same before and
        // after the click. Waiting for the notices first keeps the drawer click from racing the
        // home's loading.
        HomeActivity home = home(phone, role);
        waitUntil(name, () -> text(home, nameField).equals(name));
        waitUntil("the recent notices", () -> !items(home, R.id.mRvNotification).isEmpty());
        clickItem(home.findViewById(R.id.mRvDrawerRight), 0);
        assertEquals(name, text(home, nameField));
        return home;
    }

    @Test
    public void theTeacherHomeOpensItsTilesForThePickedClass() {
        // The teacher's home fills mTvClassName, and the principal's home fills mTvSchoolName.
        HomeActivity home = firstPicked(BackendRule.TEACHER, R.id.mRbTeacher, R.id.mTvClassName, "小一班");

        // Only the course tile's extra is checked: it carries class id 2001 of the picked class
        // under "key_class_id".
        assertEquals("2001", opens(home, R.id.mLlCourse, "CurriculumActivity").getStringExtra("key_class_id"));
        opens(home, R.id.mLlVideo, "VideoListActivity");
        opens(home, R.id.mLlAttendance, "TeacherAttendanceActivity");
        opens(home, R.id.mControlAttention, "ControlAttendanceActivity");
        opens(home, R.id.mLlAdmit, "AdmitStudentActivity");
        opens(home, R.id.mLlNotification, "NotificationManagerActivity");
        opens(home, R.id.mLlInformation, "ProfileActivity");
    }

    @Test
    public void thePrincipalHomeOpensItsTilesForThePickedSchool() {
        HomeActivity home = firstPicked(BackendRule.PRINCIPAL, R.id.mRbPresident, R.id.mTvSchoolName, "慧云实验幼儿园");

        // The device tile carries the picked school's id 1001 under "key_school_id".
        assertEquals("1001", opens(home, R.id.mLlDevice, "DeviceManageActivity").getStringExtra("key_school_id"));
        opens(home, R.id.mLlVideo, "VideoListActivity");
        opens(home, R.id.mLlCourse, "CurriculumActivity");
        opens(home, R.id.mLlAttendance, "AttendanceManageActivity");
        opens(home, R.id.mLlAdmit, "AdmitStudentActivity");
        opens(home, R.id.mLlReview, "ManageReviewActivity");
        opens(home, R.id.mLlNotification, "NotificationManagerActivity");
        opens(home, R.id.mLlInformation, "ProfileActivity");
    }

    /** Types a card number into the open card dialog and presses one of its buttons. */
    private static Dialog card(String number, int button) {
        // The most recently shown dialog, which is the card dialog opened just before. The dialog
        // is returned so callers can check whether it stayed open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ecd_content)).setText(number);
        dialog.findViewById(button).performClick();
        return dialog;
    }

    @Test
    public void aParentAddsEditsAndDeletesAChildsCards() throws Exception {
        // The card list starts as [0012345601]. A blank entry and a number that already exists are
        // both refused, with the dialog left open in the second case. 0012345699 is then appended;
        // editing row 0 into 0012345611 moves it to the end, giving [0012345699, 0012345611];
        // deleting row 0 leaves [0012345611].
        HomeActivity home = home(BackendRule.PARENT, R.id.mRbParent);
        waitUntil("the child", () -> text(home, R.id.mTvChildName).equals("张小宇"));
        tapShown(home.findViewById(R.id.mLlInformation));
        Activity profile = open(nextStarted(app));
        waitUntil("the school and cards", () -> text(profile, R.id.mTvSchool).equals("慧云实验幼儿园")
                && items(profile, R.id.rvCards).equals(Arrays.asList("0012345601")));
        assertEquals("张伟", text(profile, R.id.mTvName));
        assertEquals(BackendRule.PARENT, text(profile, R.id.mTvTel));

        profile.findViewById(R.id.llAddCard).performClick();
        card(" ", R.id.tv_confirm);
        assertTrue(toastShown("请输入考勤卡号"));
        assertTrue(card("0012345601", R.id.tv_confirm).isShowing());
        assertTrue(toastShown("该卡号已存在"));
        // A number that is not in the list yet is appended after the existing card.
        card("0012345699", R.id.tv_confirm);
        waitUntil("the added card", () -> items(profile, R.id.rvCards).equals(Arrays.asList("0012345601", "0012345699")));
        assertTrue(toastShown("成功"));

        clickItem(profile.findViewById(R.id.rvCards), 0);
        // The edited card is placed at the end of the list, not at its old position.
        card("0012345611", R.id.tv_confirm);
        waitUntil("the edited card", () -> items(profile, R.id.rvCards).equals(Arrays.asList("0012345699", "0012345611")));
        clickItem(profile.findViewById(R.id.rvCards), 0);
        // Typing a number before the delete button does not choose the card: row 0, clicked just
        // before, is the one removed.
        card("0012345699", R.id.ecd_delete);
        waitUntil("the deleted card", () -> items(profile, R.id.rvCards).equals(Arrays.asList("0012345611")));
    }

    @Test
    public void theUpdateCheckOffersANewerVersionOnly() {
        HomeActivity home = profile(BackendRule.PARENT, R.id.mRbParent);
        // The installed version 4.2.3 matches what the backend reports, so the first check only
        // toasts. After setAppVersion("4.3.0"), the second check adds the fragment tagged
        // "UpdateFragment".
        assertEquals("4.2.3", text(home, R.id.tvVersion));
        home.findViewById(R.id.mLlVersion).performClick();
        waitUntil("the latest-version toast", () -> toastShown("当前已是最新版本"));

        server.backend.setAppVersion("4.3.0");
        home.findViewById(R.id.mLlVersion).performClick();
        waitUntil("the download offer", () -> home.getSupportFragmentManager().findFragmentByTag("UpdateFragment") != null);
    }

    @Test
    public void loggingOutReturnsToLogin() {
        HomeActivity home = profile(BackendRule.TEACHER, R.id.mRbTeacher);
        // No wait is needed: the Login start, the cleared user info and finishing all happen
        // within the click.
        home.findViewById(R.id.mLlLogout).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass(app));
        assertEquals("", SPUtils.getInstance().getString("sp_user_info"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void cancellingTheAccountAsksFirstThenLogsOut() {
        HomeActivity home = profile(BackendRule.PRINCIPAL, R.id.mRbPresident);
        home.findViewById(R.id.mLlSignOut).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("注销账号此账号将不可用，确定注销吗？", ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        prompt.findViewById(R.id.bt_confirm).performClick();
        // The move to login comes after a delay, hence the one-second idle before checking.
        // Logging in again with the same phone is refused with a toast and stores no user.
        idleFor(1000);
        assertEquals(LoginActivity.class.getName(), startedClass(app));
        assertEquals("", SPUtils.getInstance().getString("sp_user_info"));

        logIn(BackendRule.PRINCIPAL, R.id.mRbPresident);
        waitUntil("the refusal", () -> toastShown("账号已注销"));
        assertEquals("", SPUtils.getInstance().getString("sp_user_info"));
    }

    @Test
    public void onlyAParentUnbindsThisPhone() {
        HomeActivity teacher = profile(BackendRule.TEACHER, R.id.mRbTeacher);
        // A teacher's profile hides the unbind row, while a parent's confirms through the dialog
        // and returns to login.
        assertEquals(View.GONE, teacher.findViewById(R.id.mLlUnbundle).getVisibility());

        HomeActivity parent = profile(BackendRule.PARENT, R.id.mRbParent);
        parent.findViewById(R.id.mLlUnbundle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        waitUntil("the unbinding", () -> toastShown("解绑成功"));
        assertEquals(LoginActivity.class.getName(), startedClass(app));
        assertEquals("", SPUtils.getInstance().getString("sp_user_info"));
    }

    @Test
    public void feedbackIsSubmitted() throws Exception {
        HomeActivity home = profile(BackendRule.PARENT, R.id.mRbParent);
        home.findViewById(R.id.mLlFeedback).performClick();
        Activity feedback = open(nextStarted(app));
        // Confirm is clicked with nothing typed, and the submission still succeeds and finishes
        // the screen.
        feedback.findViewById(R.id.mBtnConfirm).performClick();
        idleFor(1000);
        waitUntil("the submission", feedback::isFinishing);
        assertTrue(toastShown("提交成功"));
    }

    @Test
    public void changingThePasswordStartsWithMyPhone() throws Exception {
        HomeActivity home = profile(BackendRule.TEACHER, R.id.mRbTeacher);
        home.findViewById(R.id.mLlRetrievePassword).performClick();
        Activity retrieve = open(nextStarted(app));
        // The retrieve screen opens with the teacher's phone already filled in, and its resend
        // button becomes enabled for that phone.
        assertEquals(BackendRule.TEACHER, text(retrieve, R.id.mEtPhoneNum));
        waitUntil("the resend button", () -> retrieve.findViewById(R.id.mTvResend).isEnabled());
    }

    @Test
    public void theAgreementRowsOpenTheirPages() throws Exception {
        HomeActivity home = profile(BackendRule.PARENT, R.id.mRbParent);
        home.findViewById(R.id.mLlProtocol).performClick();
        Activity agreement = open(nextStarted(app));
        // Each row starts a page whose "key_url" extra ends with the page's file name.
        agreement.findViewById(R.id.ll_privacy).performClick();
        assertTrue(nextStarted(app).getStringExtra("key_url").endsWith("policy.html"));
        agreement.findViewById(R.id.ll_user_protocol).performClick();
        assertTrue(nextStarted(app).getStringExtra("key_url").endsWith("agreement.html"));
    }
}

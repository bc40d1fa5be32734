/*
 * Drives the older home (mvp MainActivity), its user page, the order list, password change and
 * avatar upload against BackendRule's backend. main grants permissions, logs in, checks that the
 * login reached HomeActivity, builds MainActivity by hand and waits for its pages; userPage then
 * turns to the user tab and waits until the pager has settled it at x 0. post calls the backend
 * directly with the stored session token, so tests can set up orders or read back what the app
 * saved. The order tests swap RxJava's io scheduler so that calls run inline or queue up for the
 * test to run by hand, and they always reset it in finally.
 */
package com.ralraria.huiyun;

import static com.ralraria.huiyun.BackendRule.toastShown;
import static com.ralraria.huiyun.BackendRule.waitUntil;
import static com.ralraria.huiyun.OlderAttendanceJobsTest.olderHome;
import static com.ralraria.huiyun.SessionJobsTest.logIn;
import static com.ralraria.huiyun.SessionJobsTest.nextStarted;
import static com.ralraria.huiyun.SessionJobsTest.open;
import static com.ralraria.huiyun.SessionJobsTest.startedClass;
import static com.ralraria.huiyun.SessionJobsTest.tapShown;
import static com.ralraria.huiyun.SessionJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralraria.huiyun.mvp.ui.activity.AgreementActivity;
import com.ralraria.huiyun.mvp.ui.activity.AttendanceForParentActivity;
import com.ralraria.huiyun.mvp.ui.activity.AttendanceForTeacherActivity;
import com.ralraria.huiyun.mvp.ui.activity.AttendanceOverViewActivity;
import com.ralraria.huiyun.mvp.ui.activity.InputActivity;
import com.ralraria.huiyun.mvp.ui.activity.VideoListActivity_backup;
import com.ralraria.huiyun.mvp.ui.activity.ChangePwdActivity;
import com.ralraria.huiyun.mvp.ui.activity.MainActivity;
import com.ralraria.huiyun.mvp.ui.activity.OrderActivity;
import com.ralraria.huiyun.mvp.ui.fragment.UserFragment;
import com.ralraria.huiyun.refactor.pages.activities.HomeActivity;
import com.ralraria.huiyun.refactor.pages.fragments.HomeParentFragment_backup;
import com.ralraria.huiyun.refactor.pages.fragments.HomePrincipalFragment_backup;
import com.ralraria.huiyun.refactor.pages.fragments.HomeTeacherFragment_backup;
import com.ycbjie.ycupdatelib.UpdateFragment;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The older home (mvp MainActivity), its user page, orders, password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OlderHomeUserJobsTest {
    /**
     * Kept as a name string; the newer LoginActivity, which has the same simple name, is written
     * out in full where it is used.
     */
    static final String MVP_LOGIN = "com.ralraria.huiyun.mvp.ui.activity.LoginActivity";

    @Rule public BackendRule server = new BackendRule();

    private final Application app = ApplicationProvider.getApplicationContext();

    /** Logs in (the app's login) and opens the older home, storage granted; waits for its pages. */
    private MainActivity main(String phone, int roleButton) {
        // Granted before the home is built, so the permission checks it makes while opening, and
        // those of the avatar picker, pass.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        logIn(phone, roleButton);
        // The app's own login leads to the newer HomeActivity; the older MainActivity is then
        // built here directly.
        assertEquals(HomeActivity.class.getName(), startedClass(app));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        waitUntil("the pages", () -> {
            // Each check lays the window out again so the pager can create its fragments; the home
            // counts as ready at two or more.
            layOut(main);
            return main.getSupportFragmentManager().getFragments().size() >= 2;
        });
        return main;
    }

    private static void layOut(Activity screen) {
        // Lays out the whole window starting from its decor view.
        SessionJobsTest.layOut(screen.getWindow().getDecorView());
    }

    /** The older home's user page, turned to with the bottom bar's second tab. */
    private static View userPage(MainActivity main) {
        // The bar's second child is the user tab.
        tapShown(((android.view.ViewGroup) main.findViewById(R.id.barLayout)).getChildAt(1));
        Fragment[] user = new Fragment[1];
        int[] at = new int[2];
        waitUntil("the user page, the pager settled", 100, () -> {
            layOut(main);
            // The assignment inside the condition keeps the found fragment for the return; the
            // check fails while the fragment or its view is still missing.
            if ((user[0] = fragment(main, UserFragment.class)) == null || user[0].getView() == null) return false;
            user[0].getView().getLocationOnScreen(at);
            // Until the pager has finished scrolling the page sits off to one side, so a left edge
            // at screen x 0 marks it as settled.
            return at[0] == 0;
        });
        return user[0].getView();
    }

    private static Fragment fragment(androidx.fragment.app.FragmentActivity screen, Class<?> type) {
        // Returns the first fragment of the given type, or null when there is none; the tests use
        // null to check that no update dialog was added.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        return null;
    }

    /** A call to the backend (the host setting) as the logged-in user; as in the app, paths with "attendance" use token1. */
    static JsonObject post(String path, String json) throws Exception {
        // Reads the stored user JSON from sp_user_info; a path such as
        // attendanceRecord/listForTeacher takes token1, while user/info or student/get take token.
        String token = JsonParser.parseString(SPUtils.getInstance().getString("sp_user_info")).getAsJsonObject()
                .get(path.contains("attendance") ? "token1" : "token").getAsString();
        // The URL is the stored host string followed directly by the path.
        Request request = new Request.Builder().url(SPUtils.getInstance().getString("sp_app_host") + path).header("Authorization", "Bearer " + token)
                .post(RequestBody.create(json, MediaType.parse("application/json"))).build();
        // try-with-resources closes the response; a body that is not a JSON object makes the parse
        // throw.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void theOlderHomeLoadsTheUserAndOffersTheNewerVersion() {
        // The backend is set to report the version the test expects the home to offer as newer, so
        // the home adds an UpdateFragment.
        server.backend.setAppVersion("4.3.0");
        MainActivity main = main(BackendRule.PARENT, R.id.mRbParent);
        waitUntil("the update dialog", () -> fragment(main, UpdateFragment.class) != null);
        assertTrue(texts(userPage(main)).contains("我的订单"));
    }

    @Test
    public void withTheLatestVersionNoDialogOpensAndTheUserPageSaysSo() {
        MainActivity main = main(BackendRule.TEACHER, R.id.mRbTeacher);
        View user = userPage(main);
        // With the backend's default version, the check started from this row ends in a toast and
        // adds no UpdateFragment.
        tapShown(user.findViewById(R.id.ll_export_data));
        waitUntil("the latest-version note", () -> toastShown("经检测，您已更新为最新版本"));
        assertEquals(null, fragment(main, UpdateFragment.class));
        // The orders row is hidden for a teacher, whereas a parent's user page shows 我的订单.
        assertEquals(View.GONE, user.findViewById(R.id.ll_order).getVisibility());
    }

    @Test
    public void anEndedSessionLeadsFromTheOlderHomeToTheLogin() {
        logIn(BackendRule.PARENT, R.id.mRbParent);
        nextStarted(app);
        // The session ends before the home is built, so the home's first loads run on an ended
        // session.
        server.backend.expireSessions();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(com.ralraria.huiyun.refactor.pages.activities.login.LoginActivity.class.getName(), startedClass(app));
        // Ending up on the newer login goes together with the stored user info being emptied.
        assertEquals("", SPUtils.getInstance().getString("sp_user_info"));
    }

    /** Taps an avatar, picks "from the album" and hands back a picture from the gallery. */
    private void pickAvatar(MainActivity main, View avatar) throws Exception {
        tapShown(avatar);
        tapShown(ShadowDialog.getLatestDialog().findViewById(R.id.tv_avatar_pick_photo));
        Intent toGallery = nextStarted(app);
        // Choosing the album must start an ACTION_PICK intent.
        assertEquals(Intent.ACTION_PICK, toGallery.getAction());
        // A 40 by 30 PNG is written into the cache under a nanoTime name, so the user's and the
        // child's pictures are separate files.
        File picture = new File(app.getCacheDir(), "avatar" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file's URI to the home as the activity result for the pick
        // intent.
        shadowOf(main).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void picturesFromTheGalleryBecomeTheUsersAndTheChildsAvatars() throws Exception {
        MainActivity main = main(BackendRule.PARENT, R.id.mRbParent);
        View user = userPage(main);
        pickAvatar(main, user.findViewById(R.id.iv_user_avatar));
        // Waits until the stored user's headPortrait holds an uploaded file path containing
        // oss/files/.
        waitUntil("the saved avatar", () -> JsonParser.parseString(SPUtils.getInstance().getString("sp_user_info"))
                .getAsJsonObject().get("headPortrait").getAsString().contains("oss/files/"));
        // The backend's copy of the URL must match the stored user info, and reading one byte
        // shows that the file can be fetched and is not empty.
        String url = post("user/info", "{}").getAsJsonObject("data").get("headPortrait").getAsString();
        assertTrue(SPUtils.getInstance().getString("sp_user_info").contains(url));
        assertTrue(new java.net.URL(url).openStream().read() >= 0);

        pickAvatar(main, user.findViewById(R.id.iv_baby_avatar));
        waitUntil("the child's avatar", () -> {
            try {
                // post throws checked exceptions, which the lambda cannot pass on, so they are
                // rethrown as AssertionError.
                return post("student/get", "{\"id\":\"5001\"}").getAsJsonObject("data").get("headPortrait").getAsString().contains("oss/files/");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Each role's pick and the screens the tiles open are checked in OlderAttendanceJobsTest and OlderVideoPayJobsTest. */
    @Test
    public void theOlderHomeHidesTheInputTileFromTeachersAndParents() {
        assertEquals(View.GONE, olderHome(BackendRule.TEACHER, R.id.mRbTeacher, "小一班").findViewById(R.id.iv_input).getVisibility());
        assertEquals(View.GONE, olderHome(BackendRule.PARENT, R.id.mRbParent, "张小宇").findViewById(R.id.iv_input).getVisibility());
    }

    @Test
    public void theBackupHomeFragmentsOpenWithTheirRolesDataWhereAHomeIsPlacedAndTheirTilesOpenTheirScreens() {
        // Each row holds the phone, the role button, the fragment, the id of the text view showing
        // the pick, the expected pick and the activity started by the attendance tile.
        Object[][] roles = {
                {BackendRule.PRINCIPAL, R.id.mRbPresident, new HomePrincipalFragment_backup(), R.id.mTvSchool, "慧云实验幼儿园",
                        AttendanceOverViewActivity.class},
                {BackendRule.TEACHER, R.id.mRbTeacher, new HomeTeacherFragment_backup(), R.id.mTvClass, "小一班",
                        AttendanceForTeacherActivity.class},
                {BackendRule.PARENT, R.id.mRbParent, new HomeParentFragment_backup(), R.id.mTvName, "张小宇",
                        AttendanceForParentActivity.class}};
        for (Object[] role : roles) {
            HomeActivity home = SessionJobsTest.home((String) role[0], (int) role[1]);
            Fragment fragment = (Fragment) role[2];
            // Added on top of the role's HomeActivity content, so the fragment loads with that
            // role's session.
            home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            View view = fragment.requireView();
            waitUntil((String) role[4], () -> role[4].equals(((android.widget.TextView) view.findViewById((int) role[3])).getText().toString()));
            // Comparing the references works because each row holds the very BackendRule constant
            // objects.
            if (role[0] == BackendRule.TEACHER)
                waitUntil("the open reminder under 未完成", () -> {
                    SessionJobsTest.layOut(view);
                    return texts(view.findViewById(R.id.mLlUnfinished)).contains("请于本周五前提交班级月度教学计划");
                });
            tapShown(view.findViewById(R.id.mLlAttendance));
            assertEquals(((Class<?>) role[5]).getName(), startedClass(app));
            tapShown(view.findViewById(R.id.mLlVideo));
            assertEquals(VideoListActivity_backup.class.getName(), startedClass(app));
            // Only the principal and the teacher have the enrolment tile tapped and checked.
            if (role[0] != BackendRule.PARENT) {
                tapShown(view.findViewById(R.id.mLlEntrance));
                assertEquals(InputActivity.class.getName(), startedClass(app));
            }
            // Finishing the home before the next role keeps each role's screen separate.
            home.finish();
        }
    }

    @Test
    public void theOrdersArePagedAndRefreshed() throws Exception {
        MainActivity main = main(BackendRule.PARENT, R.id.mRbParent);
        // This order stays unpaid and must not be listed; only the marked order and the one paid
        // order made next count, two in all.
        post("pay/alipay/createOrder", "{\"studentId\":\"5001\",\"packageId\":\"511\"}"); // stays unpaid, so not listed
        server.backend.markOrderPaid("202400000001");
        paidOrders(1);
        // each call is answered before the next step, as a user's pauses allow: no page still under way at the refresh
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            tapShown(userPage(main).findViewById(R.id.ll_order));
            OrderActivity orders = open(nextStarted(app));
            RecyclerView list = orders.findViewById(R.id.recycler_view);
            com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
            // as time passes: a load-more shown below the last page ends once its page comes back empty
            waitUntil("the two paid orders, without a load-more row", () -> {
                layOut(orders);
                // Advances the main looper 1.5 seconds per check so that the delayed load-more
                // steps run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
                // Two data items and also two adapter items means that no load-more row is left
                // below the list.
                return adapter.getData().size() == 2 && adapter.getItemCount() == 2;
            });
            assertTrue(texts(list.getChildAt(0)).contains("付款方式: 支付宝支付"));

            // Ten more paid orders make 12; the refresh shows the first 10, and scrolling to the
            // end loads the other 2.
            paidOrders(10);
            orders.onRefresh();
            waitUntil("the first page", () -> adapter.getData().size() == 10);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            waitUntil("the second page", () -> {
                layOut(orders);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return adapter.getData().size() == 12;
            });
        } finally {
            // Restores the default scheduler even when an assertion fails, so other tests run with
            // real io threads.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void aRefreshAnsweredWhileTheNextPageIsUnderWayShowsTheFirstPageOnceAndStopsSpinning() throws Exception {
        MainActivity main = main(BackendRule.PARENT, R.id.mRbParent);
        paidOrders(12);
        View user = userPage(main);
        // the calls wait until the test answers them, in the order it chooses
        List<Runnable> calls = Collections.synchronizedList(new ArrayList<>());
        // The executor only queues each task, so no backend call runs until the test runs it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(calls::add));
        try {
            tapShown(user.findViewById(R.id.ll_order));
            OrderActivity orders = open(nextStarted(app));
            RecyclerView list = orders.findViewById(R.id.recycler_view);
            com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
            while (!calls.isEmpty()) calls.remove(0).run();
            waitUntil("the first page", () -> adapter.getData().size() == 10);
            list.scrollToPosition(adapter.getItemCount() - 1);
            // Scrolling to the end asks for the next page, whose call then waits in the queue.
            waitUntil("the next page's call", 500, () -> {
                layOut(orders);
                return !calls.isEmpty();
            });

            androidx.swiperefreshlayout.widget.SwipeRefreshLayout pull = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) list.getParent();
            // Marks the list as refreshing, as a pull gesture would.
            pull.setRefreshing(true);
            // The refresh call will be queued after the pending next-page call, so it lands at the
            // current size.
            int at = calls.size();
            orders.onRefresh();
            calls.remove(at).run(); // the refresh answers first; the next page is still under way
            waitUntil("the refreshed list", () -> !pull.isRefreshing());
            // The next page is never answered, so exactly one first page of 10 is shown and the
            // spinner stops.
            assertEquals(10, adapter.getData().size());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /**
     * Each order is created for student 5001 with package 511 and then marked paid through the
     * backend rule.
     */
    private void paidOrders(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            post("pay/alipay/createOrder", "{\"studentId\":\"5001\",\"packageId\":\"511\"}");
            server.backend.markOrderPaid(server.backend.latestOrderId(BackendRule.PARENT));
        }
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndTheNewOneLogsIn() throws Exception {
        MainActivity main = main(BackendRule.PARENT, R.id.mRbParent);
        tapShown(userPage(main).findViewById(R.id.ll_change_pwd));
        ChangePwdActivity change = open(nextStarted(app));
        type(change, R.id.edit_old_pwd, "111111");
        type(change, R.id.edit_new_pwd, "654321");
        type(change, R.id.edit_confirm_pwd, "654321");
        tapShown(change.findViewById(R.id.btn_change));
        // A wrong old password gives a refusal toast and leaves the screen open.
        waitUntil("the refusal", () -> toastShown("原密码错误"));
        assertFalse(change.isFinishing());

        type(change, R.id.edit_old_pwd, BackendRule.PASSWORD);
        tapShown(change.findViewById(R.id.btn_change));
        // With the right old password the screen finishes and leads to the older login.
        waitUntil("the change", change::isFinishing);
        assertEquals(MVP_LOGIN, startedClass(app));

        // Logging in with the new password reaches HomeActivity, which proves the backend stored
        // it.
        logIn(BackendRule.PARENT, R.id.mRbParent, "654321");
        assertEquals(HomeActivity.class.getName(), startedClass(app));
    }

    @Test
    public void theAgreementOpensAndLoggingOutLeadsToTheLogin() {
        MainActivity main = main(BackendRule.PRINCIPAL, R.id.mRbPresident);
        View user = userPage(main);
        tapShown(user.findViewById(R.id.ll_agreement));
        assertEquals(AgreementActivity.class.getName(), startedClass(app));
        // Logging out starts the older login, finishes the home and empties the stored user info.
        tapShown(user.findViewById(R.id.btn_exit));
        assertEquals(MVP_LOGIN, startedClass(app));
        assertTrue(main.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("sp_user_info"));
    }
}

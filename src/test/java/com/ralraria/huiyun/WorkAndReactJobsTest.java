/*
 * Robolectric tests that sign in as a teacher, principal or parent against the backend held by
 * BackendRule, build screens, and wait for rows, labels or toasts to appear. They also check which
 * intents the screens start. Home tiles lead to the React Native pages. There each page's
 * ReactRootView initial properties are compared with the stored login token and the backend base
 * url. The page's ReactBridge module is then called directly to drive dialling, picture preview
 * and saving, going back, and choosing a notice range. Intents are read in order from the
 * application's started-activity queue, so each test must take them in the order the screens start
 * them.
 */
package com.ralraria.huiyun;

import static com.ralraria.huiyun.BackendRule.toastShown;
import static com.ralraria.huiyun.BackendRule.waitUntil;
import static com.ralraria.huiyun.SessionJobsTest.logIn;
import static com.ralraria.huiyun.SessionJobsTest.nextStarted;
import static com.ralraria.huiyun.SessionJobsTest.home;
import static com.ralraria.huiyun.SessionJobsTest.open;
import static com.ralraria.huiyun.SessionJobsTest.tapShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.blankj.utilcode.util.SPUtils;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.soloader.SoLoader;
import com.google.android.material.tabs.TabLayout;
import com.ralraria.huiyun.refactor.pages.activities.HomeActivity;
import com.ralraria.huiyun.refactor.pages.activities.PrincipalWorkPromptActivity;
import com.ralraria.huiyun.refactor.pages.activities.TeacherWorkPromptActivity;
import com.ralraria.huiyun.refactor.pages.activities.other.ServiceActivity;
import com.ralraria.huiyun.refactor.utils.rn.ReactBridge;
import java.util.ArrayList;
import java.util.Arrays;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/** The work prompts, the dialling service, the React Native screens (a child's attendance, the curriculum, the admission, the service centre) and the notice range. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorkAndReactJobsTest {
    /**
     * Gives each test its backend; server.backend.baseUrl() is the host that props checks and that
     * the picture upload posts to.
     */
    @Rule public BackendRule server = new BackendRule();

    /**
     * shadowOf(app) on this context holds the queue of started activities; getNextStartedActivity
     * removes the intent it returns, so tap and nextStarted never see the same one twice.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /** React Native loads no native code here. */
    @Before
    public void noNativeCode() {
        // Runs before every test, so that no ReactRootView built later tries to load native
        // libraries under the JVM.
        SoLoader.setInTestMode();
    }

    /** Logs in and waits for the home to be started; returns its intent. */
    private Intent signIn(String phone, int role) {
        logIn(phone, role);
        // The first intent started after the login is taken as the home; if the login starts
        // something else first, that is what is returned.
        return nextStarted(app);
    }

    /** Taps a view until it starts a screen: the home tiles wait for their class, child or school. */
    private Intent tap(Activity screen, int id) {
        // A one-element array, because the lambda below can only capture effectively final locals
        // but must hand the intent back.
        Intent[] next = new Intent[1];
        waitUntil("a screen to start", () -> {
            View view = screen.findViewById(id);
            // Taps on every poll and not just once, because the tile may not exist yet or may
            // ignore taps until its data has loaded; a missing view just waits for the next poll.
            if (view != null) tapShown(view);
            return (next[0] = shadowOf(app).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    private static String token() throws Exception {
        // The token lives in the JSON stored under "sp_user_info"; if that entry is missing or has
        // no token, this throws and fails the test.
        return new JSONObject(SPUtils.getInstance().getString("sp_user_info")).getString("token");
    }

    private static ReactRootView root(Activity rn) {
        ViewGroup content = rn.findViewById(android.R.id.content);
        // Relies on the page's layout: the first child of the content view is a ViewGroup whose
        // first child is the ReactRootView, otherwise a ClassCastException.
        return (ReactRootView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private static ReactBridge bridge(Activity rn) {
        // getCurrentReactContext stays null until the React context has been created, so calling
        // this too early fails with a NullPointerException.
        return root(rn).getReactInstanceManager().getCurrentReactContext().getNativeModule(ReactBridge.class);
    }

    /** The initial properties of the page; those of the signed-in user and the host setting are checked here. */
    private Bundle props(Activity rn, String role) throws Exception {
        Bundle props = root(rn).getAppProperties();
        // The page receives the stored token with a "Bearer " prefix, not the bare token.
        assertEquals("Bearer " + token(), props.getString("token"));
        // Role codes as the tests pass them: "3" for a parent, "4" for a principal, "5" for a
        // teacher.
        assertEquals(role, props.getString("platform_type"));
        assertEquals(server.backend.baseUrl(), props.getString("apiHost"));
        return props;
    }

    private static RecyclerView rows(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        // A width of 720px is 360dp at xhdpi, matching @Config. AT_MOST 5000 lets every row be
        // laid out, so getChildCount counts all rows and not just those on screen; lists are
        // re-measured on every call because their adapters change between waits.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 5000);
        return list;
    }

    private static boolean filled(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        // A non-empty label is the sign that the home has loaded the child or class the tiles
        // depend on.
        return view != null && view.length() > 0;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aTeacherSeesTheWorkPromptsByStatusAndArchivesOne() {
        signIn("13700000002", R.id.mRbTeacher);
        Intent intent = new Intent(app, TeacherWorkPromptActivity.class).putExtra("key_teacher_id", "3102");
        Activity prompts = Robolectric.buildActivity(TeacherWorkPromptActivity.class, intent).setup().get();
        // Waits on the expired list, which only fills once the reply is in; the other two lists
        // are read from the same reply.
        waitUntil("the prompts", () -> rows(prompts, R.id.mRvContentExpired).getChildCount() == 1);
        assertEquals(0, rows(prompts, R.id.mRvContentUnfinished).getChildCount());
        View finished = rows(prompts, R.id.mRvContentFinished).getChildAt(0);
        assertEquals("请于本周五前提交班级月度教学计划", text(finished, R.id.tv_content));
        // A finished prompt has no archive button; only the expired one below is archived.
        assertEquals(View.GONE, finished.findViewById(R.id.tv_archive).getVisibility());
        View expired = rows(prompts, R.id.mRvContentExpired).getChildAt(0);
        assertEquals("更新班级安全检查记录表", text(expired, R.id.tv_content));

        expired.findViewById(R.id.tv_archive).performClick();
        // The archived prompt leaves the expired list without joining the finished one, whose
        // single row is the prompt that was already there.
        waitUntil("the archived prompt to go", () -> rows(prompts, R.id.mRvContentExpired).getChildCount() == 0);
        assertEquals(1, rows(prompts, R.id.mRvContentFinished).getChildCount());
    }

    @Test
    public void aPrincipalSeesTheTeachersProgressAndArchivesAPrompt() {
        signIn(BackendRule.PRINCIPAL, R.id.mRbPresident);
        Intent intent = new Intent(app, PrincipalWorkPromptActivity.class).putExtra("key_school_id", "1001");
        Activity prompts = Robolectric.buildActivity(PrincipalWorkPromptActivity.class, intent).setup().get();
        waitUntil("the prompts", () -> rows(prompts, R.id.mRvContent).getChildCount() == 2);
        View first = rows(prompts, R.id.mRvContent).getChildAt(0);
        // The Java literal holds one backslash, so the label reads finished 1, backslash, total 2.
        assertEquals("完成1\\总2", text(first, R.id.tv_finish_total));
        assertEquals("刘芳", text(first, R.id.tv_pending_names));
        assertEquals("赵敏", text(first, R.id.tv_completed_names));
        assertTrue(text(first, R.id.tv_deadline).endsWith(" 18:00"));
        // The status label stays hidden and the confirm button shown until the prompt is archived.
        assertEquals(View.GONE, first.findViewById(R.id.tv_status).getVisibility());

        first.findViewById(R.id.tv_confirm).performClick();
        waitUntil("the archived status", () ->
                rows(prompts, R.id.mRvContent).getChildAt(0).findViewById(R.id.tv_status).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rows(prompts, R.id.mRvContent).getChildAt(0).findViewById(R.id.tv_confirm).getVisibility());
        assertEquals("已归档", text(rows(prompts, R.id.mRvContent).getChildAt(0), R.id.tv_status));
        // Archiving the first prompt leaves the second row's confirm button in place.
        assertEquals(View.VISIBLE, rows(prompts, R.id.mRvContent).getChildAt(1).findViewById(R.id.tv_confirm).getVisibility());
    }

    @Test
    public void promptsOfAnotherTeacherOrSchoolAreRefused() {
        // The signed-in teacher asks for teacher 3102's prompts, and then for school 1001 as a
        // teacher, so both requests must be refused.
        signIn(BackendRule.TEACHER, R.id.mRbTeacher);
        Intent other = new Intent(app, TeacherWorkPromptActivity.class).putExtra("key_teacher_id", "3102");
        Activity teacher = Robolectric.buildActivity(TeacherWorkPromptActivity.class, other).setup().get();
        waitUntil("the refusal", () -> toastShown("无权查看"));
        assertEquals(0, rows(teacher, R.id.mRvContentUnfinished).getChildCount());
        // Clears the first refusal's toast, so the second wait can only pass on a new one.
        org.robolectric.shadows.ShadowToast.reset();
        Intent school = new Intent(app, PrincipalWorkPromptActivity.class).putExtra("key_school_id", "1001");
        Activity principal = Robolectric.buildActivity(PrincipalWorkPromptActivity.class, school).setup().get();
        waitUntil("the refusal", () -> toastShown("无权查看"));
        assertEquals(0, rows(principal, R.id.mRvContent).getChildCount());
    }

    @Test
    public void theServiceScreenDialsTheServiceNumber() {
        // Built without a login; both entries must dial the same number.
        Activity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        for (int button : new int[] {R.id.mClLocalService, R.id.mClCustomerService}) {
            service.findViewById(button).performClick();
            Intent dial = nextStarted(app);
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:12345678900", dial.getDataString());
        }
    }

    @Test
    public void aParentOpensTheChildsAttendanceHistory() throws Exception {
        HomeActivity home = home(BackendRule.PARENT, R.id.mRbParent);
        // The attendance tile needs the child, so the page's student and class ids below come from
        // the loaded child.
        waitUntil("the child", () -> filled(home, R.id.mTvChildName));
        Bundle props = props(open(tap(home, R.id.mLlAttendance)), "3");
        assertEquals("5001", props.getString("studentId"));
        assertEquals("张小宇", props.getString("studentName"));
        assertEquals("2001", props.getString("classId"));
        assertEquals("1001", props.getString("schoolId"));
        assertEquals("3201", props.getString("personId"));
    }

    @Test
    public void aTeacherOpensTheCurriculumOfTheClass() throws Exception {
        Bundle props = props(open(tap(home(BackendRule.TEACHER, R.id.mRbTeacher), R.id.mLlCourse)), "5");
        assertEquals("4004", props.getString("curUserId"));
        assertEquals("1001", props.getString("schoolId"));
        assertEquals("3101", props.getString("personId"));
        assertEquals("2001", props.getString("classId"));
    }

    @Test
    public void aPrincipalOpensTheAdmissionOfTheSchool() throws Exception {
        Bundle props = props(open(tap(home(BackendRule.PRINCIPAL, R.id.mRbPresident), R.id.mLlAdmit)), "4");
        assertEquals("1001", props.getString("schoolId"));
        assertEquals("慧云实验幼儿园", props.getString("schoolName"));
        assertEquals("3001", props.getString("personId"));
        // A principal's page gets an empty class id, not a missing one.
        assertEquals("", props.getString("classId"));
    }

    @Test
    public void theServiceCentreDialsOffersToSaveAPictureAndGoesBack() throws Exception {
        HomeActivity home = home(BackendRule.TEACHER, R.id.mRbTeacher);
        ((TabLayout) home.findViewById(R.id.mTlNav)).getTabAt(1).select();
        Activity centre = open(tap(home, R.id.mLlCustomerService));
        Bundle props = props(centre, "5");
        assertEquals("1001", props.getString("schoolId"));
        assertEquals("3101", props.getString("personId"));

        bridge(centre).navigateTo("tel", JavaOnlyMap.of("phone", "0571-88886666"));
        Intent dial = nextStarted(app);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88886666", dial.getDataString());

        // Uploads a 1x1 PNG as multipart form field "file". With no key field the backend keys it
        // by the file name, so it is served under oss/files/face.png.
        RequestBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "face.png",
                RequestBody.create(MediaType.parse("image/png"), android.util.Base64.decode(PNG, 0))).build();
        new OkHttpClient().newCall(new Request.Builder().url(server.backend.baseUrl() + "oss/upload")
                .header("Authorization", "Bearer " + token()).post(upload).build()).execute().close();
        bridge(centre).openBigImage(server.backend.baseUrl() + "oss/files/face.png");
        // The preview is the first child of the content view of the newest dialog.
        ImageView preview = (ImageView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        waitUntil("the picture", () -> preview.getDrawable() != null);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        preview.performLongClick();
        // Without storage permission, the long click starts a permission screen. The test answers
        // it with request code 1 and both permissions denied (-1 is PERMISSION_DENIED), which must
        // bring up the refusal toast.
        open(nextStarted(app)).onRequestPermissionsResult(1, storage, new int[] {-1, -1});
        waitUntil("the refusal", () -> toastShown("校园考勤需要文件存储权限"));
        // With both permissions granted, the second long click must offer the save dialog instead.
        shadowOf(app).grantPermissions(storage);
        preview.performLongClick();
        Dialog save = ShadowDialog.getLatestDialog();
        assertEquals("保存图片到相册", ((TextView) save.findViewById(R.id.tv_content)).getText().toString());
        NotificationJobsTest.Album album = new NotificationJobsTest.Album();
        // Registers the album as the MediaStore provider, so the save lands in it and album.saved
        // counts the insert.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, album);
        save.findViewById(R.id.bt_confirm).performClick();
        waitUntil("the picture in the album", () -> toastShown("保存成功") && album.saved == 1);

        bridge(centre).navigateTo("back", JavaOnlyMap.of());
        // The "back" route finishes the page at once, with no waiting.
        assertTrue(centre.isFinishing());
    }

    /** Logs in as a teacher and opens the recipient range page from a new school notice; returns both screens. */
    private Activity[] openRange() throws Exception {
        // Waits for the class because the notice screens reached from these tiles read it.
        HomeActivity home = home(BackendRule.TEACHER, R.id.mRbTeacher);
        waitUntil("the class", () -> filled(home, R.id.mTvClassName));
        Activity manager = open(tap(home, R.id.mLlNotification));
        Activity publish = open(tap(manager, R.id.mLlSchoolNotification));
        // Index 0 is the notice being written, index 1 the React range page opened from it.
        return new Activity[] {publish, open(tap(publish, R.id.mLlReceipt))};
    }

    @Test
    public void theRecipientRangeIsChosenOnItsPageAndShownOnTheNotice() throws Exception {
        Activity[] screens = openRange();
        Bundle props = props(screens[1], "5");
        assertEquals("4004", props.getString("curUserId"));
        assertEquals("1001", props.getString("schoolId"));
        assertEquals("3101", props.getString("personId"));

        // Numbers are doubles because JavaScript numbers reach native modules as doubles. Type 1
        // with three people must give the label "家长(3)" and close the page.
        bridge(screens[1]).selectRangeBack(JavaOnlyMap.of("type", 1.0, "personNum", 3.0,
                "classIds", new ArrayList<>(Arrays.asList("2001")), "teacherIds", new ArrayList<String>()));
        // Reads through the decor view of the notice screen, which sits behind the range page.
        waitUntil("the range", () -> text(screens[0].getWindow().getDecorView(), R.id.mTvTarget).equals("家长(3)"));
        assertTrue(screens[1].isFinishing());
    }

    @Test
    public void bridgeCallsThePageGetsWrongChangeNothing() throws Exception {
        Activity[] screens = openRange();
        String label = text(screens[0].getWindow().getDecorView(), R.id.mTvTarget);
        // An unknown route and a range with no classes or person count must both be ignored.
        bridge(screens[1]).navigateTo("home", JavaOnlyMap.of());
        bridge(screens[1]).selectRangeBack(JavaOnlyMap.of("type", 1.0, "classIds", new ArrayList<String>()));
        // Runs all posted main-thread work, so anything the two calls scheduled has happened
        // before the checks below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(screens[1].isFinishing());
        assertEquals(label, text(screens[0].getWindow().getDecorView(), R.id.mTvTarget));
    }

    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
}

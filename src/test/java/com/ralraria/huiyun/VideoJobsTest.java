/*
 * Runs the video features end to end against BackendRule's backend. Each test logs in through
 * SessionJobsTest, reaches the video list from the home screen, opens a camera row and inspects
 * the player page or its dialogs. Every screen is built through open, which records its controller
 * in a shared static list; closeAndUnpay destroys them after each test and also clears the payment
 * answer and every RxJava hook. Player timers are made testable by routing RxJava's computation
 * scheduler to a TestScheduler only while the player is built. Waits poll with waitUntil instead
 * of sleeping a fixed time.
 */
package com.ralraria.huiyun;

import static com.ralraria.huiyun.BackendRule.PARENT2;
import static com.ralraria.huiyun.BackendRule.toastShown;
import static com.ralraria.huiyun.BackendRule.waitUntil;
import static com.ralraria.huiyun.SessionJobsTest.logIn;
import static com.ralraria.huiyun.SessionJobsTest.nextStarted;
import static com.ralraria.huiyun.SessionJobsTest.layOut;
import static com.ralraria.huiyun.SessionJobsTest.startedClass;
import static com.ralraria.huiyun.SessionJobsTest.tapShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.drakeet.multitype.MultiTypeAdapter;
import com.google.android.material.tabs.TabLayout;
import com.ralraria.huiyun.refactor.module.audio.RecordingService;
import com.ralraria.huiyun.refactor.pages.activities.HomeActivity;
import com.ralraria.huiyun.refactor.pages.activities.video.AudienceManageActivity;
import com.ralraria.huiyun.refactor.pages.activities.video.AudienceManageClassActivity;
import com.ralraria.huiyun.refactor.pages.activities.video.ChangeClassActivity;
import com.ralraria.huiyun.refactor.pages.activities.video.FullScreenVideoActivity;
import com.ralraria.huiyun.refactor.pages.activities.video.PlayVideoActivity;
import com.ralraria.huiyun.refactor.pages.activities.video.PlayVideoActivityV2;
import com.ralraria.huiyun.refactor.pages.activities.video.VideoListActivity;
import com.ralraria.huiyun.refactor.pages.activities.video.VideoPackageActivity;
import com.ralraria.huiyun.refactor.widget.video.VideoPlayer;
import com.ralraria.huiyun.wxapi.WXPayEntryActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

/** The cameras, the player, its viewers, statistics, classes and talk-back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoJobsTest {
    /**
     * A fresh backend per test, reached through server.backend to seed orders, mark payments and
     * stop viewers.
     */
    @Rule public BackendRule server = new BackendRule();

    private final Application app = ApplicationProvider.getApplicationContext();

    /** Every screen a test opens; closed after it, so that no poller outlives its test. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * The controller is recorded before setup, so closeAndUnpay can tear it down. The returned
     * activity has been created, started and resumed.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    @After
    public void closeOpened() {
        closeAndUnpay();
    }

    /**
     * Static so other test classes can share it. Each screen goes through pause, stop and destroy
     * in lifecycle order, and the list is cleared. Clearing the payment answer and resetting
     * RxJavaPlugins keeps a test's payment result, scheduler override or error handler from
     * reaching the next test.
     */
    static void closeAndUnpay() {
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        opened.clear();
        PayTask.answerForTest(null);
        RxJavaPlugins.reset();
    }

    /** Logs in and taps the video tile of the home once its child (picked by name), class or school has loaded. */
    private VideoListActivity videoList(String phone, int role, String child) {
        // logIn leaves the home screen as the next started activity, which is built here from that
        // intent.
        logIn(phone, role);
        HomeActivity home = open(HomeActivity.class, nextStarted(app));
        // Picks the child from the home's right drawer list before the tile is tapped.
        if (child != null) tapRow(home.findViewById(R.id.mRvDrawerRight), child);
        Intent[] next = new Intent[1];
        // The tile is tapped on every poll, and each started intent is taken. An intent that lacks
        // the school id, or the class id for any role but mRbPresident, is dropped and the tile is
        // tapped again. With a picked child, the class id must also equal "2002".
        waitUntil("the video list", () -> {
            View tile = home.findViewById(R.id.mLlVideo);
            if (tile != null) tapShown(tile);
            next[0] = shadowOf(app).getNextStartedActivity();
            return next[0] != null && next[0].getStringExtra("key_school_id") != null
                    && (role == R.id.mRbPresident || next[0].getStringExtra("key_class_id") != null)
                    && (child == null || "2002".equals(next[0].getStringExtra("key_class_id")));
        });
        return open(VideoListActivity.class, next[0]);
    }

    /** Taps the row of the list that shows this text, once it shows. */
    private static void tapRow(RecyclerView list, String text) {
        waitUntil(text, () -> {
            // A RecyclerView creates row views only during layout, so the list is laid out on
            // every poll. The AT_MOST height lets it take at most 1280 px.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 720, 1280);
            // Only laid-out child rows are searched, so a row that falls outside the 1280 px
            // layout is never matched.
            for (int i = 0; i < list.getChildCount(); i++)
                if (shows(list.getChildAt(i), text)) {
                    list.getChildAt(i).performClick();
                    return true;
                }
            return false;
        });
    }

    /**
     * Depth-first search that matches on contains, so the text may be part of a longer label. A
     * TextView is tested before ViewGroup and is not descended into.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) return ((TextView) view).getText().toString().contains(text);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    private Intent openCamera(VideoListActivity list, String camera) {
        tapRow(list.findViewById(R.id.mRvVideos), camera);
        // Returns the intent the tapped row started, without building the player, so callers can
        // pick the screen class or add a test clock first.
        return nextStarted(app);
    }

    /** Opens the player screen and gives the view of its current page. */
    private static View page(Class<? extends FragmentActivity> screen, Intent intent) {
        FragmentActivity player = open(screen, intent);
        View[] view = new View[1];
        // The pager's adapter is filled asynchronously. The wait lasts until the adapter has items
        // and the fragment at the current position has a view.
        waitUntil("the player page", () -> {
            ViewPager pager = player.findViewById(R.id.mVpPage);
            if (pager.getAdapter() == null || pager.getAdapter().getCount() == 0) return false;
            view[0] = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
            return view[0] != null;
        });
        return view[0];
    }

    /** Orders the first package on the older package screen (nothing starts it) by Alipay; the order stays unpaid. */
    private void orderByAlipay(VideoListActivity list, String result) {
        // The list's extras are copied, so the package screen gets the same ids the list was
        // opened with.
        Intent intent = new Intent(app, VideoPackageActivity.class).putExtras(list.getIntent());
        VideoPackageActivity buy = open(VideoPackageActivity.class, intent);
        RecyclerView packages = buy.findViewById(R.id.mRvPackages);
        // Waits for exactly three packages before confirming, so the first one is selected from a
        // loaded list.
        waitUntil("the packages", () -> packages.getAdapter().getItemCount() == 3);
        buy.findViewById(R.id.mBtnConfirm).performClick();
        // The latest dialog is the payment dialog the confirm tap opened; its confirm button
        // starts the Alipay payment.
        ShadowDialog.getLatestDialog().findViewById(R.id.payment_button_confirm).performClick();
        waitUntil(result, () -> toastShown(result));
    }

    /** Parent 张伟 (paid) opens his class's camera; the clock of the player's heartbeat is handed back. */
    private TestScheduler parentOpensTheCamera() {
        // The seeded order is marked paid before login, so this parent already has a paid period
        // when the list loads.
        server.backend.markOrderPaid("202400000001");
        Intent toPlayer = openCamera(videoList(BackendRule.PARENT, R.id.mRbParent, null), "小一班教室");
        // The handler is installed only while the player is built, so timers the player creates on
        // the computation scheduler run on this clock. The reset afterwards leaves later work on
        // real schedulers, and the returned clock still drives those timers.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        page(PlayVideoActivity.class, toPlayer);
        RxJavaPlugins.reset();
        return clock;
    }

    /** Parent 张伟 (paid) opens his class's camera; a minute later the player sends its heartbeat. */
    private void parentWatches() {
        // One minute on the test clock fires the heartbeat timer. The request itself goes over the
        // network, hence the wait for the backend to record it.
        parentOpensTheCamera().advanceTimeBy(1, TimeUnit.MINUTES);
        waitUntil("the heartbeat", () -> server.backend.heartbeatSeen(BackendRule.PARENT));
    }

    /**
     * The player is built first with the real host. Only then is the host changed, so the
     * one-minute heartbeat that follows fails to connect. The error handler collects any error not
     * handled by a subscriber, and an empty list after the pause means the player handled the
     * failure itself.
     */
    @Test
    public void aHeartbeatThatFailsOfflineIsNotLeftToTheGlobalErrorHandler() {
        TestScheduler clock = parentOpensTheCamera();
        List<Throwable> unhandled = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(unhandled::add);
        // the device goes offline: nothing answers at the host any more
        SPUtils.getInstance().put("sp_app_host", "http://127.0.0.1:1/v2/api/");
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        NotificationJobsTest.pause(1500);
        assertEquals(new ArrayList<Throwable>(), unhandled);
    }

    /**
     * An unpaid parent sees two cameras and no statistics button. A failed payment must not turn
     * into the seeded paid order. A successful one must return to the list with
     * FLAG_ACTIVITY_CLEAR_TOP and reload both the existing list and a list built from that intent.
     */
    @Test
    public void aParentSeesTheClassCamerasAndAPaymentReloadsThem() {
        VideoListActivity list = videoList(BackendRule.PARENT, R.id.mRbParent, null);
        RecyclerView cameras = list.findViewById(R.id.mRvVideos);
        waitUntil("the class's cameras", () -> cameras.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, list.findViewById(R.id.mPubSetting).getVisibility());

        orderByAlipay(list, "支付失败");
        assertNotEquals("202400000001", server.backend.latestOrderId(BackendRule.PARENT));
        // The reload is detected by the adapter holding a different items object, not by changed
        // contents.
        Object shown = ((MultiTypeAdapter) cameras.getAdapter()).getItems();
        // Sets the answer the Alipay stub gives, so the next payment reports success.
        PayTask.answerForTest("9000");
        orderByAlipay(list, "支付成功");
        Intent back = nextStarted(app);
        assertEquals(VideoListActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        waitUntil("the list to reload", () -> ((MultiTypeAdapter) cameras.getAdapter()).getItems() != shown);
        // clear-top makes the list screen anew from this intent
        RecyclerView anew = open(VideoListActivity.class, back).findViewById(R.id.mRvVideos);
        waitUntil("the new list's cameras", () -> anew.getAdapter().getItemCount() == 2);
    }

    /**
     * A teacher's player is visible at once, with a stream URL ending in its userId. A second
     * parent without a paid period sees only the status image, no renew button, and an activate
     * button that starts WXPayEntryActivity. After an order is marked paid, reopening the same
     * camera plays it and shows today's date.
     */
    @Test
    public void staffPlayAtOnceAndAParentOnlyInsideAPaidPeriod() {
        View teacher = page(PlayVideoActivity.class, openCamera(videoList(BackendRule.TEACHER, R.id.mRbTeacher, null), "小一班教室"));
        VideoPlayer video = teacher.findViewById(R.id.mVideoPlayer);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertTrue(video.jzDataSource.getCurrentUrl().toString().endsWith("&userId=4004"));

        // This parent has more than one child, so the child is picked by name in the drawer.
        VideoListActivity list = videoList(PARENT2, R.id.mRbParent, "陈思琪");
        View parent = page(PlayVideoActivity.class, openCamera(list, "中一班教室"));
        assertEquals(View.GONE, parent.findViewById(R.id.mVideoPlayer).getVisibility());
        assertEquals(View.VISIBLE, parent.findViewById(R.id.mIvVideoStatus).getVisibility());
        assertEquals(View.GONE, parent.findViewById(R.id.mBtnRenew).getVisibility());
        parent.findViewById(R.id.mBtnActive).performClick();
        assertEquals(WXPayEntryActivity.class.getName(), startedClass(app));

        orderByAlipay(list, "支付失败");
        // The failed Alipay attempt still left an order on the backend; marking that order paid
        // gives this parent a paid period.
        server.backend.markOrderPaid(server.backend.latestOrderId(PARENT2));
        View paid = page(PlayVideoActivity.class, openCamera(list, "中一班教室"));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.mVideoPlayer).getVisibility());
        assertEquals(View.VISIBLE, paid.findViewById(R.id.mBtnRenew).getVisibility());
        // LocalDate.toString gives yyyy-MM-dd, so the effective date must contain today's date in
        // that form.
        assertTrue(((TextView) paid.findViewById(R.id.mTvEffectiveDate)).getText().toString().contains(LocalDate.now().toString()));
    }

    /**
     * A paid parent starts watching first. Both player versions, built on one test clock, must
     * then show one viewer and list that parent in the audience dialog. After the backend stops
     * the watching, 30 seconds on the clock must bring the count to zero and the dialog to its
     * empty view.
     */
    @Test
    public void staffSeeWhichPaidParentsAreWatchingUntilTheyLeave() {
        parentWatches();
        Intent toPlayer = openCamera(videoList(BackendRule.TEACHER, R.id.mRbTeacher, null), "小一班教室");
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // Both pages are built while the test clock is installed, so both pages' timers run on it.
        // The second page gets the same extras as the first.
        View[] pages = {page(PlayVideoActivity.class, toPlayer),
                page(PlayVideoActivityV2.class, new Intent(app, PlayVideoActivityV2.class).putExtras(toPlayer))};
        RxJavaPlugins.reset();
        // Runs the actions due at time zero, such as a first poll scheduled without delay.
        clock.triggerActions();
        for (View page : pages) {
            TextView count = page.findViewById(R.id.mTvParentCount);
            waitUntil("the viewer", () -> count.getText().toString().equals("在线学生家长(1人)"));
            page.findViewById(R.id.mLlAudience).performClick();
            tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_items), "张伟");
        }

        server.backend.stopWatching(BackendRule.PARENT);
        // Thirty seconds on the clock fires the next poll on both pages, which then reads the
        // backend without the parent.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        for (View page : pages) {
            TextView count = page.findViewById(R.id.mTvParentCount);
            waitUntil("no viewer", () -> count.getText().toString().equals("在线学生家长(0人)"));
            page.findViewById(R.id.mLlAudience).performClick();
            assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.iv_empty).getVisibility());
        }
    }

    /**
     * After one minute of watching, the principal's statistics button opens the school screen and
     * the teacher's opens the class screen. On both screens, each of the three tabs must show one
     * viewer.
     */
    @Test
    public void viewingTimeIsCountedForTodayThisWeekAndThisMonth() {
        parentWatches();
        videoList(BackendRule.PRINCIPAL, R.id.mRbPresident, null).findViewById(R.id.mPubSetting).performClick();
        Intent school = nextStarted(app);
        assertEquals(AudienceManageActivity.class.getName(), school.getComponent().getClassName());
        eachTabShowsOneViewer(open(AudienceManageActivity.class, school));

        videoList(BackendRule.TEACHER, R.id.mRbTeacher, null).findViewById(R.id.mPubSetting).performClick();
        Intent clazz = nextStarted(app);
        assertEquals(AudienceManageClassActivity.class.getName(), clazz.getComponent().getClassName());
        eachTabShowsOneViewer(open(AudienceManageClassActivity.class, clazz));
    }

    private static void eachTabShowsOneViewer(FragmentActivity stats) {
        for (int i = 0; i < 3; i++) {
            ((TabLayout) stats.findViewById(R.id.mTlNav)).getTabAt(i).select();
            // Tab fragments are found by the tag "f" plus the tab index. The wait lasts until that
            // fragment's list shows exactly one row.
            String tag = "f" + i;
            RecyclerView[] list = new RecyclerView[1];
            waitUntil("tab " + i, () -> {
                androidx.fragment.app.Fragment tab = stats.getSupportFragmentManager().findFragmentByTag(tag);
                list[0] = tab == null || tab.getView() == null ? null : tab.getView().findViewById(R.id.mRvDetail);
                return list[0] != null && list[0].getAdapter().getItemCount() == 1 && list[0].getVisibility() == View.VISIBLE;
            });
            // both live player pages sent a heartbeat: the minute counts once
            layOut(list[0]);
            assertEquals("1分钟", ((TextView) list[0].getChildAt(0).findViewById(R.id.tv_duration)).getText().toString());
        }
    }

    /**
     * The principal's camera starts linked to one class. Selecting all classes and confirming must
     * update both the change screen and the open player page. The teacher's list must then show
     * that camera, since openCamera times out if the row never appears.
     */
    @Test
    public void thePrincipalLinksACameraToOtherClasses() {
        View page = page(PlayVideoActivity.class, openCamera(videoList(BackendRule.PRINCIPAL, R.id.mRbPresident, null), "中一班教室"));
        TextView classes = page.findViewById(R.id.mTvClasses);
        assertEquals("关联班级: 中一班", classes.getText().toString());
        page.findViewById(R.id.mLlChangeClass).performClick();
        ChangeClassActivity change = open(ChangeClassActivity.class, nextStarted(app));
        waitUntil("the classes", () -> change.findViewById(R.id.mBtnConfirm).getVisibility() == View.VISIBLE);
        CheckBox all = change.findViewById(R.id.mCbSelector);
        // The checkbox is marked pressed before the click, as a finger tap would leave it.
        all.setPressed(true);
        all.performClick();
        change.findViewById(R.id.mBtnConfirm).performClick();
        waitUntil("修改成功", () -> toastShown("修改成功"));
        assertEquals("小一班、中一班", ((TextView) change.findViewById(R.id.mTvCurClasses)).getText().toString());
        assertEquals("关联班级: 小一班、中一班", classes.getText().toString());
        openCamera(videoList(BackendRule.TEACHER, R.id.mRbTeacher, null), "中一班教室");
    }

    /** Opens the record dialog with the microphone and storage granted: it starts recording on display. */
    private Dialog startRecording(View page) {
        // The storage state and permissions are set before the tap, because the dialog starts
        // recording as soon as it shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.mBtnRecord).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitUntil("the recording", () -> toastShown("开始录音..."));
        return dialog;
    }

    /** The files recorded by the dialog. */
    private File[] recorded() {
        // This is the folder under the package's external data directory where the dialog writes
        // its recordings.
        return new File(PathUtils.getExternalStoragePath(), "Android/data/" + app.getPackageName() + "/audio").listFiles();
    }

    /** Records for this long: the dialog starts on display, the clock runs on, a tap stops it. */
    private Dialog record(View page, int seconds, byte[] sound) throws Exception {
        Dialog dialog = startRecording(page);
        // Advances the main looper's clock by that many seconds, running the delayed tasks due
        // meanwhile, as the recording's timer would on a phone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        File[] files = recorded();
        // The given bytes become the content of the last listed file, which the dialog then
        // processes when stopped.
        Files.write(files[files.length - 1].toPath(), sound);
        dialog.findViewById(R.id.iv_record).performClick();
        return dialog;
    }

    /**
     * Five seconds of 1600 bytes must record successfully, and the upload button must then report
     * success.
     */
    @Test
    public void aTeacherSendsAVoiceMessageToTheCamera() throws Exception {
        View page = page(PlayVideoActivity.class, openCamera(videoList(BackendRule.TEACHER, R.id.mRbTeacher, null), "小一班教室"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.mBtnRecord).getVisibility());
        Dialog dialog = record(page, 5, new byte[1600]);
        waitUntil("录制成功", () -> toastShown("录制成功"));
        dialog.findViewById(R.id.bt_upload).performClick();
        waitUntil("上传成功", () -> toastShown("上传成功"));
    }

    /**
     * With permissions refused, tapping record shows the no-permission toast. Three seconds of 960
     * bytes (the same 320 bytes per second as the five-second take) must be refused as too short,
     * with the upload button staying hidden. A camera without a serial is refused before the
     * dialog opens.
     */
    @Test
    public void aShortRecordingAndACameraWithoutSerialAreRefused() throws Exception {
        VideoListActivity list = videoList(BackendRule.TEACHER, R.id.mRbTeacher, null);
        View page = page(PlayVideoActivity.class, openCamera(list, "小一班教室"));
        page.findViewById(R.id.mBtnRecord).performClick();
        SessionJobsTest.refusePermissions(app);
        waitUntil("没有录音权限", () -> toastShown("没有录音权限"));
        Dialog dialog = record(page, 3, new byte[960]);
        waitUntil("录音时间太短", () -> toastShown("录音时间太短"));
        assertEquals(View.GONE, dialog.findViewById(R.id.bt_upload).getVisibility());

        page(PlayVideoActivity.class, openCamera(list, "户外操场")).findViewById(R.id.mBtnRecord).performClick();
        waitUntil("no serial", () -> toastShown("没有设备SN码，请联系管理员"));
    }

    @Test
    public void aRecordingCutAtTheMinuteWhoseTranscodeFailsIsRecordedAgainOnTheNextTap() throws Exception {
        View page = page(PlayVideoActivity.class, openCamera(videoList(BackendRule.TEACHER, R.id.mRbTeacher, null), "小一班教室"));
        Dialog dialog = startRecording(page);
        // the recorded file is gone, so its transcode fails
        for (File file : recorded()) file.delete();
        // the dialog's window shows, as on a phone (Robolectric adds it hidden, and a hidden chronometer does not tick)
        ((ViewRootImpl) dialog.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitUntil("录制失败", () -> toastShown("最多只能录音60秒") && toastShown("录制失败"));
        // Clears the recorded toasts, so the wait below can only match a toast from the new
        // recording.
        ShadowToast.reset();
        dialog.findViewById(R.id.iv_record).performClick();
        waitUntil("a new recording", () -> toastShown("开始录音..."));
    }

    /** A phone's MediaRecorder: no microphone without the permission, no stop unless it is recording. */
    @Implements(MediaRecorder.class)
    public static class PhoneRecorder extends ShadowMediaRecorder {
        /**
         * Without RECORD_AUDIO it throws as setAudioSource would on a phone, so a take without the
         * microphone never starts.
         */
        @Implementation
        protected void setAudioSource(int source) {
            if (ApplicationProvider.getApplicationContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) throw new RuntimeException("setAudioSource failed.");
            super.setAudioSource(source);
        }

        @Implementation
        protected void stop() {
            // Stopping outside the recording state throws, so stopping a take twice fails.
            if (getState() != STATE_RECORDING) throw new IllegalStateException();
            super.stop();
        }
    }

    /**
     * The service is started with a null intent, as the system does when it restarts a sticky
     * service. It must return START_STICKY and leave one recording in the external storage's audio
     * folder.
     */
    @Test
    public void theRecordingServiceRestartedWithoutAnIntentRecordsAgain() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecordingService service = Robolectric.buildService(RecordingService.class).create().get();
        // the system restarts a sticky service whose process was killed with no intent
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
        assertEquals(1, new File(PathUtils.getExternalStoragePath(), "audio").listFiles().length);
    }

    /**
     * With PhoneRecorder, a service without the microphone permission must still start and be
     * destroyed without throwing. With the permission granted, destroying the service after
     * stopRecording must not stop the recorder a second time, since that would throw.
     */
    @Test
    @Config(shadows = PhoneRecorder.class)
    public void theRecordingServiceEndsAfterATakeThatNeverStartedOrWasStoppedAlready() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // no microphone: the take never starts
        Robolectric.buildService(RecordingService.class).create().startCommand(0, 1).destroy();

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ServiceController<RecordingService> recording = Robolectric.buildService(RecordingService.class).create().startCommand(0, 1);
        recording.get().stopRecording();
        recording.destroy();
    }

    /**
     * The older player screen, given the list's camera intent, shows the linked class. It must
     * finish loading without the retry view, and its audience dialog must be empty. Its
     * full-screen button must start FullScreenVideoActivity with a URL ending in the principal's
     * userId, and that screen's own full-screen button must finish it.
     */
    @Test
    public void theOlderPlayerScreensPlayAndGoFullScreen() {
        VideoListActivity list = videoList(BackendRule.PRINCIPAL, R.id.mRbPresident, null);
        Intent toV2 = new Intent(app, PlayVideoActivityV2.class).putExtras(openCamera(list, "中一班教室"));
        View page = page(PlayVideoActivityV2.class, toV2);
        assertEquals("关联班级: 中一班", ((TextView) page.findViewById(R.id.mTvClasses)).getText().toString());
        waitUntil("the video", () -> page.findViewById(R.id.playerLoading).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, page.findViewById(R.id.retry_layout).getVisibility());
        page.findViewById(R.id.mLlAudience).performClick();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.iv_empty).getVisibility());

        page.findViewById(R.id.fullscreen).performClick();
        Intent toFull = nextStarted(app);
        assertTrue(toFull.getStringExtra("key_url").endsWith("&userId=4003"));
        Activity full = open(FullScreenVideoActivity.class, toFull);
        waitUntil("the video", () -> full.findViewById(R.id.playerLoading).getVisibility() == View.INVISIBLE);
        full.findViewById(R.id.fullscreen).performClick();
        assertTrue(full.isFinishing());
    }
}

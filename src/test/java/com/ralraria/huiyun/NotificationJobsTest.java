/*
 * Exercises notices for each role: reading them, publishing them, hiding, unhiding and deleting
 * them, and the older notice screens, against the BackendRule backend. fromHomeTile logs in and
 * returns the intent started by the home's notification tile. Tests open that intent, wait for
 * rows with rows or shows, and act on a notice through its detail screen's popup menu, which
 * inWindows finds among all windows; the detail's result is then handed back to the list.
 * Publishing goes through a React Native range page whose bridge module is called directly, and
 * through a picture returned from the picker as an activity result. The Album provider is
 * registered under MediaStore's authority so that saving a picture can be counted.
 */
package com.ralraria.huiyun;

import static com.ralraria.huiyun.BackendRule.PARENT;
import static com.ralraria.huiyun.BackendRule.PRINCIPAL;
import static com.ralraria.huiyun.BackendRule.TEACHER;
import static com.ralraria.huiyun.BackendRule.toastShown;
import static com.ralraria.huiyun.BackendRule.waitUntil;
import static com.ralraria.huiyun.SessionJobsTest.home;
import static com.ralraria.huiyun.SessionJobsTest.logIn;
import static com.ralraria.huiyun.SessionJobsTest.nextStarted;
import static com.ralraria.huiyun.SessionJobsTest.open;
import static com.ralraria.huiyun.SessionJobsTest.tapShown;
import static com.ralraria.huiyun.SessionJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.drakeet.multitype.MultiTypeAdapter;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JavaOnlyMap;
import com.google.android.material.tabs.TabLayout;
import com.ralraria.huiyun.refactor.module.http.Notification;
import com.ralraria.huiyun.refactor.pages.activities.notification.NotificationDetailActivity;
import com.ralraria.huiyun.refactor.pages.activities.other.NotificationListActivity;
import com.ralraria.huiyun.refactor.pages.activities.other.NotificationManageActivity;
import com.ralraria.huiyun.refactor.utils.rn.ReactBridge;
import io.reactivex.plugins.RxJavaPlugins;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/** Reading, publishing, hiding and deleting notices, and the older notice screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotificationJobsTest {
    @Rule public BackendRule server = new BackendRule();

    private final Application app = ApplicationProvider.getApplicationContext();

    /** The device's picture album (MediaStore); Robolectric's own refuses the type "image/*". */
    public static class Album extends ContentProvider {
        /**
         * Counts inserts and also serves as the last id handed out. Ids start at 1 because saved
         * is incremented before use.
         */
        int saved;

        public Album() {
            ProviderInfo info = new ProviderInfo();
            info.authority = MediaStore.AUTHORITY;
            // attachInfo also runs onCreate and binds the context, so getContext() in picture() is
            // not null.
            attachInfo(ApplicationProvider.getApplicationContext(), info);
        }

        /** Where a saved picture is written, as MediaStore keeps it in a file of its own. */
        private File picture(Uri uri) {
            // Derives the file from the entry's last segment; for example, entry …/1 maps to
            // album-1.jpg in the cache directory. insert writes to this file and query reports it,
            // so the two stay in step.
            return new File(getContext().getCacheDir(), "album-" + uri.getLastPathSegment() + ".jpg");
        }

        /** The picture's new entry; what is written to it goes to its file. */
        @Override public Uri insert(Uri uri, ContentValues values) {
            // The supplier lets openOutputStream on the new entry write to its file through
            // Robolectric's shadow resolver. The checked FileNotFoundException is wrapped because
            // the supplier cannot throw it.
            Uri entry = ContentUris.withAppendedId(uri, ++saved);
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(entry, () -> {
                try {
                    return new FileOutputStream(picture(entry));
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            return entry;
        }
        /**
         * Reports one row updated for every call.
         */
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 1; }
        @Override public boolean onCreate() { return true; }
        /** Answers a saved picture's path, as MediaStore does: save2Album gives the saved file from it. */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // A one-row cursor with the "_data" column, whatever columns were asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{picture(uri).getPath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
    }

    private static void toast(String text) {
        // Waits under the toast's own text as label, so a timeout names the missing toast.
        waitUntil(text, () -> toastShown(text));
    }

    private static void layOut(View view) {
        // 720 px is the configured 360dp at xhdpi. The exact height of 4000 px, beyond the 1280 px
        // screen, gives every row of these short lists a laid-out child.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 4000);
    }

    /** Logs in and taps the home's notification tile once the home has what the tile passes on. */
    private Intent fromHomeTile(String phone, int role) throws Exception {
        // The Intent array carries the lambda's result out, since captured locals must be
        // effectively final.
        Activity home = home(phone, role);
        Intent[] next = new Intent[1];
        waitUntil("the notification tile", () -> {
            View tile = home.findViewById(R.id.mLlNotification);
            if (tile == null) return false;
            tapShown(tile);
            next[0] = shadowOf(app).getNextStartedActivity();
            // The tile is tapped again on every poll until its intent comes. For a teacher or
            // principal, an intent without "key_school_id" (sent before the school loaded) is
            // dropped and the tile is tapped again.
            return next[0] != null && (role == R.id.mRbParent || next[0].getStringExtra("key_school_id") != null);
        });
        return next[0];
    }

    /** The list's rows once it shows this many. */
    private static RecyclerView rows(Activity list, int count) {
        RecyclerView rows = list.findViewById(R.id.mRvNotification);
        waitUntil(count + " notices", () -> {
            // Both counts must match: the adapter count shows the data arrived, and the child
            // count shows that row indexes can be used with getChildAt.
            layOut(rows);
            return rows.getAdapter().getItemCount() == count && rows.getChildCount() == count;
        });
        return rows;
    }

    /** Waits until the list shows this many rows and this text in a row (lists reload after a change). */
    private static void shows(Activity list, int count, int row, int id, String text) {
        // rows is looked up again on every poll, so the reloaded list is read rather than a stale
        // one.
        waitUntil(text, () -> text.equals(text(rows(list, count), row, id)));
    }

    private static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        // Casts every item to Notification; an item of another type in the list would throw
        // ClassCastException.
        for (Object item : ((MultiTypeAdapter) rows.getAdapter()).getItems()) titles.add(((Notification) item).getTitle());
        return titles;
    }

    private File picture() throws Exception {
        // Writes a 40×30 ARGB PNG to the same cache file on every call; PNG is lossless, so the
        // quality of 100 has no effect.
        File picture = new File(app.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** Idles the main looper for this long. */
    static void pause(long millis) {
        // Measured in wall-clock time, not looper time: pause(1200) returns once at least 1.2 real
        // seconds have passed.
        long end = System.currentTimeMillis() + millis;
        waitUntil("a pause", () -> System.currentTimeMillis() > end);
    }

    private static String text(RecyclerView rows, int row, int id) {
        // The row is a child index, which matches the adapter position here because layOut lays
        // out every row.
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static Notification item(RecyclerView rows, int row) {
        // Takes the row by adapter position, not by child.
        return (Notification) ((MultiTypeAdapter) rows.getAdapter()).getItems().get(row);
    }

    /** The view with this id in any window shown, the popup menus included. */
    private static View inWindows(int id) {
        // Searches every root view registered with WindowManagerGlobal, popup windows included,
        // which the activity's own findViewById does not reach. A view that is present but not
        // shown counts as absent.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View view = WindowManagerGlobal.getInstance().getRootView(name).findViewById(id);
            if (view != null && view.isShown()) return view;
        }
        return null;
    }

    /** Opens a row's detail, picks a menu item, confirms, and hands the result back to the list. */
    private void onDetail(Activity list, int row, int menuItem, String done) throws Exception {
        ((RecyclerView) list.findViewById(R.id.mRvNotification)).getChildAt(row).performClick();
        // The detail's intent is kept so the list's result can be matched to this request later.
        Intent toDetail = nextStarted(app);
        Activity detail = open(toDetail);
        detail.findViewById(R.id.mPubSetting).performClick();
        // the publisher's menu holds two items with one line between them
        assertTrue((inWindows(R.id.notification_divider_1) == null) != (inWindows(R.id.notification_divider_2) == null));
        inWindows(menuItem).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        // The toast and the detail's finishing both follow the backend's answer, so they are
        // waited for together.
        waitUntil(done, () -> toastShown(done) && detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Results are not passed between activities here on their own, so RESULT_OK is handed to
        // the list by hand, and the list reloads.
        shadowOf(list).receiveResult(toDetail, Activity.RESULT_OK, null);
    }

    @Test
    public void aParentReadsTheNoticesOfHisChildsClass() throws Exception {
        // A parent's list shows three notices, and her rows hide the ll_status block.
        RecyclerView rows = rows(open(fromHomeTile(PARENT, R.id.mRbParent)), 3);
        assertEquals("关于举办春季亲子运动会的通知", text(rows, 0, R.id.tv_title));
        assertEquals("【今日美食】", text(rows, 1, R.id.tv_notice_type));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.ll_status).getVisibility());
    }

    @Test
    public void aTeacherSeesTheNoticesShePublishedAndThoseSheReceived() throws Exception {
        Activity manager = open(fromHomeTile(TEACHER, R.id.mRbTeacher));
        manager.findViewById(R.id.mLlPublished).performClick();
        // The teacher has two published notices and three received; the manager stays open, so
        // both of its rows start screens in turn.
        RecyclerView published = rows(open(nextStarted(app)), 2);
        assertEquals("今日美食", text(published, 0, R.id.tv_title));
        assertEquals("已发布", text(published, 1, R.id.tv_hide_status));
        manager.findViewById(R.id.mLlReceipt).performClick();
        RecyclerView received = rows(open(nextStarted(app)), 3);
        assertEquals("教师例会通知", text(received, 1, R.id.tv_title));
        // the status block only on her own notices
        assertEquals(View.GONE, received.getChildAt(0).findViewById(R.id.ll_status).getVisibility());
    }

    @Test
    public void aNoticesDetailFillsThePageAndItsPictureIsSavedOncePermitted() throws Exception {
        RecyclerView rows = rows(open(fromHomeTile(PARENT, R.id.mRbParent)), 3);
        rows.getChildAt(0).performClick();
        NotificationDetailActivity detail = open(nextStarted(app));
        assertEquals("关于举办春季亲子运动会的通知", ((TextView) detail.findViewById(R.id.mPubTitle)).getText().toString());
        // A parent reading a notice has no settings button.
        assertEquals(View.GONE, detail.findViewById(R.id.mPubSetting).getVisibility());

        WebView page = detail.findViewById(R.id.mWvContent);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("file:///android_asset/notification_detail.html", url);
        // Robolectric's WebView loads nothing, so the page-finished callback is called by hand.
        // The screen then calls fillData with the title, "1", the URL-encoded content, the
        // publisher, the creation time and "[]".
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertEquals("fillData(\"关于举办春季亲子运动会的通知\",\"1\",\""
                + URLEncoder.encode(item(rows, 0).getContent(), "UTF-8") + "\",\"王丽华\",\""
                + item(rows, 0).getCreateTime() + "\",\"[]\");", shadowOf(page).getLastEvaluatedJavascript());

        // the page opens a picture's link when tapped; the screen previews it
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, Uri.fromFile(picture()).toString()));
        Dialog preview = ShadowDialog.getLatestDialog();
        // The preview dialog's first content child is the image that takes the long press.
        View image = ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);

        image.performLongClick();
        // Without storage permission, the long press starts a permission-asking activity. Empty
        // results from it count as a refusal, which the toast reports.
        Activity asking = open(nextStarted(app));
        asking.onRequestPermissionsResult(1, new String[0], new int[0]);
        toast("校园考勤需要文件存储权限");

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permission granted and Album registered: the second long press asks to save, and
        // confirming inserts exactly one picture.
        Album album = new Album();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, album);
        image.performLongClick();
        Dialog save = ShadowDialog.getLatestDialog();
        assertEquals("保存图片到相册", ((TextView) save.findViewById(R.id.tv_content)).getText().toString());
        save.findViewById(R.id.bt_confirm).performClick();
        toast("保存成功");
        waitUntil("the picture in the album", () -> album.saved == 1);
    }

    /** Picks the parents of 小一班 on the range page (React Native), which hands its choice back through the app's bridge. */
    private void pickClassRange(Activity publish) throws Exception {
        publish.findViewById(R.id.mLlReceipt).performClick();
        Intent toRange = nextStarted(app);
        // The range page receives the school id 1001 of the principal's home.
        assertEquals("1001", toRange.getStringExtra("key_school_id"));
        // Robolectric gives the app no native library folder, which SoLoader reads
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        Activity range = open(toRange);
        ViewGroup content = range.findViewById(android.R.id.content);
        // Takes the ReactRootView from two levels below the content view, as the range page nests
        // it.
        ReactRootView root = (ReactRootView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // The app's ReactBridge native module, taken from the running React context, is what the
        // page's script would call.
        ReactBridge bridge = root.getReactInstanceManager().getCurrentReactContext().getNativeModule(ReactBridge.class);
        // Numbers arrive as doubles, as they do from JavaScript. personNum 2.0 shows up as "家长(2)"
        // in the target field.
        bridge.selectRangeBack(JavaOnlyMap.of("type", 1.0, "personNum", 2.0,
                "classIds", new ArrayList<>(Collections.singletonList("2001")), "teacherIds", new ArrayList<String>()));
        assertTrue(range.isFinishing());
    }

    /** Adds a picture from the picker to the publish form. */
    private void attachPicture(Activity publish) throws Exception {
        RecyclerView thumbs = publish.findViewById(R.id.mRvPictures);
        layOut(thumbs);
        // Before any picture, the only thumbnail is the add slot, which has no delete text.
        assertFalse(texts(thumbs.getChildAt(0)).contains("删除"));
        tapShown(thumbs.getChildAt(0).findViewById(R.id.iv_thumb));
        // The picker's answer is delivered as an activity result, with one path under
        // "select_result".
        shadowOf(publish).receiveResult(nextStarted(app), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture().getPath()))));
        // The count of 2 holds the new picture as well as the add slot.
        waitUntil("the thumbnail", () -> thumbs.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aPrincipalPublishesHomeworkWithAPictureToTheParentsOfAClass() throws Exception {
        Activity manager = open(fromHomeTile(PRINCIPAL, R.id.mRbPresident));
        manager.findViewById(R.id.mLlHomework).performClick();
        Activity publish = open(nextStarted(app));
        assertEquals("发布学生作业", ((TextView) publish.findViewById(R.id.mPubTitle)).getText().toString());
        View confirm = publish.findViewById(R.id.mBtnConfirm);
        // Missing fields are reported in this order: target, then title, then content, each with
        // its own toast.
        confirm.performClick();
        toast("请选择接受通知的对象");

        pickClassRange(publish);
        assertEquals("家长(2)", ((TextView) publish.findViewById(R.id.mTvTarget)).getText().toString());
        confirm.performClick();
        toast("请输入标题");
        ((EditText) publish.findViewById(R.id.mEtTitle)).setText("手工作业");
        confirm.performClick();
        toast("请输入内容");
        ((EditText) publish.findViewById(R.id.mEtContent)).setText("用彩纸折一只小船");

        // a picture from the picker, compressed, then uploaded on publishing
        attachPicture(publish);
        confirm.performClick();
        toast("发布成功");
        // Finishing follows the success toast after a delay, so the looper is idled for one second
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(publish.isFinishing());

        manager.findViewById(R.id.mLlPublished).performClick();
        // The principal's three published notices plus the new one make four rows.
        RecyclerView published = rows(open(nextStarted(app)), 4);
        String link = item(published, titles(published).indexOf("手工作业")).getImages().get(0);
        // The stored picture's link points to the backend's file store, and fetching it answers
        // 200 with a body of at least one byte.
        assertTrue(link, link.startsWith(server.backend.baseUrl() + "oss/files/"));
        HttpURLConnection served = (HttpURLConnection) new URL(link).openConnection();
        assertEquals(200, served.getResponseCode());
        assertTrue(served.getInputStream().read() >= 0);

        // The class's parent now sees four notices, the new homework among them.
        RecyclerView parents = rows(open(fromHomeTile(PARENT, R.id.mRbParent)), 4);
        assertTrue(titles(parents).contains("手工作业"));
    }

    @Test
    public void aHomeworkWhosePictureIsRefusedIsNotPublished() throws Exception {
        Activity manager = open(fromHomeTile(PRINCIPAL, R.id.mRbPresident));
        manager.findViewById(R.id.mLlHomework).performClick();
        Activity publish = open(nextStarted(app));
        pickClassRange(publish);
        ((EditText) publish.findViewById(R.id.mEtTitle)).setText("手工作业");
        ((EditText) publish.findViewById(R.id.mEtContent)).setText("用彩纸折一只小船");
        attachPicture(publish);

        // the picture store refuses the upload: no notice goes out with a link to a picture never stored
        server.backend.refuseUploads();
        publish.findViewById(R.id.mBtnConfirm).performClick();
        // The upload's dialog closes without success: no toast, the form stays open, and the
        // published list keeps its three notices.
        waitUntil("the upload dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(toastShown("发布成功"));
        assertFalse(publish.isFinishing());
        manager.findViewById(R.id.mLlPublished).performClick();
        RecyclerView published = rows(open(nextStarted(app)), 3);
        assertFalse(titles(published).contains("手工作业"));
    }

    @Test
    public void aPrincipalHidesUnhidesAndDeletesHerNotices() throws Exception {
        Activity manager = open(fromHomeTile(PRINCIPAL, R.id.mRbPresident));
        manager.findViewById(R.id.mLlPublished).performClick();
        Activity list = open(nextStarted(app));
        // Each action goes through the detail and a confirm dialog, and shows then waits for the
        // reloaded list. After the delete, the list has two rows and row 1 is another notice.
        shows(list, 3, 0, R.id.tv_hide_status, "已发布");
        onDetail(list, 0, R.id.notification_hide, "操作成功");
        shows(list, 3, 0, R.id.tv_hide_status, "已隐藏");
        onDetail(list, 0, R.id.notification_cancel_hide, "操作成功");
        shows(list, 3, 0, R.id.tv_hide_status, "已发布");
        onDetail(list, 1, R.id.notification_delete, "删除成功");
        shows(list, 2, 1, R.id.tv_title, "关于调整离园时间的通知");
    }

    @Test
    public void onlyThePublisherDeletesAndATeacherActsOnlyOnHerOwnNotices() throws Exception {
        Activity manager = open(fromHomeTile(TEACHER, R.id.mRbTeacher));
        manager.findViewById(R.id.mLlReceipt).performClick();
        RecyclerView received = rows(open(nextStarted(app)), 3);
        received.getChildAt(0).performClick();
        Activity others = open(nextStarted(app));
        // On a notice from someone else, the teacher has a settings button, but its menu has no
        // delete item.
        assertEquals(View.VISIBLE, others.findViewById(R.id.mPubSetting).getVisibility());
        others.findViewById(R.id.mPubSetting).performClick();
        assertNull(inWindows(R.id.notification_delete));

        Activity principal = open(fromHomeTile(PRINCIPAL, R.id.mRbPresident));
        principal.findViewById(R.id.mLlReceipt).performClick();
        // The principal's received list holds six notices, and row 1 is one of a teacher's.
        RecyclerView all = rows(open(nextStarted(app)), 6);
        all.getChildAt(1).performClick();
        Activity teachers = open(nextStarted(app));
        teachers.findViewById(R.id.mPubSetting).performClick();
        assertTrue(inWindows(R.id.notification_hide) != null);
        Dialog before = ShadowDialog.getLatestDialog();
        inWindows(R.id.notification_delete).performClick();
        // The same latest dialog means the delete item opened no confirmation for a notice the
        // principal did not publish.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void leavingThePublishFormWhileItsCheckIsPendingDoesNoHarm() throws Exception {
        logIn(PRINCIPAL, R.id.mRbPresident);
        // Takes the home intent that logIn started, so it is not read as a later intent.
        nextStarted(app);
        List<Throwable> errors = new ArrayList<>();
        // Undeliverable RxJava errors go to this list instead of crashing, so errors raised after
        // destroy can be checked.
        RxJavaPlugins.setErrorHandler(errors::add);
        ActivityController<NotificationManageActivity> manage = Robolectric.buildActivity(NotificationManageActivity.class,
                new Intent(app, NotificationManageActivity.class).putExtra("key_school_id", "1001")).setup();
        waitUntil("the publish form", () -> {
            // The whole window is laid out on every poll until the form's theme field exists.
            layOut(manage.get().getWindow().getDecorView());
            return manage.get().findViewById(R.id.mEtTheme) != null;
        });
        ((EditText) manage.get().findViewById(R.id.mEtTheme)).setText("春游通知");
        // The screen is destroyed right after typing, while the form's check is still pending, and
        // pause(1200) gives any late work time to run.
        manage.pause().stop().destroy();
        pause(1200);
        // Reset comes before the assertion, so later tests get the default error handling even if
        // this one fails. Comparing with an empty list prints any collected errors.
        RxJavaPlugins.reset();
        assertEquals(new ArrayList<>(), errors);
    }

    @Test
    public void theOlderScreensListMarkReadAndPublishToTheWholeSchool() throws Exception {
        logIn(PRINCIPAL, R.id.mRbPresident);
        nextStarted(app);
        Activity manage = open(new Intent(app, NotificationManageActivity.class).putExtra("key_school_id", "1001"));
        waitUntil("the publish form", () -> {
            layOut(manage.getWindow().getDecorView());
            return manage.findViewById(R.id.mEtTheme) != null;
        });
        EditText theme = manage.findViewById(R.id.mEtTheme);
        View confirm = manage.findViewById(R.id.mBtnConfirm);
        // A 21-character theme keeps confirm disabled after 1.2 seconds, while the four-character
        // theme is accepted.
        theme.setText("一二三四五六七八九十一二三四五六七八九十一");
        ((EditText) manage.findViewById(R.id.mEtContent)).setText("全体家长请注意");
        pause(1200);
        assertFalse(confirm.isEnabled());
        theme.setText("春游通知");
        waitUntil("the confirm button", confirm::isEnabled);
        confirm.performClick();
        toast("发布成功");
        // Publishing clears the theme field.
        assertEquals("", theme.getText().toString());

        ((TabLayout) manage.findViewById(R.id.mTlNav)).getTabAt(1).select();
        waitUntil("the list", () -> {
            layOut(manage.getWindow().getDecorView());
            RecyclerView list = manage.findViewById(R.id.mRvNotification);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 7;
        });
        assertTrue(titles(manage.findViewById(R.id.mRvNotification)).contains("春游通知"));
        pause(300);

        // NotificationListActivity for the same school also shows seven rows, and its first item's
        // read status is 1.
        RecyclerView again = rows(open(new Intent(app, NotificationListActivity.class).putExtra("key_school_id", "1001")), 7);
        assertEquals(1, item(again, 0).getReadStatus());
    }
}

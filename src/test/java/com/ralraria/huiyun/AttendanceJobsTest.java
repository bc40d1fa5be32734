/*
 * Robolectric tests of the teacher's and principal's attendance screens. Each screen is reached by
 * logging in through SessionJobsTest.home and tapping a home tile, against BackendRule's backend:
 * the teacher's class has 4 students and the principal's school has 7. Two camera shadows stand in
 * for the device. CameraWithPicture returns a real small JPEG, and PhoneCamera adds a phone's
 * failures: a held camera, unsupported sizes, and pictures only from a running preview. Helpers
 * lay lists out to read row texts, and they wait on the main looper with its clock stepped 100 ms
 * per pass, because the screens reload after a delay.
 */
package com.ralraria.huiyun;

import static com.ralraria.huiyun.BackendRule.toastShown;
import static com.ralraria.huiyun.SessionJobsTest.nextStarted;
import static com.ralraria.huiyun.SessionJobsTest.home;
import static com.ralraria.huiyun.SessionJobsTest.tapShown;
import static com.ralraria.huiyun.SessionJobsTest.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.blankj.utilcode.util.EncryptUtils;
import com.google.android.material.tabs.TabLayout;
import com.ralraria.huiyun.refactor.pages.activities.HomeActivity;
import com.ralraria.huiyun.refactor.pages.activities.attendance.AttendanceListActivity;
import com.ralraria.huiyun.refactor.pages.activities.attendance.AttendanceManageActivity;
import com.ralraria.huiyun.refactor.pages.activities.attendance.ControlAttendanceActivity;
import com.ralraria.huiyun.refactor.pages.activities.attendance.TeacherAttendanceActivity;
import com.ralraria.huiyun.refactor.pages.activities.attendance.TeacherAttendanceFragment2;
import com.ralraria.huiyun.refactor.widget.CameraActivity;
import io.iotex.core.base.BaseActivity;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import okio.Okio;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/** The teacher's and the principal's attendance screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AttendanceJobsTest {
    /**
     * A fresh backend per test; tests also call its stop and refuseUploads to make requests fail
     * on purpose.
     */
    @Rule public BackendRule server = new BackendRule();

    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * LocalDate.toString gives yyyy-MM-dd, the form the screens' date and time texts are compared
     * against.
     */
    private static final String TODAY = LocalDate.now().toString();

    /** The camera of this machine: its picture is a small real JPEG. */
    @Implements(Camera.class)
    public static class CameraWithPicture extends ShadowCamera {
        /** It faces back and is mounted at 90 degrees, as on most phones. */
        @Implementation
        protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
            info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            info.orientation = 90;
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // A blank 64x48 image encoded by ImageIO gives genuine JPEG bytes, small enough to
                // upload and compare byte for byte.
                ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);
                // Delivered at once on the caller's thread; the shutter and raw callbacks are
                // never called.
                jpeg.onPictureTaken(out.toByteArray(), null);
            } catch (IOException e) {
                // Wrapped in an unchecked exception so the shadow keeps takePicture's signature.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * A phone's camera: it cannot be opened while another app holds it, refuses parameters with a picture size
     * it lacks (it has those of Robolectric's camera, none of 1920x1080), takes a picture only from a running
     * preview, which the picture stops, and hands the picture over later.
     */
    @Implements(Camera.class)
    public static class PhoneCamera extends CameraWithPicture {
        /** How many of the next opens fail because another app holds the camera. */
        static int heldForOpens;

        @Implementation
        protected static Camera open(int id) {
            // Each failing open uses up one count: heldForOpens = 1 makes the first open throw and
            // the next one succeed.
            if (heldForOpens > 0) {
                heldForOpens--;
                throw new RuntimeException("Fail to connect to camera service");
            }
            return ShadowCamera.open(id);
        }

        @Implementation
        protected void setParameters(Camera.Parameters parameters) {
            // Camera.Size equality compares width and height, so a size such as 1920x1080 that is
            // missing from the supported list throws.
            if (!parameters.getSupportedPictureSizes().contains(parameters.getPictureSize()))
                throw new RuntimeException("setParameters failed");
            super.setParameters(parameters);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // A second tap after a picture finds the preview stopped by the first one and throws,
            // as a phone does.
            if (!isPreviewing()) throw new RuntimeException("takePicture failed");
            stopPreview();
            // Posted to the main looper, so the picture arrives after takePicture returns and only
            // lands when the test idles the looper.
            new Handler(Looper.getMainLooper()).post(() -> super.takePicture(shutter, raw, jpeg));
        }
    }

    /** Runs the main looper, its clock included (the screens reload after a delay), until the condition holds. */
    private static void await(String what, BooleanSupplier condition) {
        // A 100 ms step per pass lets delayed reloads fire within a few passes; a 1 s delay fires
        // within about ten.
        BackendRule.waitUntil(what, 100, condition);
    }

    /** The texts of each row the list shows. */
    static List<String> rows(RecyclerView list) {
        // Measured 720 px wide and up to 5000 px tall, so every row of these short lists is bound
        // as a child before the texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 5000);
        List<String> rows = new ArrayList<>();
        // Each row's texts are read and trimmed, so rows compare as plain strings such as "刘一诺
        // 未到".
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)).trim());
        return rows;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        // Looks ids up from the decor view, so a view anywhere in the window is found.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static void awaitText(View root, int id, String expected) {
        // The null check lets the wait run on before the view is inflated.
        await(expected, () -> root.findViewById(id) != null && text(root, id).equals(expected));
    }

    /** Logs in with this role, waits for the home's name field to fill, taps the tile and opens what it starts. */
    static <T extends Activity> T openFromHome(String phone, int role, int nameField, int tile, Class<T> screen) {
        HomeActivity home = home(phone, role);
        // Waits for the home's name field to fill, so the tile is tapped only after the user's
        // data has loaded.
        await("the home", () -> home.findViewById(nameField) != null && text(home, nameField).length() > 0);
        tapShown(home.findViewById(tile));
        Intent started = nextStarted(ApplicationProvider.getApplicationContext());
        // Checks which screen the tile started, then builds that screen from the same intent so
        // its extras carry over.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private Activity manage() {
        // Logs in as the principal (role button mRbPresident), whose home fills mTvSchoolName.
        return openFromHome(BackendRule.PRINCIPAL, R.id.mRbPresident, R.id.mTvSchoolName, R.id.mLlAttendance,
                AttendanceManageActivity.class);
    }

    @Test
    public void aTeacherSeesTheClassForTodayAndOtherDaysUncheckedFirst() {
        Activity screen = openFromHome(BackendRule.TEACHER, R.id.mRbTeacher, R.id.mTvClassName, R.id.mLlAttendance,
                TeacherAttendanceActivity.class);
        // 2 of the class's 4 students checked in today gives 50.00%, matching the counts asserted
        // below.
        awaitText(screen.getWindow().getDecorView(), R.id.mTvAttendanceRatio, "50.00%");
        View root = screen.getWindow().getDecorView();
        assertEquals(TODAY, text(root, R.id.mTvDate));
        assertEquals("2", text(root, R.id.mTvCheckedNum));
        assertEquals("2", text(root, R.id.mTvUncheckedNum));
        // No month bar text appears; the day bar alone moves between dates.
        assertFalse("the older month bar", texts(root).contains("上一月"));
        List<String> rows = rows(root.findViewById(R.id.mRvList));
        // Unchecked students are listed first; 张小宇, checked in at 08:05:12, comes after them.
        assertEquals(Arrays.asList("陈思远 未到", "刘一诺 未到"), rows.subList(0, 2));
        assertEquals("张小宇 已到 " + TODAY + " 08:05:12", rows.get(2));

        tapShown(root.findViewById(R.id.mLlPrev));
        // Yesterday 3 of 4 are checked, which gives 75.00% and leaves only 刘一诺 unchecked.
        awaitText(root, R.id.mTvAttendanceRatio, "75.00%");
        assertEquals(LocalDate.now().minusDays(1).toString(), text(root, R.id.mTvDate));
        assertEquals("刘一诺 未到", rows(root.findViewById(R.id.mRvList)).get(0));

        tapShown(root.findViewById(R.id.mLlNext));
        awaitText(root, R.id.mTvAttendanceRatio, "50.00%");
        // Tomorrow has no records: all 4 are unchecked and the ratio is 0.00%.
        tapShown(root.findViewById(R.id.mLlNext));
        awaitText(root, R.id.mTvUncheckedNum, "4");
        assertEquals("0.00%", text(root, R.id.mTvAttendanceRatio));

        // The date dialog's picker is set to two days ago; the wait also requires the unchecked
        // count to change from tomorrow's 4, showing the data was reloaded.
        tapShown(root.findViewById(R.id.mLlDate));
        LocalDate twoDaysAgo = LocalDate.now().minusDays(2);
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_date_time_picker_date))
                .updateDate(twoDaysAgo.getYear(), twoDaysAgo.getMonthValue() - 1, twoDaysAgo.getDayOfMonth());
        await("the chosen day", () -> text(root, R.id.mTvDate).equals(twoDaysAgo.toString())
                && !text(root, R.id.mTvUncheckedNum).equals("4"));
    }

    /** Opens the manual attendance screen as the teacher and waits for its two lists. */
    private Activity controlAttendance() {
        Activity control = openFromHome(BackendRule.TEACHER, R.id.mRbTeacher, R.id.mTvClassName, R.id.mControlAttention,
                ControlAttendanceActivity.class);
        // Today the manual screen lists 2 unchecked students, 陈思远 and 刘一诺, and 张小宇 among the
        // checked ones.
        await("the lists", () -> rows(control.findViewById(R.id.rv_unAttend)).size() == 2);
        assertEquals("张小宇 " + TODAY + " 08:05:12", rows(control.findViewById(R.id.rv_Attend)).get(0));
        return control;
    }

    @Test
    public void aTeacherSelectsStudentsAndConfirmsThemPresentWithoutAPhoto() {
        Activity control = controlAttendance();
        assertEquals("手动考勤", text(control, R.id.mPubTitle));
        // Confirming with no student selected is refused with a toast.
        control.findViewById(R.id.tv_confirm).performClick();
        await("the refusal", () -> toastShown("请选择要考勤的学生"));

        // Select all picks both unchecked students; invert then deselects them, back to 0.
        control.findViewById(R.id.tv_select_all).performClick();
        assertEquals("已选 2 人", text(control, R.id.tv_selected));
        control.findViewById(R.id.tv_select_invert).performClick();
        assertEquals("已选 0 人", text(control, R.id.tv_selected));
        RecyclerView unchecked = control.findViewById(R.id.rv_unAttend);
        // rows lays the list out so that getChildAt(1) is a bound row, here 刘一诺's.
        rows(unchecked);
        unchecked.getChildAt(1).performClick();
        assertEquals("已选 1 人", text(control, R.id.tv_selected));

        ((CheckBox) control.findViewById(R.id.cb_photo)).setChecked(false);
        // With the photo box cleared, confirming opens a dialog naming the selection instead of
        // starting the camera.
        control.findViewById(R.id.tv_confirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("刘一诺", ((TextView) dialog.findViewById(R.id.dialog_names_tv)).getText().toString());
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
        // The checked list grows from 2 to 3, only 陈思远 stays unchecked, and the selection resets
        // to 0.
        await("the reloaded lists", () -> rows(control.findViewById(R.id.rv_Attend)).size() == 3);
        assertEquals(Arrays.asList("陈思远"), rows(unchecked));
        assertEquals("已选 0 人", text(control, R.id.tv_selected));
    }

    @Test
    public void aFailedManualSubmitClosesItsProgressDialog() {
        Activity control = controlAttendance();
        control.findViewById(R.id.tv_select_all).performClick();
        ((CheckBox) control.findViewById(R.id.cb_photo)).setChecked(false);
        control.findViewById(R.id.tv_confirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Stopped after the dialog is up, so only the save request fails.
        server.backend.stop();
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
        // The progress dialog shows as soon as OK is tapped and must close once the failure toast
        // has appeared.
        assertTrue(((BaseActivity) control).getLoadingDialog().isShowing());
        await("the failure", () -> toastShown(app.getString(R.string.msg_noNetConnect)));
        await("the progress dialog to close", () -> !((BaseActivity) control).getLoadingDialog().isShowing());
    }

    @Test
    @Config(shadows = CameraWithPicture.class)
    public void aTeacherConfirmsWithAGroupPhotoThatIsUploadedBeforeTheBatchIsSaved() throws Exception {
        Activity control = controlAttendance();
        control.findViewById(R.id.tv_select_all).performClick();
        // camera and storage refused on the permission request: the screen asks for them
        control.findViewById(R.id.tv_confirm).performClick();
        // Answers the screen's pending camera and storage permission request with a refusal.
        SessionJobsTest.refusePermissions(app);
        await("the refusal", () -> toastShown("请打开相机和存储"));

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // With the permissions granted, the second confirm starts CameraActivity.
        control.findViewById(R.id.tv_confirm).performClick();
        Intent toCamera = nextStarted(app);
        assertEquals(CameraActivity.class.getName(), toCamera.getComponent().getClassName());

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        // The selected students' names, joined by a comma.
        assertEquals("陈思远,刘一诺", text(camera, R.id.tv_names2));
        camera.findViewById(R.id.btn_capture_img).performClick();
        awaitOnePictureSent(camera);

        // The picture is saved under the app's DCIM files directory, and awaitOnePictureSent has
        // already checked that exactly one file is there.
        File[] pictures = camera.getExternalFilesDir(Environment.DIRECTORY_DCIM).listFiles();
        String name = pictures[0].getName();
        // Upload key: the MD5 hex of the file name plus the name's part from its first dot, so
        // "a.jpg" becomes md5("a.jpg") + ".jpg".
        String key = EncryptUtils.encryptMD5ToString(name) + name.substring(name.indexOf("."));
        // Fetched back from the backend's oss/files route, to be compared with the saved file's
        // bytes.
        byte[] uploaded = Okio.buffer(Okio.source(new URL(server.backend.baseUrl() + "oss/files/" + key).openStream())).readByteArray();
        assertArrayEquals(Files.readAllBytes(pictures[0].toPath()), uploaded);

        // The two activities were built separately, so the camera's RESULT_OK is handed to the
        // control screen here, which then saves the batch.
        shadowOf(control).receiveResult(toCamera, Activity.RESULT_OK, null);
        // All 4 are checked and none remain unchecked once the batch is saved.
        await("the reloaded lists", () -> rows(control.findViewById(R.id.rv_Attend)).size() == 4);
        assertEquals(0, rows(control.findViewById(R.id.rv_unAttend)).size());
    }

    /** Selects the whole class on the manual attendance screen and confirms with a photo: the camera screen's intent. */
    private Intent toCamera() {
        Activity control = controlAttendance();
        control.findViewById(R.id.tv_select_all).performClick();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        control.findViewById(R.id.tv_confirm).performClick();
        // The intent the confirm started, which is CameraActivity's.
        return nextStarted(app);
    }

    /** Waits for the camera screen to upload its one picture and finish with RESULT_OK. */
    private void awaitOnePictureSent(CameraActivity camera) {
        // The camera screen finishes only after its picture has been uploaded.
        await("the camera screen to finish", camera::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // Exactly one file, so a second tap must not leave a second picture behind.
        assertEquals(1, camera.getExternalFilesDir(Environment.DIRECTORY_DCIM).listFiles().length);
    }

    @Test
    @Config(shadows = PhoneCamera.class)
    public void theCameraScreenOpensWhileAnotherAppHoldsTheCameraAndTakesOnePhotoOnceItIsBack() {
        // The first open, made during setup, fails as if another app held the camera.
        PhoneCamera.heldForOpens = 1;
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, toCamera()).setup();
        CameraActivity camera = controller.get();
        assertEquals("陈思远,刘一诺", text(camera, R.id.tv_names2));
        camera.findViewById(R.id.btn_capture_img).performClick();
        // With no camera open, the tap takes no picture and the screen stays open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(camera.isFinishing());

        // back on a camera without full HD pictures, the button tapped twice
        controller.pause().resume();
        // Resume reopened the now-free camera, which refuses full HD; of two quick taps, the
        // second finds the preview stopped by the first.
        camera.findViewById(R.id.btn_capture_img).performClick();
        camera.findViewById(R.id.btn_capture_img).performClick();
        awaitOnePictureSent(camera);
    }

    @Test
    @Config(shadows = CameraWithPicture.class)
    public void aGroupPhotoThatIsRefusedSavesNoBatch() throws Exception {
        // Uses CameraWithPicture, whose picture arrives at once.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera()).setup().get();

        // the picture store refuses the upload: the batch is not saved with a link to a picture never stored
        server.backend.refuseUploads();
        // The progress dialog shows during the upload and closes when the upload is refused, while
        // the screen stays open without a result.
        camera.findViewById(R.id.btn_capture_img).performClick();
        assertTrue(((BaseActivity) camera).getLoadingDialog().isShowing());
        await("the progress dialog to close", () -> !((BaseActivity) camera).getLoadingDialog().isShowing());
        assertFalse(camera.isFinishing());
        // both students are still unchecked when the screen is opened again
        controlAttendance();
    }

    @Test
    public void aPrincipalSeesEveryClassOfTheDayWithTotals() {
        View root = manage().getWindow().getDecorView();
        // 7 students in the school, 4 checked and 3 unchecked: 4/7 gives 57.14%.
        awaitText(root, R.id.mTvTotal, "总人数：7人");
        assertEquals("4 人", text(root, R.id.mTvCheckedNum));
        assertEquals("3 人", text(root, R.id.mTvUncheckedNum));
        assertEquals("57.14%", text(root, R.id.mTvAttendanceRatio));
        // Per class, whole percents: 小一班 2/4 is 50%, and 中一班 2/3 rounds to 67%.
        assertEquals(Arrays.asList("小一班 2 / 4 50%", "中一班 2 / 3 67%"), rows(root.findViewById(R.id.mRvDetail)));

        tapShown(root.findViewById(R.id.mLlPrev));
        // Yesterday 6 of 7 are checked (85.71%), with 小一班 at 3/4.
        awaitText(root, R.id.mTvCheckedNum, "6 人");
        assertEquals("85.71%", text(root, R.id.mTvAttendanceRatio));
        assertEquals("小一班 3 / 4 75%", rows(root.findViewById(R.id.mRvDetail)).get(0));
    }

    @Test
    public void aPrincipalOpensOneClassOfThatDay() {
        View root = manage().getWindow().getDecorView();
        tapShown(root.findViewById(R.id.mLlPrev));
        RecyclerView classes = root.findViewById(R.id.mRvDetail);
        await("the classes", () -> rows(classes).size() == 2);
        // Row 0 is 小一班; the list screen it opens is titled with that class and the day chosen.
        classes.getChildAt(0).performClick();
        Intent started = nextStarted(app);
        assertEquals(AttendanceListActivity.class.getName(), started.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(AttendanceListActivity.class, started).setup().get();
        String yesterday = LocalDate.now().minusDays(1).toString();
        assertEquals("小一班 " + yesterday, text(list, R.id.mPubTitle));
        await("the students", () -> rows(list.findViewById(R.id.mRvList)).size() == 4);
        // Unchecked students first, then 张小宇 with yesterday's check-in time.
        assertEquals("刘一诺 未到", rows(list.findViewById(R.id.mRvList)).get(0));
        assertEquals("张小宇 已到 " + yesterday + " 08:01:35", rows(list.findViewById(R.id.mRvList)).get(1));
    }

    @Test
    public void aPrincipalSeesTheTeachersOfADay() {
        Activity manage = manage();
        ((TabLayout) manage.findViewById(R.id.mTlNav)).getTabAt(1).select();
        // Tab 1 hosts TeacherAttendanceFragment2; the fragment is taken only once its view exists.
        Fragment[] page = new Fragment[1];
        await("the teacher page", () -> {
            for (Fragment f : ((FragmentActivity) manage).getSupportFragmentManager().getFragments())
                if (f instanceof TeacherAttendanceFragment2 && f.getView() != null) page[0] = f;
            return page[0] != null;
        });
        View root = page[0].requireView();
        await("the teachers", () -> rows(root.findViewById(R.id.mRvList)).size() == 2);
        assertEquals("1", text(root, R.id.mTvCheckedNum));
        assertEquals("0", text(root, R.id.mTvUncheckedNum));
        assertEquals("1", text(root, R.id.mTvAttendanceRatio));
        // 刘芳 arrived at 07:45:00, and her leave time is empty.
        assertEquals("刘芳 已到 到校：" + TODAY + " 07:45:00  离校：", rows(root.findViewById(R.id.mRvList)).get(0));

        tapShown(root.findViewById(R.id.mLlNext));
        // The next day both teachers are unchecked.
        awaitText(root, R.id.mTvUncheckedNum, "2");
        assertEquals("0", text(root, R.id.mTvCheckedNum));
    }
}

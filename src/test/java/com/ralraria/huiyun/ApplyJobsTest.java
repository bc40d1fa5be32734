/*
 * Robolectric tests drive the apply-to-school flow against the local backend that BackendRule
 * starts fresh for each test. ApplyForActivity checks an SMS code and starts AttendSchoolActivity.
 * That form looks up a school by its id, offers classes and relations in a picker dialog, submits,
 * and lists the phone's applications on its second tab. Every step waits through waitUntil, which
 * idles the main looper where network results arrive, and the helpers lay views out so their rows
 * and visibility can be read.
 */
package com.ralraria.huiyun;

import static com.ralraria.huiyun.BackendRule.toastShown;
import static com.ralraria.huiyun.BackendRule.waitUntil;
import static com.ralraria.huiyun.SessionJobsTest.layOut;
import static com.ralraria.huiyun.SessionJobsTest.nextStarted;
import static com.ralraria.huiyun.SessionJobsTest.tapShown;
import static com.ralraria.huiyun.SessionJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.ArrayList;
import java.util.List;
import com.ralraria.huiyun.refactor.pages.activities.login.ApplyForActivity;
import com.ralraria.huiyun.refactor.pages.activities.login.AttendSchoolActivity;
import java.util.function.BooleanSupplier;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Applying to join a school and the application's status. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ApplyJobsTest {
    /**
     * Gives each test its own backend; its smsCode(phone) returns the code it sent, which the test
     * types back in.
     */
    @Rule public BackendRule server = new BackendRule();

    private final Application app = ApplicationProvider.getApplicationContext();

    /** Picks the first choice and returns the texts of all the choices offered. */
    private static String pickFirst(View field) {
        // One-element array so the lambda can hand the dialog out; the field is tapped again on
        // every pass until a showing dialog with an item list is the latest one.
        Dialog[] dialog = new Dialog[1];
        waitUntil("the picker", () -> {
            tapShown(field);
            dialog[0] = ShadowDialog.getLatestDialog();
            return dialog[0] != null && dialog[0].isShowing() && dialog[0].findViewById(R.id.rv_items) != null;
        });
        RecyclerView items = dialog[0].findViewById(R.id.rv_items);
        waitUntil("the choices", () -> {
            // An unattached list has no children until measured and laid out; 720x1280 px is the
            // 360x640 dp screen of the @Config qualifiers at xhdpi's factor of 2.
            items.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            items.layout(0, 0, 720, 1280);
            return items.getChildCount() > 0;
        });
        // Read before the first row is clicked, so the returned text covers every choice that was
        // offered.
        String choices = texts(items);
        items.getChildAt(0).performClick();
        return choices;
    }

    /** Turns to a tab of the form's screen, the pages sliding frame by frame, until the condition holds. */
    private static void onTab(AttendSchoolActivity form, int tab, String what, BooleanSupplier condition) {
        ((com.google.android.material.tabs.TabLayout) form.findViewById(R.id.mTlNav)).getTabAt(tab).select();
        // Each pass steps the looper clock by 20 ms, so the pager's slide animation advances one
        // frame at a time until the condition holds.
        waitUntil(what, 20, condition);
    }

    /**
     * True only when the list exists, has an adapter, and holds exactly count items; any missing
     * piece counts as not yet loaded.
     */
    private static boolean listed(AttendSchoolActivity form, int count) {
        RecyclerView list = form.findViewById(R.id.mRvContent);
        return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
    }

    @Test
    public void anApplicationIsStoredAndShownInItsStatusList() {
        // this phone's earlier application was rejected
        String phone = "13600000002";
        ApplyForActivity applyFor = Robolectric.buildActivity(ApplyForActivity.class).setup().get();
        ((EditText) applyFor.findViewById(R.id.mEtPhoneNum)).setText(phone);
        // Waits until the screen enables the resend button for the typed phone, idling the looper
        // between checks.
        waitUntil("the resend button", () -> applyFor.findViewById(R.id.mTvResend).isEnabled());
        tapShown(applyFor.findViewById(R.id.mTvResend));
        // The code is read from the backend, not from a real SMS, and typed into the code field
        // below.
        waitUntil("the code", () -> server.backend.smsCode(phone) != null);
        ((EditText) applyFor.findViewById(R.id.mEtVerificationCode)).setText(server.backend.smsCode(phone));
        waitUntil("the confirm button", () -> applyFor.findViewById(R.id.mBtnConfirm).isEnabled());
        tapShown(applyFor.findViewById(R.id.mBtnConfirm));
        // The form is built from the very intent the confirm button started, so it gets whatever
        // extras the apply screen put in.
        Intent toForm = nextStarted(app);
        assertEquals(AttendSchoolActivity.class.getName(), toForm.getComponent().getClassName());

        AttendSchoolActivity form = Robolectric.buildActivity(AttendSchoolActivity.class, toForm).setup().get();
        waitUntil("the form", () -> form.findViewById(R.id.mEtStudentName) != null);
        // a phone lays the form out at once, before the form's first check hides its error line
        waitUntil("the first check", () -> {
            // Laid out on every pass so the error line's visibility is read after a layout, as a
            // phone would draw it.
            layOut(form.findViewById(R.id.mEtStudentName));
            return form.findViewById(R.id.mTvError).getVisibility() == View.GONE;
        });
        // Before submitting, tab 1 lists exactly one application for this phone: the earlier
        // rejected one.
        onTab(form, 1, "the earlier application", () -> listed(form, 1));
        onTab(form, 0, "the form again", () -> form.findViewById(R.id.mEtStudentName) != null
                && form.findViewById(R.id.mEtStudentName).isShown());
        ((EditText) form.findViewById(R.id.mEtStudentName)).setText("王小明");
        ((EditText) form.findViewById(R.id.mEtSchoolId)).setText("880001");
        // Typing the school id triggers a lookup; the name field fills once the backend answers.
        waitUntil("the school", () -> ((TextView) form.findViewById(R.id.mEtSchoolName)).getText().length() > 0);
        // Any class will do, so the first one offered is taken.
        pickFirst(form.findViewById(R.id.mEtStudentClass));
        ((EditText) form.findViewById(R.id.mEtParentName)).setText("王大明");
        // only the relations that the review lists can show are offered
        assertEquals("父亲 母亲 ", pickFirst(form.findViewById(R.id.mEtRelationship)));
        ((EditText) form.findViewById(R.id.mEtPhoneNo)).setText(phone);
        // Submit is awaited because the button is enabled only after the last field is filled.
        waitUntil("the submit button", () -> form.findViewById(R.id.mBtnConfirm).isEnabled());
        tapShown(form.findViewById(R.id.mBtnConfirm));
        // Tab 1 must then list 2 applications, the earlier one and this one, with neither shown
        // twice.
        waitUntil("the confirmation", () -> toastShown("申请成功"));

        // the reloaded list shows each application once
        onTab(form, 1, "both applications", () -> listed(form, 2));
    }

    /** The apply form of a phone without applications, once its school field is there. */
    private ActivityController<AttendSchoolActivity> attendSchoolForm() {
        // Built by hand with only the key_apply_phone extra, skipping ApplyForActivity's SMS step.
        Intent toForm = new Intent(app, AttendSchoolActivity.class).putExtra("key_apply_phone", "13800000077");
        // The controller is returned rather than the activity, so a test can drive the lifecycle,
        // as leavingTheForm… does.
        ActivityController<AttendSchoolActivity> form = Robolectric.buildActivity(AttendSchoolActivity.class, toForm).setup();
        waitUntil("the form", () -> form.get().findViewById(R.id.mEtSchoolId) != null);
        return form;
    }

    @Test
    public void anUnknownSchoolIdIsRefusedAndAClassOfTheEarlierSchoolIsClearedWhenTheSchoolChanges() {
        AttendSchoolActivity form = attendSchoolForm().get();
        EditText schoolId = form.findViewById(R.id.mEtSchoolId);
        TextView schoolName = form.findViewById(R.id.mEtSchoolName);
        TextView clazz = form.findViewById(R.id.mEtStudentClass);
        // An id the backend does not know: a toast refuses it and the confirm button stays
        // disabled.
        schoolId.setText("000000");
        waitUntil("the refusal", () -> toastShown("学校ID输入不正确"));
        assertFalse(form.findViewById(R.id.mBtnConfirm).isEnabled());

        // 880001 and 880002 are two different schools, told apart by the names asserted below.
        schoolId.setText("880001");
        waitUntil("the school", () -> schoolName.getText().toString().equals("慧云实验幼儿园"));
        pickFirst(clazz);
        assertEquals("小一班", clazz.getText().toString());

        // Changing the id to the second school must empty the class picked for the first.
        schoolId.setText("880002");
        waitUntil("the other school", () -> schoolName.getText().toString().equals("慧云第二幼儿园"));
        // 小一班 is none of this school's classes: it would be sent without its class id
        waitUntil("the class cleared", () -> clazz.getText().length() == 0);
        // After the change, the second school's single class is the only choice offered.
        assertEquals("大一班 ", pickFirst(clazz));
    }

    @Test
    public void leavingTheFormWhileItsCheckIsPendingDoesNoHarm() {
        List<Throwable> errors = new ArrayList<>();
        // RxJava sends errors it cannot deliver, such as those from streams that end after
        // disposal, to this global handler; collecting them shows whether any surfaced.
        RxJavaPlugins.setErrorHandler(errors::add);
        ActivityController<AttendSchoolActivity> form = attendSchoolForm();
        ((EditText) form.get().findViewById(R.id.mEtSchoolId)).setText("880001");
        // Destroying the form right after the school id is typed leaves that id's pending check
        // running.
        form.pause().stop().destroy();
        NotificationJobsTest.pause(2500); // the checks' time to pass
        // Reset before the assertion, so a failure here still leaves the default handler for later
        // tests.
        RxJavaPlugins.reset();
        // Compared with an empty list, so a failure message prints every error that was caught.
        assertEquals(new ArrayList<>(), errors);
    }
}

package com.ralraria.huiyun;

import static com.ralraria.huiyun.BackendRule.toastShown;
import static com.ralraria.huiyun.BackendRule.waitUntil;
import static com.ralraria.huiyun.SessionJobsTest.layOut;
import static com.ralraria.huiyun.SessionJobsTest.nextStarted;
import static com.ralraria.huiyun.SessionJobsTest.tapShown;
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
import com.ralraria.huiyun.refactor.pages.activities.login.ApplyForActivity;
import com.ralraria.huiyun.refactor.pages.activities.login.AttendSchoolActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Section B of the jobs: applying to join a school and the application's status. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ApplyJobsTest {
    @Rule public BackendRule server = new BackendRule();

    private final Application app = ApplicationProvider.getApplicationContext();

    /** Picks the first choice of the SelectItemDialog the field opens once its choices have loaded. */
    private static void pickFirst(View field) {
        Dialog[] dialog = new Dialog[1];
        waitUntil("the picker", () -> {
            tapShown(field);
            dialog[0] = ShadowDialog.getLatestDialog();
            return dialog[0] != null && dialog[0].isShowing() && dialog[0].findViewById(R.id.rv_items) != null;
        });
        RecyclerView items = dialog[0].findViewById(R.id.rv_items);
        waitUntil("the choices", () -> {
            items.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            items.layout(0, 0, 720, 1280);
            return items.getChildCount() > 0;
        });
        items.getChildAt(0).performClick();
    }

    /** The status tab's list once it holds this many applications. */
    private static RecyclerView statusList(AttendSchoolActivity form, int count) {
        ((com.google.android.material.tabs.TabLayout) form.findViewById(R.id.mTlNav)).getTabAt(1).select();
        RecyclerView[] list = new RecyclerView[1];
        waitUntil("the status list", () -> {
            list[0] = form.findViewById(R.id.mRvContent);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == count;
        });
        return list[0];
    }

    @Test
    public void anApplicationIsStoredAndShownInItsStatusList() {
        // this phone's earlier application was rejected
        String phone = "13600000002";
        ApplyForActivity applyFor = Robolectric.buildActivity(ApplyForActivity.class).setup().get();
        ((EditText) applyFor.findViewById(R.id.mEtPhoneNum)).setText(phone);
        waitUntil("the resend button", () -> applyFor.findViewById(R.id.mTvResend).isEnabled());
        tapShown(applyFor.findViewById(R.id.mTvResend));
        waitUntil("the code", () -> server.backend.smsCode(phone) != null);
        ((EditText) applyFor.findViewById(R.id.mEtVerificationCode)).setText(server.backend.smsCode(phone));
        waitUntil("the confirm button", () -> applyFor.findViewById(R.id.mBtnConfirm).isEnabled());
        tapShown(applyFor.findViewById(R.id.mBtnConfirm));
        Intent toForm = nextStarted(app);
        assertEquals(AttendSchoolActivity.class.getName(), toForm.getComponent().getClassName());

        AttendSchoolActivity form = Robolectric.buildActivity(AttendSchoolActivity.class, toForm).setup().get();
        waitUntil("the form", () -> form.findViewById(R.id.mEtStudentName) != null);
        statusList(form, 1);
        ((com.google.android.material.tabs.TabLayout) form.findViewById(R.id.mTlNav)).getTabAt(0).select();
        layOut(form.getWindow().getDecorView());
        waitUntil("the form again", () -> form.findViewById(R.id.mEtStudentName) != null);
        ((EditText) form.findViewById(R.id.mEtStudentName)).setText("王小明");
        ((EditText) form.findViewById(R.id.mEtSchoolId)).setText("880001");
        waitUntil("the school", () -> ((TextView) form.findViewById(R.id.mEtSchoolName)).getText().length() > 0);
        pickFirst(form.findViewById(R.id.mEtStudentClass));
        ((EditText) form.findViewById(R.id.mEtParentName)).setText("王大明");
        pickFirst(form.findViewById(R.id.mEtRelationship));
        ((EditText) form.findViewById(R.id.mEtPhoneNo)).setText(phone);
        waitUntil("the submit button", () -> form.findViewById(R.id.mBtnConfirm).isEnabled());
        tapShown(form.findViewById(R.id.mBtnConfirm));
        waitUntil("the confirmation", () -> toastShown("申请成功"));

        // the reloaded list shows each application once
        statusList(form, 2);
    }

    @Test
    public void anUnknownSchoolIdIsRefused() {
        Intent toForm = new Intent(app, AttendSchoolActivity.class).putExtra("key_apply_phone", "13800000077");
        AttendSchoolActivity form = Robolectric.buildActivity(AttendSchoolActivity.class, toForm).setup().get();
        waitUntil("the form", () -> form.findViewById(R.id.mEtSchoolId) != null);
        ((EditText) form.findViewById(R.id.mEtSchoolId)).setText("000000");
        waitUntil("the refusal", () -> toastShown("学校ID输入不正确"));
        assertFalse(form.findViewById(R.id.mBtnConfirm).isEnabled());
    }
}

/*
 * Drives the older attendance, enrolment-input and review screens against the backend that
 * BackendRule serves, and checks what each role sees and what the backend keeps. olderHome logs
 * in, builds the mvp MainActivity and hands back the HomeFragmentBackup view once it shows the
 * role's pick, and tile taps one of its tiles and opens the activity that tap started. rowsWhen
 * and tapRow read and tap RecyclerView rows by their text, while pick and fillParent fill the
 * input form's picker fields. The older home's pick lives in ApiConstants' static fields, so
 * forgetPick clears them after every test, and several of these static helpers are reused by
 * OlderHomeUserJobsTest.
 */
package com.ralraria.huiyun;

import static com.ralraria.huiyun.AttendanceJobsTest.rows;
import static com.ralraria.huiyun.AttendanceJobsTest.text;
import static com.ralraria.huiyun.BackendRule.toastShown;
import static com.ralraria.huiyun.BackendRule.waitUntil;
import static com.ralraria.huiyun.SessionJobsTest.logIn;
import static com.ralraria.huiyun.SessionJobsTest.nextStarted;
import static com.ralraria.huiyun.SessionJobsTest.open;
import static com.ralraria.huiyun.SessionJobsTest.tapShown;
import static com.ralraria.huiyun.SessionJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.constant.ApiConstants;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralraria.huiyun.mvp.ui.activity.AttendanceForParentActivity;
import com.ralraria.huiyun.mvp.ui.activity.AttendanceForTeacherActivity;
import com.ralraria.huiyun.mvp.ui.activity.AttendanceOverViewActivity;
import com.ralraria.huiyun.mvp.ui.activity.ClassAttendanceActivity;
import com.ralraria.huiyun.mvp.ui.activity.ExamineActivity;
import com.ralraria.huiyun.mvp.ui.activity.InputActivity;
import com.ralraria.huiyun.mvp.ui.activity.MainActivity;
import com.ralraria.huiyun.mvp.ui.fragment.ExamineFragment;
import com.ralraria.huiyun.mvp.ui.fragment.HomeFragmentBackup;
import com.ralraria.huiyun.mvp.ui.fragment.TeacherAttendanceFragment;
import com.ralraria.huiyun.refactor.pages.activities.attendance.TeacherAttendanceActivity;
import com.ralraria.huiyun.refactor.pages.activities.other.ManageReviewActivity;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The older attendance, enrolment input and review screens on the backend's older API. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OlderAttendanceJobsTest {
    /**
     * The backend the screens call during each test; BackendRule also supplies the phone numbers
     * used to log in as each role.
     */
    @Rule public BackendRule server = new BackendRule();

    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Read once when the class loads, in YearMonth's year-dash-month form, so month labels can be
     * compared with it after the tests step back and forth.
     */
    private static final String MONTH = YearMonth.now().toString();

    @After
    public void forgetThePick() {
        // Runs after every test, including failed ones, so a later test class never inherits this
        // one's school, class or child.
        forgetPick();
    }

    /** Clears what the older home picked (static), so no other test class starts with it. */
    static void forgetPick() {
        // A chained assignment, so all five static fields get the same value in one statement.
        ApiConstants.schoolId = ApiConstants.classId = ApiConstants.studentId = ApiConstants.schoolName = ApiConstants.avatar = "";
    }

    /** Logs in, opens the older home (mvp MainActivity) and waits until it shows what it picked: school, class or child. */
    static View olderHome(String phone, int role, String pick) {
        logIn(phone, role);
        // Reads the start that the login made, so that a later nextStarted call in tile reads the
        // start made by the tile tap and not this one.
        nextStarted(ApplicationProvider.getApplicationContext());
        // Built directly rather than from the login's intent; setup takes it through create, start
        // and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array, because the lambda can only capture effectively final locals but
        // still has to hand the found view out.
        View[] home = new View[1];
        waitUntil(pick, () -> {
            // The fragment may be added only after setup, so the search is repeated on every
            // check; if several match, the last one is kept.
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof HomeFragmentBackup) home[0] = f.getView();
            // Ready only once the view exists and shows the pick, for example the school name for
            // the principal, the class for a teacher or the child for a parent.
            return home[0] != null && texts(home[0]).contains(pick);
        });
        return home[0];
    }

    /** Taps a tile of the older home and opens the screen it starts. */
    static <T extends Activity> T tile(View home, int tile) throws ClassNotFoundException {
        tapShown(home.findViewById(tile));
        // The generic T lets callers assign the result straight to the screen type they expect;
        // any other type fails with a ClassCastException at that assignment.
        return open(nextStarted(ApplicationProvider.getApplicationContext()));
    }

    /**
     * Reads the rows afresh on every check and keeps the last reading, so the caller gets exactly
     * the list that met the predicate, not a second reading taken later.
     */
    private static List<String> rowsWhen(String what, RecyclerView list, Predicate<List<String>> ready) {
        // Java does not allow creating a generic array, so a raw array is created and the
        // unchecked warning is suppressed.
        @SuppressWarnings("unchecked") List<String>[] seen = new List[1];
        waitUntil(what, () -> ready.test(seen[0] = rows(list)));
        return seen[0];
    }

    /**
     * Pairs the i-th entry of rows with the i-th child view, so it relies on rows listing the
     * laid-out children in order; only the first matching row is tapped.
     */
    static void tapRow(RecyclerView list, String text) {
        List<String> shown = rows(list);
        for (int i = 0; i < shown.size(); i++)
            if (shown.get(i).contains(text)) {
                tapShown(list.getChildAt(i));
                return;
            }
        // Fails with both the wanted text and every row shown, so a missing row can be diagnosed
        // from the message alone.
        throw new AssertionError(text + " not in " + shown);
    }

    @Test
    public void thePrincipalSeesTheMonthPerClassAndOpensAClass() throws Exception {
        AttendanceOverViewActivity overview = tile(olderHome(BackendRule.PRINCIPAL, R.id.mRbPresident, "慧云实验幼儿园"), R.id.attendance);
        RecyclerView list = overview.findViewById(R.id.recyclerView);
        // Exactly two class rows are expected; the first must begin with its class name and show a
        // head count of 4.
        List<String> classes = rowsWhen("both classes", list, r -> r.size() == 2);
        assertTrue(classes.toString(), classes.get(0).startsWith("小一班") && classes.get(0).contains("人数4人"));
        assertEquals("共7人，", text(overview, R.id.attend_class_count));

        // Stepping back one month and then forward again must bring the label back to MONTH.
        tapShown(overview.findViewById(R.id.tv_prev_month));
        assertEquals(YearMonth.now().minusMonths(1).toString(), text(overview, R.id.attend_overview_month));
        tapShown(overview.findViewById(R.id.tv_next_month));
        assertEquals(MONTH, text(overview, R.id.attend_overview_month));

        tapRow(list, "中一班");
        Intent toClass = nextStarted(app);
        // The intent carries the tapped row's class id, 2002 for this class.
        assertEquals("2002", toClass.getStringExtra("classId"));
        ClassAttendanceActivity byClass = open(toClass);
        assertEquals("中一班", text(byClass, R.id.titleView));
        List<String> students = rowsWhen("the class's students", byClass.findViewById(R.id.recyclerView), r -> r.size() == 3);
        // Every row must contain 签到, a substring of both the signed and the unsigned labels, so
        // each of the three students shows some sign state.
        assertTrue(students.toString(), students.stream().allMatch(s -> s.contains("签到")));
    }

    @Test
    public void theTeacherSignsAStudentInAndCancelsIt() throws Exception {
        AttendanceForTeacherActivity screen = tile(olderHome(BackendRule.TEACHER, R.id.mRbTeacher, "小一班"), R.id.attendance);
        RecyclerView unsigned = screen.findViewById(R.id.rv_un_sign), signed = screen.findViewById(R.id.rv_sign);
        // Two students are unsigned at the start, the one the test signs among them.
        rowsWhen("today's unsigned students", unsigned, r -> r.contains("陈思远") && r.size() == 2);

        tapRow(unsigned, "陈思远");
        // Tapping an unsigned row signs the student in, and the signed list grows to three.
        rowsWhen("the signed student", signed, r -> r.contains("陈思远") && r.size() == 3);
        // the sign made on the older screen shows on the current attendance screen
        Activity current = AttendanceJobsTest.openFromHome(BackendRule.TEACHER, R.id.mRbTeacher, R.id.mTvClassName, R.id.mLlAttendance,
                TeacherAttendanceActivity.class);
        rowsWhen("the sign on the current screen", current.findViewById(R.id.mRvList),
                r -> r.stream().anyMatch(row -> row.startsWith("陈思远 已到")));
        // Tapping a signed row asks for confirmation; the positive button cancels the sign, and
        // the student goes back to the unsigned list of two.
        tapRow(signed, "陈思远");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        tapShown(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        rowsWhen("the cancelled sign", unsigned, r -> r.contains("陈思远") && r.size() == 2);

        // The second tab holds today's records: four rows, the first one unsigned.
        tapShown(((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).view);
        RecyclerView records = screen.findViewById(R.id.recyclerView);
        rowsWhen("today's records", records, r -> r.size() == 4 && r.get(0).contains("未签到"));
        assertEquals("共4人，", text(screen, R.id.countView));
        assertEquals("2", text(screen, R.id.totalView));
        tapShown(screen.findViewById(R.id.left_view));
        // LocalDate.minusMonths keeps the day of month and clamps it to the shorter month, so on
        // the 31st of a month after a 30-day month the label shows the 30th.
        assertEquals(LocalDate.now().minusMonths(1).toString(), text(screen, R.id.monthView));
    }

    @Test
    public void theParentSeesTheChildsDaysOfAMonth() throws Exception {
        AttendanceForParentActivity screen = tile(olderHome(BackendRule.PARENT, R.id.mRbParent, "张小宇"), R.id.attendance);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        int today = LocalDate.now().getDayOfMonth();
        // One row per day from the 1st up to today, newest first: on the 12th there are 12 rows,
        // and the first begins with "12 日 ".
        List<String> days = rowsWhen("this month's days", list, r -> r.size() == today);
        assertTrue(days.get(0), days.get(0).startsWith(today + " 日 ") && days.get(0).contains("已签到") && days.get(0).contains("36.5℃"));

        tapShown(screen.findViewById(R.id.tv_left));
        // The previous month lists all its days, for example 30 or 31 rows.
        rowsWhen("last month's days", list, r -> r.size() == YearMonth.now().minusMonths(1).lengthOfMonth());
        // The first forward tap returns to the current month and the second leaves it there, so
        // the label never runs past the present month.
        tapShown(screen.findViewById(R.id.tv_next));
        tapShown(screen.findViewById(R.id.tv_next));
        assertEquals(MONTH, text(screen, R.id.tv_month));
    }

    @Test
    public void theTeachersAttendanceCountsTheSchoolsTeachers() {
        logIn(BackendRule.PRINCIPAL, R.id.mRbPresident);
        nextStarted(app);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is hosted in a bare FragmentActivity; commitNow adds it synchronously, so
        // its views can be looked up straight away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TeacherAttendanceFragment()).commitNow();
        waitUntil("the teachers' count", () -> text(host, R.id.t_attendance_count).equals("共2人，体温异常"));
        assertEquals("0", text(host, R.id.t_a_small_count));
        assertEquals(LocalDate.now().toString(), text(host, R.id.t_date));
        // The current screen's day bar id must not be found in this fragment's layout.
        assertNull("the current screen's day bar", host.findViewById(R.id.mLlPrev));
    }

    @Test
    public void anApplicationApprovedInTheOlderReviewShowsApprovedInTheCurrentOne() throws Exception {
        // The home is opened first so its pick is in place before ExamineActivity is built; its
        // view is kept for the input tile further down.
        View home = olderHome(BackendRule.PRINCIPAL, R.id.mRbPresident, "慧云实验幼儿园");
        ExamineActivity examine = Robolectric.buildActivity(ExamineActivity.class).setup().get();
        // Takes the first ExamineFragment the activity holds; get() throws if there is none.
        Fragment pending = examine.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExamineFragment).findFirst().get();
        RecyclerView list = pending.getView().findViewById(R.id.rv_examine);
        List<String> shown = rowsWhen("the pending application", list, r -> r.size() == 1);
        assertTrue(shown.get(0), shown.get(0).contains("黄子轩") && shown.get(0).contains("家长电话：13600000001"));
        // Approves the only pending application, after which the pending list must be empty.
        tapShown(list.getChildAt(0).findViewById(R.id.passView));
        rowsWhen("the empty pending list", list, List::isEmpty);

        assertTrue(currentReviewed().stream().anyMatch(r -> r.contains("黄子轩") && r.contains("已通过")));

        // The older input screen's third tab lists both reviewed applications: the approved one
        // first, then the one rejected earlier.
        InputActivity input = tile(home, R.id.iv_input);
        tapShown(((TabLayout) input.findViewById(R.id.tabLayout)).getTabAt(2).view);
        List<String> reviewed = rowsWhen("the older reviewed tab", input.findViewById(R.id.recycler_view), r -> r.size() == 2);
        assertTrue(reviewed.toString(), reviewed.get(0).contains("黄子轩") && reviewed.get(0).contains("已通过"));
        assertTrue(reviewed.toString(), reviewed.get(1).contains("吴欣怡") && reviewed.get(1).contains("未通过"));
    }

    /** The rows of the current review screen's reviewed tab, once both reviewed applications show. */
    private List<String> currentReviewed() {
        // The current review screen is given the school id 1001 as the extra it reads.
        ManageReviewActivity review = Robolectric.buildActivity(ManageReviewActivity.class,
                new Intent(app, ManageReviewActivity.class).putExtra("key_school_id", "1001")).setup().get();
        return rowsWhen("both reviewed", PaymentAdminJobsTest.reviewedTab(review).findViewById(R.id.mRvContent), r -> r.size() == 2);
    }

    @Test
    public void anApplicationRejectedInTheInputScreensPendingTabShowsRejected() throws Exception {
        InputActivity input = tile(olderHome(BackendRule.PRINCIPAL, R.id.mRbPresident, "慧云实验幼儿园"), R.id.iv_input);
        // The second tab of the input screen holds the pending application, which this test
        // refuses.
        tapShown(((TabLayout) input.findViewById(R.id.tabLayout)).getTabAt(1).view);
        RecyclerView list = input.findViewById(R.id.rv_examine);
        rowsWhen("the pending application", list, r -> r.size() == 1);
        tapShown(list.getChildAt(0).findViewById(R.id.refuseView));
        rowsWhen("the empty pending list", list, List::isEmpty);
        tapShown(((TabLayout) input.findViewById(R.id.tabLayout)).getTabAt(2).view);
        rowsWhen("the refusal in the older reviewed tab", input.findViewById(R.id.recycler_view),
                r -> r.size() == 2 && r.get(0).contains("黄子轩") && r.get(0).contains("未通过"));
        // The same refusal reads 未通过 on the older screen and 已拒绝 on the current one.
        assertTrue(currentReviewed().stream().anyMatch(r -> r.contains("黄子轩") && r.contains("已拒绝")));
    }

    /** Taps a picker field once its choices have arrived, and picks one in the sheet it opens. */
    private static void pick(View root, int field, String choice) {
        // The tap is repeated on every check because the choices may not have arrived yet; each
        // tap can open a new sheet, so only the latest dialog is inspected.
        waitUntil("the choices of " + choice, () -> {
            tapShown(root.findViewById(field));
            Dialog sheet = ShadowDialog.getLatestDialog();
            return sheet != null && sheet.isShowing() && rows(sheet.findViewById(R.id.rv_root)).contains(choice);
        });
        // Taps the choice in the sheet that the last check found showing it.
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_root), choice);
    }

    @Test
    public void thePrincipalAddsAStudentAfterTheInputChecks() throws Exception {
        InputActivity input = tile(olderHome(BackendRule.PRINCIPAL, R.id.mRbPresident, "慧云实验幼儿园"), R.id.iv_input);
        assertEquals("慧云实验幼儿园", text(input, R.id.tv_school_name));
        // Validation runs in a fixed order of name, then class, then parent information, with one
        // toast per tap, so the fields are filled in that same order.
        tapShown(input.findViewById(R.id.btn_input));
        assertTrue(toastShown("请输入姓名"));
        ((EditText) input.findViewById(R.id.et_name)).setText("林小北");
        tapShown(input.findViewById(R.id.btn_input));
        assertTrue(toastShown("请选择班级"));
        // The field's root view is passed so that pick can find the field again on every retry.
        pick(input.findViewById(R.id.et_class).getRootView(), R.id.et_class, "小一班");
        assertEquals("小一班", text(input, R.id.et_class));
        tapShown(input.findViewById(R.id.btn_input));
        assertTrue(toastShown("请正确填写家长信息"));

        RecyclerView parents = input.findViewById(R.id.rv_parent_info);
        fillParent(parents);
        tapShown(input.findViewById(R.id.rb_male));
        tapShown(input.findViewById(R.id.et_birthday));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the picked date", () -> !text(input, R.id.et_birthday).isEmpty());
        assertEquals("the picker opens on today", LocalDate.now().toString(), text(input, R.id.et_birthday));
        tapShown(input.findViewById(R.id.btn_input));
        waitUntil("the success dialog", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("添加成功"));
        // After a successful save the form is cleared, starting with the name.
        assertEquals("", text(input, R.id.et_name));

        ClassAttendanceActivity byClass = Robolectric.buildActivity(ClassAttendanceActivity.class, new Intent(app, ClassAttendanceActivity.class)
                .putExtra("classId", "2001").putExtra("date", LocalDate.now().toString()).putExtra("className", "小一班")).setup().get();
        // The class had 4 students, so the new student makes 5, listed as unsigned.
        rowsWhen("the new student in the class", byClass.findViewById(R.id.recyclerView), r -> r.size() == 5 && r.contains("林小北 未签到"));

        // the next student, no birth date picked, is saved without one, not with 林小北's
        ((EditText) input.findViewById(R.id.et_name)).setText("林小南");
        pick(input.findViewById(R.id.et_class).getRootView(), R.id.et_class, "小一班");
        fillParent(parents);
        tapShown(input.findViewById(R.id.btn_input));
        waitUntil("the form cleared again", () -> text(input, R.id.et_name).isEmpty());
        // The first student has today's date as birthday and the second has an empty one.
        assertEquals(Arrays.asList(LocalDate.now().toString(), ""), Arrays.asList(birthday("林小北"), birthday("林小南")));
    }

    /** Fills the first parent row of the input form: 林涛, 13600000009, 父亲. */
    private static void fillParent(RecyclerView parents) {
        // Called only for its effect before the first child is read; the returned list is dropped.
        rows(parents);
        View parent = parents.getChildAt(0);
        ((EditText) parent.findViewById(R.id.ed_input_name)).setText("林涛");
        ((EditText) parent.findViewById(R.id.ed_input_phone)).setText("13600000009");
        pick(parent, R.id.ed_input_relationship, "父亲");
    }

    @Test
    public void aParentNameTypedInTheInputFormStaysWhenTheParentListScrolls() throws Exception {
        InputActivity input = tile(olderHome(BackendRule.PRINCIPAL, R.id.mRbPresident, "慧云实验幼儿园"), R.id.iv_input);
        RecyclerView parents = input.findViewById(R.id.rv_parent_info);
        // Lays the list out so its first row exists as a child view before text is typed into it.
        SessionJobsTest.layOut(parents);
        ((EditText) parents.getChildAt(0).findViewById(R.id.ed_input_name)).setText("林涛");
        for (int i = 0; i < 5; i++) { // the footer, scrolled into sight, adds a parent
            // The adapter's last item is the footer; after scrolling to it, the last child view is
            // that footer and its first child is the control that adds a parent.
            parents.scrollToPosition(parents.getAdapter().getItemCount() - 1);
            SessionJobsTest.layOut(parents);
            tapShown(((ViewGroup) parents.getChildAt(parents.getChildCount() - 1)).getChildAt(0));
        }
        parents.scrollToPosition(parents.getAdapter().getItemCount() - 1);
        SessionJobsTest.layOut(parents);
        // Fewer children than parent rows means not every row has its own view, so the first row's
        // view must have been recycled for another position.
        assertTrue("the first row's view is reused", parents.getChildCount() < parents.getAdapter().getItemCount() - 1);
        parents.scrollToPosition(0);
        SessionJobsTest.layOut(parents);
        // Once the list is scrolled back, the name can only reappear if the adapter stored what
        // was typed.
        assertEquals("林涛", ((EditText) parents.getChildAt(0).findViewById(R.id.ed_input_name)).getText().toString());
    }

    /** The birthday the backend keeps for a student of 小一班 (2001). */
    private static String birthday(String name) throws Exception {
        // The path contains "attendance", so post signs the call with token1.
        JsonObject data = OlderHomeUserJobsTest.post("attendanceRecord/listForTeacher",
                "{\"classId\":\"2001\",\"date\":\"" + LocalDate.now() + "\"}").getAsJsonObject("data");
        // Only the unsigned list is searched; a student added today and not yet signed in appears
        // there.
        for (JsonElement child : data.getAsJsonArray("notCheckedList"))
            if (child.getAsJsonObject().get("name").getAsString().equals(name)) return child.getAsJsonObject().get("birthday").getAsString();
        throw new AssertionError(name + " not in " + data);
    }
}

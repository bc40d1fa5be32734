/*
 * Robolectric tests for the newer package purchase screen (WXPayEntryActivity), a parent's order
 * list, a principal's handling of applications and the school's device list. home() logs in and
 * opens the newer home; tap() then taps a tile until the intent it starts carries the data the
 * home loads; and rows() lays a list out tall enough that all its rows exist before their texts
 * are read. Payments are driven through pay() on the screen's dialog, and the results are read
 * from toasts, EventBus posts and the next started activity. The PayTask stub's answer is shared
 * state and is reset after each test.
 */
package com.ralraria.huiyun;

import static com.ralraria.huiyun.BackendRule.toastShown;
import static com.ralraria.huiyun.BackendRule.waitUntil;
import static com.ralraria.huiyun.SessionJobsTest.logIn;
import static com.ralraria.huiyun.SessionJobsTest.nextStarted;
import static com.ralraria.huiyun.SessionJobsTest.open;
import static com.ralraria.huiyun.SessionJobsTest.home;
import static com.ralraria.huiyun.SessionJobsTest.tapShown;
import static com.ralraria.huiyun.SessionJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.alipay.sdk.app.PayTask;
import com.google.android.material.tabs.TabLayout;
import com.ralraria.huiyun.refactor.pages.activities.HomeActivity;
import com.ralraria.huiyun.refactor.pages.activities.other.DeviceManageActivity;
import com.ralraria.huiyun.refactor.pages.activities.other.ManageReviewActivity;
import com.ralraria.huiyun.refactor.pages.activities.other.ReviewActionActivity;
import com.ralraria.huiyun.refactor.pages.activities.video.VideoListActivity;
import com.ralraria.huiyun.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import event.PaySuccessEvent;
import java.time.Duration;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying a video package, my orders, reviewing applications, the school's devices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaymentAdminJobsTest {
    /**
     * A new rule instance per test, as JUnit makes a new test object for each method;
     * server.backend holds the orders and applications.
     */
    @Rule public BackendRule server = new BackendRule();

    /**
     * The application whose shadow queue of started activities tap() and nextStarted drain.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /** Receives the payment event, as the camera list does. */
    public static class PaidListener {
        /**
         * Package-private so the test can read the count after unregistering.
         */
        int events;

        @Subscribe
        public void onPaid(PaySuccessEvent event) {
            events++;
        }
    }

    @After
    public void backToUnpaid() {
        // Null returns the stub to its default answer, which the first payment in
        // alipayPaysOnlyWhenItAnswersPaid relies on being a refusal.
        PayTask.answerForTest(null);
    }

    /** Taps the tile until the home has loaded what it sends along (extra) and a screen starts. */
    private Intent tap(Activity screen, int tile, String extra) {
        // A one-slot array holds the accepted intent, because the lambda can capture only
        // effectively final locals.
        Intent[] started = new Intent[1];
        waitUntil("the tile to start a screen", () -> {
            View view = screen.findViewById(tile);
            // Taps again on each poll, since a tap before the home has loaded may start nothing or
            // start a screen without the extra.
            if (view != null) tapShown(view);
            // getNextStartedActivity removes the intent it returns, so intents without the extra
            // are dropped and not seen later.
            Intent next = shadowOf(app).getNextStartedActivity();
            // The assignment inside the condition stores the intent and is always non-null at that
            // point; it only lets the lambda keep the result.
            return next != null && next.getStringExtra(extra) != null && (started[0] = next) != null;
        });
        return started[0];
    }

    /** The texts of each row the list shows once it holds this many, one string per row. */
    private static String[] rows(Activity screen, int list, int count) {
        // Searches from the decor view, so any list in the window is found.
        return rows(screen.getWindow().getDecorView(), list, count);
    }

    private static String[] rows(View root, int list, int count) {
        RecyclerView[] view = new RecyclerView[1];
        waitUntil(count + " rows", () -> {
            view[0] = root.findViewById(list);
            // Waits for exactly `count` items; a list that stays longer or shorter keeps the poll
            // going until waitUntil gives up.
            if (view[0] == null || view[0].getAdapter() == null || view[0].getAdapter().getItemCount() != count) return false;
            // Width 720 exactly, height up to 4000, so every row is bound as a child and not just
            // those that fit a 1280 px screen.
            view[0].measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            view[0].layout(0, 0, 720, 4000);
            // The child count matching the item count shows that every row has been laid out.
            return view[0].getChildCount() == count;
        });
        String[] texts = new String[count];
        // Rows' texts in adapter order, each text followed by a space.
        for (int i = 0; i < count; i++) texts[i] = texts(view[0].getChildAt(i));
        return texts;
    }

    /** Turns the review screen to its reviewed tab; gives the tab's view once it is there. */
    static View reviewedTab(ManageReviewActivity review) {
        ((TabLayout) review.findViewById(R.id.mTlNav)).getTabAt(1).select();
        // After the tab is selected, the fragment tagged f1 (tab index 1) and its view appear
        // later, so both are polled.
        View[] reviewed = new View[1];
        waitUntil("the reviewed tab", () -> {
            Fragment tab = review.getSupportFragmentManager().findFragmentByTag("f1");
            return tab != null && (reviewed[0] = tab.getView()) != null;
        });
        return reviewed[0];
    }

    /**
     * The parent opens the camera list from the home; the player's renew/activate buttons open the
     * package screen with the same school, class and child.
     */
    private WXPayEntryActivity packageScreen(HomeActivity home) {
        // Waits for the camera list intent that carries the child id; the list itself is never
        // opened.
        Intent videos = tap(home, R.id.mLlVideo, "key_child_id");
        // Copies every extra of that intent, so the package screen gets the same school, class and
        // child the list would pass on.
        Intent buy = new Intent(app, WXPayEntryActivity.class).putExtras(videos.getExtras());
        return Robolectric.buildActivity(WXPayEntryActivity.class, buy).setup().get();
    }

    /** Confirms the selected package and pays by the given way of the payment dialog; returns its sum. */
    private static String pay(WXPayEntryActivity screen, int way) {
        // Confirming the picked package opens the payment dialog, which is the latest one
        // ShadowDialog has seen.
        screen.findViewById(R.id.mBtnConfirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The sum is read before a way is chosen; with no package tapped it is the first one's,
        // for example "￥30.0".
        String sum = ((TextView) dialog.findViewById(R.id.payment_sum)).getText().toString();
        dialog.findViewById(way).performClick();
        dialog.findViewById(R.id.payment_button_confirm).performClick();
        return sum;
    }

    /** The payment screen shows its results by plain toasts. */
    private static boolean shown(String text) {
        // BackendRule's record is checked as well as ShadowToast, which sees toasts made with
        // plain Toast.makeText.
        return toastShown(text) || ShadowToast.showedToast(text);
    }

    private void afterTheSecond() {
        // Runs the main looper's tasks due within one second, so steps posted with a delay have
        // run before the test checks for an activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aPackageIsOrderedByWeChatAndOnlyItsPaidAnswerLeadsBackToTheCameras() {
        WXPayEntryActivity screen = packageScreen(home(BackendRule.PARENT, R.id.mRbParent));
        // Three packages; the third row shows 12 months at ￥288.0.
        String[] packages = rows(screen, R.id.mRvPackages, 3);
        assertTrue(packages[2], packages[2].contains("12 个月") && packages[2].contains("￥288.0"));
        assertEquals("￥30.0", pay(screen, R.id.wx_pay_container));
        // The WeChat pay places an order that replaces the seeded one as the parent's latest.
        waitUntil("the WeChat order", () -> !"202400000001".equals(server.backend.latestOrderId(BackendRule.PARENT)));

        ((RecyclerView) screen.findViewById(R.id.mRvPackages)).findViewHolderForAdapterPosition(1).itemView.performClick();
        String order = server.backend.latestOrderId(BackendRule.PARENT);
        assertEquals("￥80.0", pay(screen, R.id.wx_pay_container));
        waitUntil("the second order", () -> !order.equals(server.backend.latestOrderId(BackendRule.PARENT)));
        afterTheSecond();
        // A placed order alone does not count as paid: no success toast and no screen started.
        assertFalse(shown("支付成功"));
        assertNull(shadowOf(app).getNextStartedActivity());

        PaidListener listener = new PaidListener();
        EventBus.getDefault().register(listener);
        PayResp failed = new PayResp();
        failed.errCode = 1;
        // errCode 1 is answered with the failure toast only; errCode 0 with the success toast and
        // one event.
        screen.onResp(failed);
        waitUntil("the failure", () -> shown("支付失败"));
        PayResp paid = new PayResp();
        paid.errCode = 0;
        screen.onResp(paid);
        waitUntil("the success", () -> shown("支付成功"));
        EventBus.getDefault().unregister(listener);
        assertEquals(1, listener.events);
        afterTheSecond();
        Intent cameras = nextStarted(app);
        assertEquals(VideoListActivity.class.getName(), cameras.getComponent().getClassName());
        // The camera list is started with CLEAR_TOP, so the screens above an existing list are
        // closed.
        assertTrue((cameras.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void alipayPaysOnlyWhenItAnswersPaid() {
        WXPayEntryActivity screen = packageScreen(home(BackendRule.PARENT, R.id.mRbParent));
        rows(screen, R.id.mRvPackages, 3);
        pay(screen, R.id.ali_pay_container);
        // Under the stub's default answer the Alipay pay fails and no screen starts.
        waitUntil("the refusal", () -> shown("支付失败"));
        afterTheSecond();
        assertNull(shadowOf(app).getNextStartedActivity());

        // With the stub answering 9000 the same steps end in success and start the camera list.
        PayTask.answerForTest("9000");
        pay(screen, R.id.ali_pay_container);
        waitUntil("the success", () -> shown("支付成功"));
        afterTheSecond();
        assertEquals(VideoListActivity.class.getName(), nextStarted(app).getComponent().getClassName());
    }

    @Test
    public void myOrdersListThePaidOrdersNewestFirst() throws Exception {
        HomeActivity home = home(BackendRule.PARENT, R.id.mRbParent);
        WXPayEntryActivity screen = packageScreen(home);
        rows(screen, R.id.mRvPackages, 3);
        pay(screen, R.id.ali_pay_container);
        waitUntil("the unpaid answer", () -> shown("支付失败"));
        // The seeded WeChat order is made paid; the Alipay order just placed stays unpaid.
        server.backend.markOrderPaid("202400000001");

        ((TabLayout) home.findViewById(R.id.mTlNav)).getTabAt(1).select();
        Intent toOrders = tap(home, R.id.mLlOrder, "key_user_id");
        String[] shown = rows(open(toOrders), R.id.mRvOrder, 1); // the unpaid Alipay order is not listed
        assertTrue(shown[0], shown[0].contains("1个月 30.00元") && shown[0].contains("微信支付"));

        // Once the Alipay order is paid too, it is listed first as the newer order, above the
        // WeChat one.
        server.backend.markOrderPaid(server.backend.latestOrderId(BackendRule.PARENT));
        shown = rows(open(toOrders), R.id.mRvOrder, 2);
        assertTrue(shown[0], shown[0].contains("1个月 30.00元") && shown[0].contains("支付宝支付") && shown[0].contains("慧云实验幼儿园"));
        assertTrue(shown[1], shown[1].contains("微信支付"));
    }

    @Test
    public void aPendingApplicationIsRejectedAndBothListsShowIt() throws Exception {
        // A principal's home carries the school id the application list needs.
        HomeActivity home = home(BackendRule.PRINCIPAL, R.id.mRbPresident);
        ManageReviewActivity review = open(tap(home, R.id.mLlReview, "key_school_id"));
        String[] pending = rows(review, R.id.mRvContent, 1);
        assertTrue(pending[0], pending[0].contains("黄子轩") && pending[0].contains("黄磊 13600000001"));
        RecyclerView list = review.findViewById(R.id.mRvContent);
        // Rejects the single pending application with its row's own button.
        list.getChildAt(0).findViewById(R.id.tv_reject).performClick();
        waitUntil("the empty pending list", () -> review.findViewById(R.id.mIvEmpty).getVisibility() == View.VISIBLE);

        // The handled tab lists an older rejected application first and the one just rejected
        // second.
        String[] done = rows(reviewedTab(review), R.id.mRvContent, 2);
        assertTrue(done[0], done[0].contains("吴欣怡") && done[0].contains("已拒绝"));
        assertTrue(done[1], done[1].contains("黄子轩") && done[1].contains("已拒绝"));
    }

    @Test
    public void theReviewScreenApprovesAnApplicationOnce() {
        logIn(BackendRule.PRINCIPAL, R.id.mRbPresident);
        nextStarted(app);
        // Builds the screen directly for application 8001 with the name it shows.
        Intent approve = new Intent(app, ReviewActionActivity.class).putExtra("key_audit_id", "8001").putExtra("key_name", "黄子轩");
        ReviewActionActivity first = Robolectric.buildActivity(ReviewActionActivity.class, approve).setup().get();
        assertEquals("黄子轩", ((TextView) first.findViewById(R.id.mTvName)).getText().toString());
        first.findViewById(R.id.mBtnApprove).performClick();
        // An approval closes the screen with RESULT_OK and a done toast.
        waitUntil("the review to close", first::isFinishing);
        assertTrue(toastShown("审核完成"));
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());

        // A second screen for the same application is refused by the backend with two toasts and
        // stays open.
        ReviewActionActivity again = Robolectric.buildActivity(ReviewActionActivity.class, approve).setup().get();
        again.findViewById(R.id.mBtnReject).performClick();
        waitUntil("the refusal", () -> toastShown("审核失败") && toastShown("该申请已审核"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void theSchoolsDevicesAreListedBySerialNumber() throws Exception {
        HomeActivity home = home(BackendRule.PRINCIPAL, R.id.mRbPresident);
        DeviceManageActivity devices = open(tap(home, R.id.mLlDevice, "key_school_id"));
        // Two devices, one row each; texts() leaves a trailing space after each serial number.
        String[] shown = rows(devices, R.id.mRvNotification, 2);
        assertEquals("HY-NVR-0001 ", shown[0]);
        assertEquals("HY-IPC-0002 ", shown[1]);
    }
}

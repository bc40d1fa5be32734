/*
 * Robolectric tests that drive the older screens as a user would: the camera list, the player, the
 * payment screen with its popup, and the card binding and buying screens. Each test first stores
 * an older home in `home` through olderHome; pickChild, cameras and camera then work on that view,
 * so it must be set before they are called. Screens are opened from the intents that taps start,
 * read in order through nextStarted, and the results are checked against the orders and open times
 * held by the backend rule. The teardown resets the state that the payment and child-pick helpers
 * share with other suites.
 */
package com.ralraria.huiyun;

import static com.ralraria.huiyun.AttendanceJobsTest.rows;
import static com.ralraria.huiyun.BackendRule.PARENT2;
import static com.ralraria.huiyun.BackendRule.toastShown;
import static com.ralraria.huiyun.BackendRule.waitUntil;
import static com.ralraria.huiyun.OlderAttendanceJobsTest.olderHome;
import static com.ralraria.huiyun.OlderAttendanceJobsTest.tapRow;
import static com.ralraria.huiyun.SessionJobsTest.home;
import static com.ralraria.huiyun.SessionJobsTest.logIn;
import static com.ralraria.huiyun.SessionJobsTest.nextStarted;
import static com.ralraria.huiyun.SessionJobsTest.tapShown;
import static com.ralraria.huiyun.SessionJobsTest.texts;
import static com.ralraria.huiyun.VideoJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;
import androidx.fragment.app.FragmentPagerAdapter;
import cn.jzvd.Jzvd;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alipay.sdk.app.PayTask;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.ralraria.huiyun.mvp.ui.activity.BindCardActivity;
import com.ralraria.huiyun.mvp.ui.activity.BuyCardActivity;
import com.ralraria.huiyun.mvp.ui.activity.BuyRecordsActivity;
import com.ralraria.huiyun.mvp.ui.activity.PayActivity;
import com.ralraria.huiyun.mvp.ui.activity.VideoListActivity_backup;
import com.ralraria.huiyun.mvp.ui.activity.VideoPlayActivity;
import com.ralraria.huiyun.refactor.pages.activities.HomeActivity;
import com.ralraria.huiyun.refactor.widget.video.VideoPlayer;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older camera list, player, payment and attendance-card screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OlderVideoPayJobsTest {
    /**
     * JUnit builds a new test object for each method, so every test gets its own rule instance;
     * the tests seed, read and mark orders through server.backend.
     */
    @Rule public BackendRule server = new BackendRule();

    /**
     * The application whose shadow records started activities; nextStarted reads them from it.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    /** The older home (mvp MainActivity's home page) the user opened. */
    private View home;

    /**
     * The same screens are driven by VideoJobsTest and OlderAttendanceJobsTest, so their teardowns
     * are reused here to stop state carrying into the next test.
     */
    @After
    public void closeAndUnpay() {
        VideoJobsTest.closeAndUnpay();
        OlderAttendanceJobsTest.forgetPick();
    }

    /** Lays the list out as a phone would and gives its texts, once it shows this one. */
    private static String laidOut(RecyclerView list, String text) {
        // A one-slot array because the lambda can only capture effectively final locals; it keeps
        // the texts from the last poll.
        String[] shown = new String[1];
        waitUntil(text, () -> {
            // rows lays the list out again on each poll, so rows bound after a network answer
            // become children before texts reads them.
            rows(list);
            return (shown[0] = texts(list)).contains(text);
        });
        // Every row's texts, each followed by a space, in child order: for example "A B " for two
        // one-text rows.
        return shown[0];
    }

    /** Picks a child in the older home's drawer, opened with its menu button, with a finger's tap on the row. */
    private void pickChild(String name) {
        // The menu button opens the drawer; it only comes fully into view after its slide
        // animation.
        tapShown(home.findViewById(R.id.more));
        ListView drawer = home.findViewById(R.id.left_drawer);
        View[] row = new View[1];
        waitUntil("the open drawer", () -> {
            // Each poll lays out and draws the window, then advances the main looper 50 ms so the
            // drawer animation moves forward, and then searches the rows again.
            SessionJobsTest.layOut(drawer);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (int i = 0; i < drawer.getChildCount(); i++)
                if (texts(drawer.getChildAt(i)).contains(name)) row[0] = drawer.getChildAt(i);
            // A left edge below 0 means the drawer is still partly off screen; a tap there would
            // miss the row.
            return drawer.getLeft() >= 0 && row[0] != null;
        });
        // The touch point is 20 px in from the row's left edge, halfway down its height, in screen
        // coordinates.
        int[] at = new int[2];
        row[0].getLocationOnScreen(at);
        // Down and up share one timestamp and go to the root view, so the tap passes through
        // normal touch dispatch, as a finger's does, and not through performClick.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            drawer.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + 20, at[1] + row[0].getHeight() / 2f, 0));
        // The home's title changes to the picked child once the pick has taken effect; only then
        // can later steps rely on that child's cameras.
        waitUntil(name, 100, () -> ((TextView) home.findViewById(R.id.title)).getText().toString().equals(name));
    }

    /** Opens the camera list from the older home's tile and taps the camera: the player screen it starts. */
    private Intent camera(String name) {
        // Needs `home` to be set; cameras() taps its tile and opens the list screen first.
        RecyclerView list = cameras().findViewById(R.id.videoRecyclerView);
        laidOut(list, name);
        // tapRow starts the player, so the next started activity is the player screen's intent.
        tapRow(list, name);
        return nextStarted(app);
    }

    /** The player screen's current page, once it has one. */
    private View page(VideoPlayActivity player) {
        // The page view exists only after the pager has an adapter and the current item's fragment
        // has made its view, so both are checked on each poll.
        View[] view = new View[1];
        waitUntil("the page", () -> {
            ViewPager pager = player.findViewById(R.id.viewPager);
            return pager.getAdapter() != null
                    && (view[0] = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView()) != null;
        });
        return view[0];
    }

    private VideoListActivity_backup cameras() {
        // Taps the home's camera tile; the list screen is then opened with the very intent it
        // started, so its extras reach it.
        tapShown(home.findViewById(R.id.video));
        Intent toList = nextStarted(app);
        assertEquals(VideoListActivity_backup.class.getName(), toList.getComponent().getClassName());
        return open(VideoListActivity_backup.class, toList);
    }

    /** The player's way to pay, once shown, tapped: the payment screen it opens. */
    private PayActivity toPay(VideoPlayActivity player) {
        // The pay label stays hidden until the player has loaded the child's paid state.
        TextView toPay = player.findViewById(R.id.tv_open);
        waitUntil("the way to pay", () -> toPay.getVisibility() == View.VISIBLE);
        // An unpaid child sees this label; after payment the same view reads "续费视频" (see the
        // paid-order test).
        assertEquals("开通视频", toPay.getText().toString());
        tapShown(toPay);
        Intent toPayScreen = nextStarted(app);
        // The payment screen gets the package id from the player through this extra.
        assertEquals("501", toPayScreen.getStringExtra("setmealId"));
        return open(PayActivity.class, toPayScreen);
    }

    private static PopupWindow payPopup(PayActivity pay) {
        // Tapping payView shows the payment popup; the shadow application keeps the latest popup,
        // so each call returns the one its own tap just opened.
        tapShown(pay.findViewById(R.id.payView));
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
    }

    @Test
    public void aTeacherSeesTheClassCamerasThePrincipalTheSchoolsAndARowOpensThePlayer() {
        // A teacher's home for their class; the tapped camera is the class's second camera.
        home = olderHome(BackendRule.TEACHER, R.id.mRbTeacher, "小一班");
        Intent player = camera("户外操场");
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        // The player gets the tapped row's index (1) and the whole list of both cameras, so it can
        // page between them.
        assertEquals(1, player.getIntExtra("position", -1));
        assertEquals(2, player.getParcelableArrayListExtra("videos").size());

        // The principal's list holds every camera of the school and ends with the list's
        // end-of-list footer row.
        home = olderHome(BackendRule.PRINCIPAL, R.id.mRbPresident, "慧云实验幼儿园");
        assertEquals("小一班教室 中一班教室 户外操场 食堂 没有更多了 ", laidOut(cameras().findViewById(R.id.videoRecyclerView), "食堂"));
    }

    @Test
    public void staffPlayAtOnceAndTheHeartbeatRuns() {
        // Staff do not pay: the player shows the stream at once.
        home = olderHome(BackendRule.TEACHER, R.id.mRbTeacher, "小一班");
        View page = page(open(VideoPlayActivity.class, camera("小一班教室")));
        VideoPlayer video = page.findViewById(R.id.jp_player);
        waitUntil("the video", () -> video.getVisibility() == View.VISIBLE && video.jzDataSource != null);
        assertTrue(video.jzDataSource.getCurrentUrl().toString().contains("live/HY-NVR-0001/1.m3u8"));
        // The player reports that it is watching; the backend notes the report per user.
        waitUntil("the heartbeat", () -> server.backend.heartbeatSeen(BackendRule.TEACHER));
    }

    @Test
    public void aParentWithoutAPaidPeriodIsSentToPayAndNeitherWayPays() {
        // The parent's seeded order is not marked paid here, so the player sends them to pay.
        home = olderHome(BackendRule.PARENT, R.id.mRbParent, "张小宇");
        VideoPlayActivity player = open(VideoPlayActivity.class, camera("小一班教室"));
        View page = page(player);
        PayActivity pay = toPay(player);
        // The unpaid page shows its tip and hides the player.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_tip_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.jp_player).getVisibility());
        RecyclerView prices = pay.findViewById(R.id.recyclerView);
        // Three packages, shortest first; picking the 12-month row moves that row's months and sum
        // into the popup.
        assertEquals("1个月 30.0 3个月 80.0 12个月 288.0 ", laidOut(prices, "12个月"));
        tapRow(prices, "12个月");
        PopupWindow popup = payPopup(pay);
        assertTrue(texts(popup.getContentView()).startsWith("开通月数 12个月 金额 288.0 "));
        // Nothing else is picked, so the popup pays by its default way, WeChat; the backend then
        // holds a new latest order in place of the seeded one.
        tapShown(popup.getContentView().findViewById(R.id.group_pay_button));
        waitUntil("the WeChat order", () -> !"202400000001".equals(server.backend.latestOrderId(BackendRule.PARENT)));

        String weChatOrder = server.backend.latestOrderId(BackendRule.PARENT);
        // A fresh popup for the second try; here the Alipay way is chosen.
        popup = payPopup(pay);
        tapShown(popup.getContentView().findViewById(R.id.group_pay_alipay_layout));
        tapShown(popup.getContentView().findViewById(R.id.group_pay_button));
        // The PayTask stub's default answer is a refusal, so the screen toasts the failure.
        waitUntil("the unpaid answer", () -> toastShown("支付失败"));
        // The Alipay try still placed its own order, separate from the WeChat one.
        assertNotEquals(weChatOrder, server.backend.latestOrderId(BackendRule.PARENT));
    }

    @Test
    public void anSdkAnsweringPaidOpensNoVideoOnlyAPaidOrderDoes() {
        // A second parent with two children; picking one sets which class's cameras the list
        // shows.
        home = olderHome(PARENT2, R.id.mRbParent, "陈思远");
        pickChild("陈思琪");
        // The stubbed SDK answers 9000, the answer the test name treats as paid.
        PayTask.answerForTest("9000");
        PayActivity pay = toPay(open(VideoPlayActivity.class, camera("中一班教室")));
        laidOut(pay.findViewById(R.id.recyclerView), "1个月");
        PopupWindow popup = payPopup(pay);
        tapShown(popup.getContentView().findViewById(R.id.group_pay_alipay_layout));
        tapShown(popup.getContentView().findViewById(R.id.group_pay_button));
        // The order exists but stays unpaid on the backend.
        waitUntil("the order", () -> server.backend.latestOrderId(PARENT2) != null);

        // A new player asks the backend again: the SDK's paid answer alone did not unlock the
        // video and showed no failure toast.
        VideoPlayActivity unpaid = open(VideoPlayActivity.class, camera("中一班教室"));
        waitUntil("the way to pay", () -> unpaid.findViewById(R.id.tv_open).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page(unpaid).findViewById(R.id.jp_player).getVisibility());
        assertFalse(toastShown("支付失败"));

        // Only an order marked paid on the backend opens the video.
        server.backend.markOrderPaid(server.backend.latestOrderId(PARENT2));
        VideoPlayActivity paid = open(VideoPlayActivity.class, camera("中一班教室"));
        View page = page(paid);
        VideoPlayer video = page.findViewById(R.id.jp_player);
        // A state above STATE_NORMAL means playback has been started.
        waitUntil("the video", () -> video.getVisibility() == View.VISIBLE && video.state > Jzvd.STATE_NORMAL);
        // The paid label offers renewal, and the duration text names today's date.
        assertEquals("续费视频", ((TextView) paid.findViewById(R.id.tv_open)).getText().toString());
        assertTrue(((TextView) paid.findViewById(R.id.tv_duration)).getText().toString().contains(LocalDate.now().toString()));

        // 中一班's window is 00:00:00-23:59:59: the day ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.between(LocalDateTime.now(), LocalDate.now().atTime(23, 59, 59)).plusSeconds(2));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_timeout_layout).getVisibility());
        assertEquals("the player is stopped", Jzvd.STATE_NORMAL, video.state);

        // the channel switch turns to the other camera and back
        ViewPager pager = paid.findViewById(R.id.viewPager);
        int at = pager.getCurrentItem();
        // With two cameras, 1 - at turns to the other page (0 to 1 or 1 to 0) and the next line
        // turns back.
        pager.setCurrentItem(1 - at);
        pager.setCurrentItem(at);
        shadowOf(Looper.getMainLooper()).idle();
        // Coming back outside the open window leaves the player hidden and stopped; it is not
        // restarted.
        assertEquals(View.GONE, video.getVisibility());
        assertEquals(Jzvd.STATE_NORMAL, video.state);
    }

    @Test
    public void aParentBindsACardAfterTheInputChecksAndTheProfileShowsIt() {
        // The newer home is used here; its child name and profile are checked at the end.
        HomeActivity home = home(BackendRule.PARENT, R.id.mRbParent);
        BindCardActivity bind = open(BindCardActivity.class, new Intent(app, BindCardActivity.class));
        EditText first = bind.findViewById(R.id.et_card_no1), second = bind.findViewById(R.id.et_card_no2),
                third = bind.findViewById(R.id.et_card_no3);
        // The first field is filled with the card already bound and locked, so only the other
        // fields take new numbers.
        waitUntil("the bound card", () -> first.getText().toString().equals("0012345601"));
        assertFalse(first.isEnabled());

        // a number typed beside a too-short one is not sent then, nor later with the next save
        second.setText("0012345698");
        // A five-digit third number fails the input check before anything is sent.
        third.setText("12345");
        tapShown(bind.findViewById(R.id.tv_save_card));
        assertTrue(toastShown("请填写正确的卡号"));
        third.setText("");
        // A full-length number the backend does not know is refused by the server.
        second.setText("0012345602");
        tapShown(bind.findViewById(R.id.tv_save_card));
        waitUntil("the refusal", () -> toastShown("卡号输入错误"));
        // A known number is bound, and the toast confirms it.
        second.setText("0012345698");
        tapShown(bind.findViewById(R.id.tv_save_card));
        waitUntil("the binding", () -> toastShown("绑定成功"));

        waitUntil("the child", () -> ((TextView) home.findViewById(R.id.mTvChildName)).getText().toString().equals("张小宇"));
        home.findViewById(R.id.mLlInformation).performClick();
        Activity profile = open(com.ralraria.huiyun.refactor.pages.activities.other.ProfileActivity.class, nextStarted(app));
        // The profile's card list shows the old card then the new one.
        waitUntil("both cards", () -> HomeProfileJobsTest.items(profile, R.id.rvCards).equals(Arrays.asList("0012345601", "0012345698")));
    }

    @Test
    public void aParentWithAPaidPeriodButNoOpenWeekdaysSeesThePlayerOutsideItsTimes() {
        // Marks the parent's seeded order paid, then clears the open weekdays for class 2001.
        server.backend.markOrderPaid("202400000001");
        server.backend.setOpenWeeks("2001", "");
        home = olderHome(BackendRule.PARENT, R.id.mRbParent, "张小宇");
        View page = page(open(VideoPlayActivity.class, camera("小一班教室")));
        // A paid parent with no open day sees the out-of-hours layout, and the player stays
        // hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_timeout_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.jp_player).getVisibility());

        // with no open times at all the server answers no list: the same page
        server.backend.dropOpenTimes("2001");
        page = page(open(VideoPlayActivity.class, camera("小一班教室")));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_timeout_layout).getVisibility());
    }

    @Test
    public void aClosedCardPurchaseScreenNoLongerAnswersPaymentResults() {
        // A WeChat-style payment result with errCode -2, sent as a local broadcast with this
        // action.
        Intent refused = new Intent("com.ralraria.kindergarten.wxpay").putExtra("errCode", -2);
        // Creates and destroys a purchase screen, so a receiver left registered after destroy
        // would still react.
        Robolectric.buildActivity(BuyCardActivity.class).setup().pause().stop().destroy();
        // sendBroadcastSync delivers on this thread before returning, so the assertion that
        // follows sees any toast at once.
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(refused);
        assertFalse(toastShown("支付失败"));

        // A live screen does answer the same broadcast with the failure toast.
        open(BuyCardActivity.class, new Intent(app, BuyCardActivity.class));
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(refused);
        assertTrue(toastShown("支付失败"));
    }

    @Test
    public void theCardScreenLeadsToBuyingCardsAndTheirRecords() {
        // Logs in only to have a session; the started home intent is taken and discarded so the
        // next nextStarted reads the buy screen.
        logIn(BackendRule.PARENT, R.id.mRbParent);
        nextStarted(app);
        tapShown(open(BindCardActivity.class, new Intent(app, BindCardActivity.class)).findViewById(R.id.tv_buy_record));
        Intent buy = nextStarted(app);
        assertEquals(BuyCardActivity.class.getName(), buy.getComponent().getClassName());
        // Each screen's button starts the next: binding leads to buying, buying leads to the
        // purchase records with their title.
        tapShown(open(BuyCardActivity.class, buy).findViewById(R.id.buy_record));
        Intent records = nextStarted(app);
        assertEquals(BuyRecordsActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("购买记录", ((QMUITopBar) open(BuyRecordsActivity.class, records).findViewById(R.id.topBar)).getTitle().toString());
    }
}

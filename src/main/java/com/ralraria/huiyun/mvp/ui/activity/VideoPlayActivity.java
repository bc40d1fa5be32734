/*
 * Plays one channel video per page in a swipeable pager and gates playback by school video
 * settings, user role and weekly permission times. The "videos" and "position" intent extras give
 * the page list and starting page. From initViews until onDestroy, a timer sends a presenter
 * heartbeat every minute. The fragmentMode field is shared state: switchFragments and
 * restoreFragments set it, and each page selected later takes the same fullscreen state. Role "3"
 * users see permission duration, tips and a weekly timeline in a side drawer, while other roles
 * skip the permission check and hide the drawer button.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;
import com.ralraria.huiyun.common.UserManager;
import com.ralraria.huiyun.mvp.model.bean.PermissionBean;
import com.ralraria.huiyun.mvp.model.bean.SchoolBean;
import com.ralraria.huiyun.mvp.model.bean.TimeBean;
import com.ralraria.huiyun.mvp.model.bean.VideoListBean;
import com.ralraria.huiyun.mvp.ui.adapter.TimeAdapter;
import com.ralraria.huiyun.mvp.ui.adapter.VideoAdapter;
import com.ralraria.huiyun.mvp.ui.fragment.PlVideoFragment;
import com.ralraria.huiyun.widget.NoScrollViewPager;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.joketng.timelinestepview.OrientationShowType;
import com.joketng.timelinestepview.adapter.TimeLineStepAdapter;
import com.joketng.timelinestepview.view.TimeLineStepView;

import app.presenter.PermissionPresenter;
import app.school.view.PermissionView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.constant.ApiConstants;

import util.ScreenUtils;

import popup.ListPopupWindow;

import util.DateUtils;

public class VideoPlayActivity extends BaseActivityBackup<PermissionPresenter> implements PermissionView {

    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    @BindView(R.id.drawerlayout)
    DrawerLayout drawerLayout;

    @BindView(R.id.left)
    LinearLayout left;

    @BindView(R.id.fl_page_container)
    FrameLayout frameLayout;

    /**
     * Channel picker built by setupPopup; onChangeClick uses it, so it exists only after
     * setupViewPager has run.
     */
    private ListPopupWindow popupWindow;

    /**
     * Set in showSchool and passed on to PayActivity by onOpenClick.
     */
    private String setmealId;

    @BindView(R.id.change_btn)
    ImageView changeView;

    @BindView(R.id.stepView)
    TimeLineStepView stepView;

    @BindView(R.id.title)
    TextView textView;

    @BindView(R.id.show_btn)
    ImageView showView;

    @BindView(R.id.back_btn)
    ImageView backView;

    @BindView(R.id.last_layout)
    CardView changeLayout;

    @BindView(R.id.tv_duration)
    TextView durationText;

    @BindView(R.id.tv_tip_image)
    ImageView tipImage;

    @BindView(R.id.tv_open)
    TextView openView;

    @BindView(R.id.tip_layout)
    LinearLayout tipLayout;

    /**
     * Page source in intent order; fragments and the popup's channel names follow the same index
     * order.
     */
    private ArrayList<VideoListBean> videos;

    private Configuration configuration;

    private int screenWidth;

    private int screenHeight;

    /**
     * Set by onConfigurationChanged: true in landscape.
     */
    boolean isLandscape = false;

    /**
     * Starting page index, -1 when the extra is absent; setupViewPager calls videos.get(position),
     * so a valid index must be supplied.
     */
    private int position;

    /**
     * Holds one PlVideoFragment per video, in the order of videos; the page listener casts each
     * entry back to PlVideoFragment.
     */
    List<Fragment> fragments;

    /**
     * Captured when the heartbeat timer subscribes so onDestroy can stop it.
     */
    private Disposable timerDisposable = null;

    /**
     * Read at init only, so the timeline colours stay tied to the day the screen opened.
     */
    private int currentWeek;

    /**
     * Set in showSchool; showPermission and showPermissionEmpty call equals on it, so they rely on
     * showSchool running first, which the call chain ensures.
     */
    private String paymentType;

    // 0 restore 1 fullscreen
    private int fragmentMode = 0;

    /**
     * The first tick comes at once (delay 0), then one every minute; interval runs on RxJava's
     * computation scheduler by default, so heartbeat is called off the main thread.
     */
    @SuppressLint("CheckResult")
    private void startTimer() {
        Observable.interval(0, 1, TimeUnit.MINUTES)
            .doOnSubscribe(disposable -> setTimerDisposable(disposable))
            .subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    mPresenter.heartbeat();
                }
            });
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Users cannot swipe the drawer open; only onShowClick opens it in code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Sizes the pager before any pages are added.
        updateScreenSize();
        currentWeek = DateUtils.getDayOfWeek();
        textView.setText("视频详情");

        // Pushes the drawer panel and the landscape channel card below the status bar.
        DrawerLayout.LayoutParams lp =
            (DrawerLayout.LayoutParams)left.getLayoutParams();
        lp.topMargin = ImmersionBar.getStatusBarHeight(this);

        FrameLayout.LayoutParams lp2 =
            (FrameLayout.LayoutParams)changeLayout.getLayoutParams();
        lp2.topMargin = ImmersionBar.getStatusBarHeight(this);
        changeLayout.setLayoutParams(lp2);

        left.setLayoutParams(lp);

        fragments = new ArrayList<>();
        Intent intent = getIntent();
        videos = intent.getParcelableArrayListExtra("videos");
        // Defaults to -1 when the caller gives no position.
        position = intent.getIntExtra("position", -1);

        showView.setOnClickListener(this::onShowClick);

        // Starts the chain showSchool → checkPermission → showPermission/showPermissionEmpty →
        // showPermissions. Each step ends in one setupViewPager call.
        mPresenter.loadSchool(ApiConstants.schoolId);

        stepView.setNestedScrollingEnabled(false);

        // Role "3" keeps the drawer button and duration text; any other role hides both and shows
        // a different tip image.
        switch (UserManager.getInstance().getUser().getRoleId()) {
            case "3":
                durationText.setVisibility(View.VISIBLE);
                tipImage.setImageResource(R.mipmap.icon_tip);
                break;
            default:
                showView.setVisibility(View.GONE);
                tipImage.setImageResource(R.mipmap.icon_tip_banyuan);
                durationText.setVisibility(View.GONE);
                break;
        }

        openView.setOnClickListener(this::onOpenClick);
        backView.setOnClickListener(this::onBackClick);
        changeLayout.setOnClickListener(this::onChangeClick);

        // Heartbeats start right away, before the permission chain has finished.
        startTimer();

        BarUtils.addMarginTopEqualStatusBarHeight(frameLayout);
    }

    /**
     * Builds one fragment per video with the same time bean and state code, appends them to
     * fragments without clearing it, and wires the pager, title, popup and tips. Call sites pass
     * state -1 when the school video status is not 1, 0 for roles other than "3", 1 when there is
     * no valid permission, and 2 after permission times are parsed.
     */
    private void setupViewPager(TimeBean bean, int state) {
        ArrayList<String> channels = new ArrayList<>();

        for (int i = 0; i < videos.size(); i++) {
            VideoListBean vbean = videos.get(i);
            channels.add(vbean.getChannelName());
            PlVideoFragment fragment = PlVideoFragment.newInstance(vbean, bean, state);
            fragments.add(fragment);
        }

        VideoAdapter adapter = new VideoAdapter(getSupportFragmentManager(), fragments);

        // Title starts as the channel of the initial page.
        VideoListBean vbean = videos.get(position);
        textView.setText(vbean.getChannelName());

        viewPager.setAdapter(adapter);

        // Page listener shared by user swipes, popup picks and the posted first-page call.
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                VideoListBean video = videos.get(i);
                textView.setText(video.getChannelName());
                // Releases every fragment's player before starting the selected one, so at most
                // one page plays.
                for (int j = 0; j < fragments.size(); j++) {
                    PlVideoFragment fragment = (PlVideoFragment)fragments.get(j);
                    fragment.releasePlayer();
                }
                PlVideoFragment fragment = (PlVideoFragment)fragments.get(i);
                fragment.startPlayback(i);

                // Role "3" users get an empty-data tip when there is no time bean for today;
                // otherwise the fragment schedules its timeout.
                if (UserManager.getInstance().getUser().getRoleId()
                    .equals("3")) {
                    if (bean == null) {
                        fragment.showTip("", R.mipmap.img_empty_data);
                    } else {
                        fragment.scheduleTimeout();
                    }
                }

                // Applies the current fragmentMode so a newly selected page matches fullscreen
                // state.
                if (fragmentMode == 1) {
                    fragment.enterFullscreen();
                }

                if (fragmentMode == 0) {
                    fragment.exitFullscreen();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };

        // The listener is added after setCurrentItem, so it does not fire for the first page; the
        // posted notifyPageSelected runs it once after layout.
        viewPager.setCurrentItem(position);
        // Keeps up to five pages on each side alive, so their fragments are not destroyed while
        // off screen.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(listener);
        viewPager.post(() -> notifyPageSelected(listener));

        setupPopup(channels);

        // For role "3", applies the tip or timeout to every fragment, not only the visible one.
        if (UserManager.getInstance().getUser().getRoleId()
            .equals("3")) {
            for (Fragment f :
                fragments) {
                if (f instanceof PlVideoFragment) {
                    PlVideoFragment fragment = (PlVideoFragment)f;
                    if (bean == null) {
                        fragment.showTip("", R.mipmap.img_empty_data);
                    } else {
                        fragment.scheduleTimeout();
                    }
                }
            }
        }
    }

    private void setupPopup(ArrayList<String> channels) {
        // Popup lists channel names in page order, so a picked row index is also a page index.
        popupWindow = new ListPopupWindow(
            this,
            2,
            new ArrayAdapter<String>(
                this,
                R.layout.item_popup_text,
                channels
            ) {

            }
        );
        // Popup is 100dp wide and 300dp tall; a row click moves the pager through
        // onPopupItemClick.
        popupWindow.create(ScreenUtils.dpToPx(this, 100), ScreenUtils.dpToPx(this, 300),
            (parent, view, position1, id) -> onPopupItemClick(parent, view,
                position1, id));
    }

    /**
     * Sets fragmentMode to 1 before looping, so pages selected later also enter fullscreen.
     */
    public void switchFragments() {
        fragmentMode = 1;
        for (Fragment f :
            fragments) {
            if (f instanceof PlVideoFragment) {
                PlVideoFragment fragment = (PlVideoFragment)f;
                fragment.enterFullscreen();
            }
        }
    }

    /**
     * Resets fragmentMode to 0 so later page selections exit fullscreen too.
     */
    public void restoreFragments() {
        fragmentMode = 0;
        for (Fragment f :
            fragments) {
            if (f instanceof PlVideoFragment) {
                PlVideoFragment fragment = (PlVideoFragment)f;
                fragment.exitFullscreen();
            }
        }
    }

    /**
     * Turns off swipe paging on the pager.
     */
    public void lockViewPagerScroll() {
        viewPager.setScrollable(false);
    }

    /**
     * Called when there is no permission record: hides the duration, shows the "open" button only
     * for payment type "APP", and builds pages with state 1.
     */
    @Override
    public void showPermissionEmpty() {
        durationText.setVisibility(View.GONE);
        if (paymentType.equals("APP")) {
            openView.setText("开通视频");
            openView.setVisibility(View.VISIBLE);
        } else {
            openView.setVisibility(View.GONE);
        }

        // 没有权限
        setupViewPager(null, 1);
    }

    /**
     * Video status must be exactly 1; null or any other value builds pages with state -1 and no
     * permission check.
     */
    @Override
    public void showSchool(SchoolBean bean) {
        paymentType = bean.getPaymentType();
        setmealId = bean.getSetmealId();
        if (bean.getVideoStatus() != null && bean.getVideoStatus() == 1) {
            switch (UserManager.getInstance().getUser().getRoleId()) {
                case "3":
                    mPresenter.checkPermission();
                    break;
                default:
                    setupViewPager(null, 0);
                    break;
            }
        } else {
            setupViewPager(null, -1);
        }
    }

    /**
     * Shows the permission period; if now lies between start and end, the button reads renew and
     * the play duration is loaded, otherwise pages are built with state 1 and no time bean. Button
     * visibility depends only on paymentType.
     */
    @Override
    public void showPermission(PermissionBean bean) {
        String startTime = bean.getStartTime();
        String endTime = bean.getEndTime();
        boolean renewal = DateUtils.isNowBetween(startTime, endTime);
        durationText.setText(String.format("开通时间： %s至%s", startTime, endTime));
        if (paymentType.equals("APP")) {
            openView.setVisibility(View.VISIBLE);
        } else {
            openView.setVisibility(View.GONE);
        }
        if (renewal) {
            openView.setText("续费视频");
            mPresenter.loadPlayDuration();
        } else {
            openView.setText("开通视频");
            setupViewPager(null, 1);
        }
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void showPermissions(List<String> list) {
        // Each string is a JSON TimeBean whose weeks field holds comma-separated day numbers; it
        // is expanded into one bean per day with the same times. For example, weeks "1,3" yields
        // beans for days 1 and 3, and empty pieces such as in "1,,3" are skipped. A null weeks
        // value throws on isEmpty, and a non-numeric piece throws in parseInt.
        Gson gson = new Gson();

        if (list != null) {
            List<TimeBean> beans = new ArrayList<>();

            for (String s :
                list) {
                TimeBean bean = gson.fromJson(s, TimeBean.class);
                String weeks = bean.getWeeks();
                if (!weeks.isEmpty()) {
                    String[] ws = weeks.split(",");
                    if (ws.length > 0) {
                        for (int i = 0; i < ws.length; i++) {
                            if (!ws[i].isEmpty()) {
                                TimeBean b = new TimeBean();
                                b.setTimes(bean.getTimes());
                                b.setWeek(Integer.parseInt(ws[i]));
                                beans.add(b);
                            }
                        }
                    }
                }
            }

            // Sorts by TimeBean's natural order before drawing the timeline.
            Collections.sort(beans);
            setupTimeline(beans);

            // Adds one so today matches the beans' day numbering; per the timeline note, Monday is
            // 0 here and 1 in beans, so Wednesday gives 2, then 3.
            int week = DateUtils.getDayOfWeek();
            week = week + 1;

            // The first bean for today becomes the page time bean; no match, or no beans at all,
            // still builds pages with state 2 but with no bean. A null list builds no pages.
            if (beans.size() > 0) {
                TimeBean tb = null;

                for (TimeBean b :
                    beans) {
                    if (b.getWeek() == week) {
                        tb = b;
                        break;
                    }
                }

                if (tb != null) {
                    // 有权限
                    setupViewPager(tb, 2);
                } else {
                    // 有权限，但是不在允许时间内
                    setupViewPager(null, 2);
                }
            } else {
                // 有权限，但是没有允许的时间
                setupViewPager(null, 2);
            }
        }
    }

    /**
     * Fills the drawer timeline with one row per day; each row has its own RecyclerView listing
     * that day's time ranges through TimeAdapter.
     */
    private void setupTimeline(List<TimeBean> beans) {
        if (beans != null) {
            stepView.initData(beans, OrientationShowType.CENTER_VERTICAL,
                new TimeLineStepView.OnInitDataCallBack() {
                    @Override
                    public void createCustomView(
                        @NonNull ViewGroup parent, @NonNull ViewGroup view,
                        @NonNull TimeLineStepAdapter.CustomViewHolder customViewHolder
                    ) {
                        LayoutInflater.from(VideoPlayActivity.this)
                            .inflate(R.layout.item_time_step_child_b, view, true);
                    }

                    @Override
                    public void onBindDataViewHolder(
                        @NonNull TimeLineStepAdapter.CustomViewHolder customViewHolder, int i
                    ) {
                        TimeBean bean = beans.get(i);
                        TextView textView =
                            customViewHolder.itemView.findViewById(R.id.tv_time_week);
                        RecyclerView recyclerView =
                            customViewHolder.itemView.findViewById(R.id.recyclerView);
                        recyclerView.setLayoutManager(new LinearLayoutManager(VideoPlayActivity.this));
                        BaseQuickAdapter<TimeBean.TimesBean, BaseViewHolder> adapter = new TimeAdapter();
                        recyclerView.setAdapter(adapter);
                        LogUtils.i("size--%s", bean.getTimes().size());
                        adapter.setNewData(bean.getTimes());
                        textView.setText(DateUtils.getWeekName(bean.getWeek()));

                        // Compares the row's week (1 = Monday) with currentWeek (0 = Monday). Later
                        // weekdays turn grey, earlier ones turn green, and today's row keeps the
                        // default mark.
                        if (bean.getWeek() - 1 > currentWeek) {
                            customViewHolder.getImgMark()
                                .setImageResource(R.mipmap.shape_round_time_mark_grey);
                        }

                        if (bean.getWeek() - 1 < currentWeek) {
                            customViewHolder.getImgMark()
                                .setImageResource(R.mipmap.shape_round_time_mark_green);
                        }
                    }
                });
        }
    }

    @Override
    protected PermissionPresenter createPresenter() {
        return new PermissionPresenter();
    }

    /**
     * When the video player handles back itself, the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Opens the payment screen for the plan id taken from showSchool.
     */
    private void onOpenClick(View view) {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("setmealId", setmealId);
        startActivity(intent);
    }

    private void onShowClick(View view) {
        drawerLayout.openDrawer(left);
    }

    /**
     * Toggles the channel popup, anchored at the switch icon inside the drawer layout.
     */
    private void onChangeClick(View view) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.show(drawerLayout, changeView);
        }
    }

    /**
     * Portrait shows the lower content and tip area and hides the channel card; landscape shows
     * only the pager and the channel card.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateScreenSize();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // portrait
            changeLayout.setVisibility(View.GONE);
            isLandscape = false;
            frameLayout.setVisibility(View.VISIBLE);
            tipLayout.setVisibility(View.VISIBLE);
        } else {
            // landscape
            changeLayout.setVisibility(View.VISIBLE);
            isLandscape = true;
            frameLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The row index is used directly as the page index.
     */
    private void onPopupItemClick(
        AdapterView<?> parent, View view, int position, long id
    ) {
        viewPager.setCurrentItem(position);
        popupWindow.dismiss();
    }

    private void onBackClick(View view) {
        this.finish();
    }

    /**
     * Height greater than width means portrait: the pager is full width at a 4:3 ratio, e.g. 1080
     * wide gives 810 tall. Otherwise, square included, it fills its parent. The cast needs the
     * pager to sit in a LinearLayout.
     */
    private void updateScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        LinearLayout.LayoutParams lp =
            (LinearLayout.LayoutParams)viewPager.getLayoutParams();

        configuration = new Configuration();

        if (screenHeight > screenWidth) {
            configuration.orientation = Configuration.ORIENTATION_PORTRAIT;
            lp.height = screenWidth * 3 / 4;
            lp.width = screenWidth;
        } else {
            configuration.orientation = Configuration.ORIENTATION_UNDEFINED;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        viewPager.setLayoutParams(lp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    /**
     * Stops the heartbeat timer so it does not outlive the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    private void setTimerDisposable(Disposable disposable) throws Exception {
        this.timerDisposable = disposable;
    }

    /**
     * Runs the page-selected logic for the starting position, which adding the listener does not
     * do.
     */
    private void notifyPageSelected(ViewPager.OnPageChangeListener l) {
        l.onPageSelected(position);
    }

    /**
     * Releases every player when leaving the screen; onResume does not restart playback.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.i("onPause");
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i("onResume");
    }
}

/*
 * Plays one video page inside VideoPlayActivity and decides from its arguments whether that video
 * may play. onCreate reads the video, its time windows and a status. onCreateView checks
 * playability, sizes the player and loads the URL, covering the player with a tip or timeout
 * overlay when play is blocked. The public methods let a host start, resize, time-limit and
 * release playback, and the fragment calls the activity to swap fragments or lock paging. The
 * playable flag is the shared gate: startPlayback does nothing while it is false.
 */
package com.ralraria.huiyun.mvp.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.common.UserManager;
import com.ralraria.huiyun.mvp.model.bean.TimeBean;
import com.ralraria.huiyun.mvp.model.bean.User;
import com.ralraria.huiyun.mvp.model.bean.VideoListBean;
import com.ralraria.huiyun.mvp.ui.activity.VideoPlayActivity;
import com.ralraria.huiyun.video.JzPlPlayer;
import com.ralraria.huiyun.refactor.widget.video.VideoPlayer;

import java.text.SimpleDateFormat;
import java.util.List;

import kotlin.Unit;

import util.DateUtils;

public class PlVideoFragment extends Fragment {
    private static final String VIDEO_BEAN = "VIDEO_BEAN";
    private static final String STATUS = "STATUS";
    private static final String TIME_BEAM = "TIME_BEAM";
    private VideoPlayer videoPlayer;
    /**
     * Starts true but is rewritten by checkPlayable, and setupVideoSource and showTimeout can only
     * turn it off.
     */
    private boolean playable = true;
    private VideoListBean videoBean;
    private RelativeLayout coverLayout;
    private RelativeLayout tipLayout;
    private ImageView tipImage;
    private RelativeLayout timeoutLayout;
    private ImageView fullscreenView;
    private Configuration configuration;
    private int screenWidth, screenHeight;
    /**
     * Holds at most one pending timeout, posted by scheduleTimeout and cleared in onDestroyView.
     */
    private Handler handler = new Handler();
    /**
     * Stays -1 only when the fragment has no arguments, because newInstance always stores a status
     * that replaces it. checkPlayable treats -1 as blocked.
     */
    private int status = -1;
    private TimeBean timeBean;

    public static PlVideoFragment newInstance(VideoListBean videoBean, TimeBean timeBean, int status) {
        PlVideoFragment fragment = new PlVideoFragment();
        Bundle args = new Bundle();
        args.putParcelable(VIDEO_BEAN, videoBean);
        args.putInt(STATUS, status);
        args.putParcelable(TIME_BEAM, timeBean);
        fragment.setArguments(args);
        return fragment;
    }

    private void checkPlayable() {
        // Checks run in this order. A status of -1 blocks every role with the bg_video_unopened
        // tip. Any role other than "3" may then play whatever its time windows say. For role "3",
        // status 1 shows the same tip, and every other status needs a time window that contains
        // the current time.
        if (status == -1) {
            playable = false;
            showTip("未开通视频", R.mipmap.bg_video_unopened);
            return;
        }
        User user = UserManager.getInstance().getUser();
        if (!user.getRoleId().equals("3"))
        {
            if (status == -1)
            {
                return;
            }
            playable = true;
            return;
        }
        switch (status) {
            case 1:
                playable = false;
                showTip("未开通视频", R.mipmap.bg_video_unopened);
                return;
            default:
                // A missing TimeBean, a null list and an empty list all end in the timeout
                // overlay, because isValid stays false when there is no window.
                if (timeBean == null)
                {
                    showTimeout();
                    playable = false;
                    return;
                }
                List<TimeBean.TimesBean> timesBeans = timeBean.getTimes();
                if (timesBeans == null)
                {
                    showTimeout();
                    playable = false;
                    return;
                }
                boolean isValid = false;
                if (timesBeans.size() > 0)
                {
                    // Stops at the first window that contains now. With two windows where only the
                    // second contains now, the first sets isValid false and the second sets it
                    // true and breaks.
                    for (TimeBean.TimesBean timesBean : timesBeans)
                    {
                        isValid = DateUtils.isNowBetween(
                                timesBean.getStartTime(), timesBean.getEndTime());
                        if (isValid)
                        {
                            break;
                        }
                    }
                }
                if (!isValid)
                {
                    showTimeout();
                    playable = false;
                    return;
                }
                playable = true;
                break;
        }
    }

    private void setupVideoSource() {
        // A missing bean or URL shows the ic_video_offline tip and blocks play, and this tip can
        // sit on top of a timeout overlay. When a URL exists the player is prepared even if
        // checkPlayable blocked it, but startPlayback will not start it.
        if (videoBean == null || videoBean.getUrl() == null) {
            playable = false;
            showTip("视频不在线", R.mipmap.ic_video_offline);
        } else {
            videoPlayer.setUp(videoBean.getUrl(), "", 0, JzPlPlayer.class);
        }
    }

    private void initViews(View view) {
        videoPlayer = view.findViewById(R.id.jp_player);
        coverLayout = view.findViewById(R.id.rl_cover_layout);
        tipLayout = view.findViewById(R.id.rl_tip_layout);
        tipImage = view.findViewById(R.id.iv_tip);
        timeoutLayout = view.findViewById(R.id.rl_timeout_layout);
        fullscreenView = view.findViewById(R.id.iv_fullscreen);
        // Runs only after every view is found, because its tip and timeout paths write to the
        // cover, tip and timeout layouts.
        checkPlayable();
        //调整视频窗口大小
        adjustLayout();
        setupVideoSource();

        // The lambda's status parameter is the player's screen state; it shadows the status field.
        videoPlayer.setOnScreenStatusListener(status -> {
            onScreenStatusChanged(status);
            return Unit.INSTANCE;
        });
        fullscreenView.setOnClickListener(this::onFullscreenClick);
    }

    private void onScreenStatusChanged(int status) {
        // A value of 1 asks the activity to switch fragments and 0 asks it to restore them. Other
        // values, and hosts that are not VideoPlayActivity, are ignored.
        if (status == 1) {
            if (requireActivity() instanceof VideoPlayActivity)
            {
                VideoPlayActivity activity = (VideoPlayActivity) requireActivity();
                activity.switchFragments();
            }
        }
        if (status == 0) {
            if (requireActivity() instanceof VideoPlayActivity)
            {
                VideoPlayActivity activity = (VideoPlayActivity) requireActivity();
                activity.restoreFragments();
            }
        }
    }

    private void onFullscreenClick(View view)
    {
        if (requireActivity() instanceof VideoPlayActivity)
        {
            VideoPlayActivity activity = (VideoPlayActivity) requireActivity();
            activity.restoreFragments();
        }
    }

    private void adjustLayout()
    {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoPlayer.getLayoutParams();
        configuration = new Configuration();
        Jzvd.setVideoImageDisplayType(1);
        // A portrait screen gets a full-width 4:3 player, so 1080x1920 pixels gives 1080 wide and
        // 1080*3/4 = 810 high. Landscape and square screens fill the parent.
        if (screenHeight > screenWidth) {
            configuration.orientation = Configuration.ORIENTATION_PORTRAIT;
            params.height = screenWidth * 3 / 4;
            params.width = screenWidth;
        } else {
            configuration.orientation = 0;
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        videoPlayer.setLayoutParams(params);
    }

    public void showTip(String tip, int rd) {
        // Paging is locked first, whether or not the tip views exist yet.
        if (requireActivity() instanceof VideoPlayActivity)
        {
            VideoPlayActivity activity = (VideoPlayActivity) requireActivity();
            activity.lockViewPagerScroll();
        }
        if (isAdded() && tipLayout != null)
        {
            coverLayout.setVisibility(View.VISIBLE);
            tipLayout.setVisibility(View.VISIBLE);
            tipImage.setImageResource(rd);
            videoPlayer.setVisibility(View.GONE);
        }
    }

    /**
     * The window has ended: the video may not play again, and a playing video is stopped.
     */
    private void showTimeout()
    {
        // Clearing playable first turns later startPlayback calls into no-ops, even when the views
        // below are not updated.
        playable = false;
        if (requireActivity() instanceof VideoPlayActivity)
        {
            VideoPlayActivity activity = (VideoPlayActivity) requireActivity();
            activity.lockViewPagerScroll();
        }
        if (isAdded() && timeoutLayout != null)
        {
            coverLayout.setVisibility(View.VISIBLE);
            timeoutLayout.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
            videoPlayer.reset();
        }
    }

    public void scheduleTimeout()
    {
        // Returns without scheduling when there is no TimeBean, no list, or no window that
        // contains now.
        if (timeBean == null)
        {
            return;
        }
        List<TimeBean.TimesBean> timesBeans = timeBean.getTimes();
        if (timesBeans == null)
        {
            return;
        }
        String activeTime = null;
        boolean isValid = false;
        for (TimeBean.TimesBean timesBean : timesBeans)
        {
            String startTime = timesBean.getStartTime();
            String endTime = timesBean.getEndTime();
            isValid = DateUtils.isNowBetween(startTime, endTime);
            if (isValid)
            {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String dateFormat = TimeUtils.getNowString(format);
                // Appends the window's end time to today's date, and TimeUtils.string2Millis
                // parses the result with its default yyyy-MM-dd HH:mm:ss pattern, so end times
                // must be HH:mm:ss. For example, now 17:30:00 and end 18:00:00 give a diff of
                // 1,800,000 ms.
                activeTime = dateFormat + " " + endTime;
                break;
            }
        }
        if (activeTime == null)
        {
            return;
        }
        long current = TimeUtils.getNowMills();
        long endTime = TimeUtils.string2Millis(activeTime);
        long diff = endTime - current;
        // A positive diff replaces any earlier pending timeout with a new one, while a window that
        // has already ended shows the timeout at once.
        if (diff > 0)
        {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::showTimeout, diff);
        }
        else {
            showTimeout();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: no video, no windows and status -1.
        if (getArguments() != null) {
            videoBean = getArguments().getParcelable(VIDEO_BEAN);
            status = getArguments().getInt(STATUS);
            timeBean = getArguments().getParcelable(TIME_BEAM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pl_video, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Drops a pending timeout so showTimeout cannot run against a destroyed view.
        handler.removeCallbacksAndMessages(null);
    }

    public void enterFullscreen()
    {
        if (!isAdded())
        {
            return;
        }
        //全屏
        if (videoPlayer.screen == 0) {
            videoPlayer.gotoFullscreen();
            fullscreenView.setVisibility(View.VISIBLE);
        }
    }

    public void exitFullscreen()
    {
        if (!isAdded())
        {
            return;
        }
        if (videoPlayer.screen == 1) {
            videoPlayer.gotoNormalScreen();
            fullscreenView.setVisibility(View.GONE);
        }
    }

    public void startPlayback(int position)
    {
        if (videoPlayer != null) {
            // position is used only in this log line.
            LogUtils.i("pos--" + position + "====" + (videoBean != null ? videoBean.getUrl() : null));
            // Play starts only while playable is still true and a bean exists.
            if (playable && videoBean != null) {
                tipLayout.setVisibility(View.GONE);
                coverLayout.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                videoPlayer.startVideo();
            }
        }
    }

    public void releasePlayer()
    {
        if (videoPlayer != null) {
            // Jzvd.releaseAllVideos is a static call, so it is not limited to this fragment's
            // player. The null check only skips it before the views exist.
            Jzvd.releaseAllVideos();
        }
    }
}

/*
 * Plays one video channel and fits its controls and playback rules to the user's role. newInstance
 * packs the arguments, which the lazy properties read back under the same keys; initView builds
 * the role-specific UI, and initData sets up the player, starts a one-minute refresh timer and,
 * except for role 3, polls online play records every 30 seconds. Polled records arrive through the
 * onlinePlayRecords LiveData and feed the audience dialogs. For role 3, playback is gated by the
 * effective-date window and today's open slots, and a main-thread Handler stops the player when
 * the current slot ends. The Handler and refresh timer are cleared in onDestroyView, and the
 * record poll in onDestroy.
 */
package com.ralraria.huiyun.refactor.pages.fragments

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rx.RxUtil
import app.ui.loadWithPlaceholder
import app.ui.letAll2
import app.ui.setGone
import app.ui.setVisible
import app.ui.showToast
import cn.jzvd.Jzvd
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.TimeUtils
import com.ralraria.huiyun.R
import com.ralraria.huiyun.mvp.model.bean.TimeBean
import com.ralraria.huiyun.mvp.ui.adapter.TimeAdapter
import com.ralraria.huiyun.refactor.module.http.PlayRecordOnline
import com.ralraria.huiyun.refactor.module.http.VideoAssociateClass
import com.ralraria.huiyun.refactor.module.http.VideoEffectiveDate
import com.ralraria.huiyun.refactor.module.http.VideoEntry
import com.ralraria.huiyun.refactor.module.http.VideoOpenTime
import com.ralraria.huiyun.refactor.module.http.VideoOpenTimeData
import com.ralraria.huiyun.refactor.module.viewmodel.AppVM
import com.ralraria.huiyun.refactor.module.viewmodel.SourceVM
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import com.ralraria.huiyun.refactor.module.viewmodel.VideoVM
import com.ralraria.huiyun.refactor.pages.activities.video.ChangeClassActivity
import com.ralraria.huiyun.refactor.pages.activities.video.PlayVideoActivity
import com.ralraria.huiyun.refactor.widget.AudienceListDialog
import com.ralraria.huiyun.refactor.widget.RecordAudioDialog
import com.ralraria.huiyun.refactor.widget.video.GestureLayer
import com.ralraria.huiyun.refactor.widget.video.GestureVideoTouchAdapterImpl
import com.ralraria.huiyun.refactor.widget.video.VideoPlayer
import com.ralraria.huiyun.video.JzPlPlayer
import com.ralraria.huiyun.wxapi.WXPayEntryActivity
import com.joketng.timelinestepview.OrientationShowType
import com.joketng.timelinestepview.adapter.TimeLineStepAdapter
import com.joketng.timelinestepview.view.TimeLineStepView
import io.iotex.core.base.BaseFragment
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import event.ClassChangeEvent
import util.DateUtils
import java.io.File
import java.util.concurrent.TimeUnit

class PlayVideoFragment : BaseFragment(R.layout.fr_up_play) {
    companion object {
        /**
         * Each key here must match the one its lazy property reads below; the entry and date are
         * read back with getParcelable and the open-time data with getSerializable.
         */
        fun newInstance(
            videoEntry: VideoEntry,
            date: VideoEffectiveDate?,
            schoolId: String?,
            classId: String?,
            childId: String?,
            openTimeData: VideoOpenTimeData?,
            paymentType: String?
        ): Fragment = PlayVideoFragment().apply {
            arguments = bundleOf(
                "key_video_entry" to videoEntry,
                "key_effective_date" to date,
                "key_school_id" to schoolId,
                "key_class_id" to classId,
                "key_child_id" to childId,
                "key_video_open_time_data" to openTimeData,
                "key_payment_type" to paymentType
            )
        }
    }

    /**
     * Set only right after the player is given a URL, so playVideo never starts a player that
     * setupPlayer left without a source.
     */
    private var playStarted = false

    /**
     * Each view model is obtained with this fragment as owner, so every fragment instance has its
     * own.
     */
    private val mUserVM by lazy { ViewModelProvider(this, viewModelFactory).get(UserVM::class.java) }
    private val mAppVM by lazy { ViewModelProvider(this, viewModelFactory).get(AppVM::class.java) }
    private val mVideoVM by lazy { ViewModelProvider(this, viewModelFactory).get(VideoVM::class.java) }
    private val mSourceVM by lazy { ViewModelProvider(this, viewModelFactory).get(SourceVM::class.java) }

    private val videoEntry by lazy { arguments?.getParcelable<VideoEntry>("key_video_entry") }
    private val effectiveDate by lazy { arguments?.getParcelable<VideoEffectiveDate>("key_effective_date") }
    /**
     * The safe cast yields null if the stored value is not a VideoOpenTimeData; the schedule list
     * and today's slot check then find no data.
     */
    private val videoOpenTimeData by lazy { arguments?.getSerializable("key_video_open_time_data") as? VideoOpenTimeData }
    private val schoolId by lazy { arguments?.getString("key_school_id") }
    private val classId by lazy { arguments?.getString("key_class_id") }
    private val childId by lazy { arguments?.getString("key_child_id") }
    private val paymentType by lazy { arguments?.getString("key_payment_type") }
    /**
     * 86,400,000 ms, added to the parsed end date so that the whole end day counts as open.
     */
    private val dayMilliSeconds = 24 * 60 * 60 * 1000

    /**
     * Disposed in onDestroyView, while the record poll below is disposed in onDestroy.
     */
    private var refreshDisposable: Disposable? = null
    private var playRecordDisposable: Disposable? = null

    /**
     * Latest polled list; each audience dialog gets the snapshot current when it is opened.
     */
    private var onlineRecords = emptyList<PlayRecordOnline>()
    private var timeBeans: List<TimeBean> = emptyList()

    /**
     * Holds at most one pending slot-end callback: tryStartPlayback clears it before posting, and
     * onDestroyView clears it so no stop runs after the view is gone.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Both observers are bound to the view lifecycle, so they stop delivering once the view is
     * destroyed.
     */
    override fun registerObserver() {
        mVideoVM.onlinePlayRecords.observe(viewLifecycleOwner, Observer(::onOnlineRecordsChanged))
        mSourceVM.uploadSuccess.observe(viewLifecycleOwner, Observer(::onUploadResult))
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.mBar).setBackgroundColor(ColorUtils.getColor(R.color.cl_banner_bg))
        view.findViewById<View>(R.id.mIvBackFullscreen).setOnClickListener { onBackClick(it) }
        view.findViewById<ImageView>(R.id.mIvExchange).imageTintList = ColorStateList.valueOf(ColorUtils.getColor(R.color.cl_white))
        view.findViewById<TextView>(R.id.mTvVideoName).setTextColor(ColorUtils.getColor(R.color.color_content_top))
        view.findViewById<TextView>(R.id.mTvVideoName).text = videoEntry?.channelName
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT)

        // Role 4 gets class switching, the associated-classes label and the audience list.
        if (mUserVM.userInfo?.roleId?.toInt() == 4) {
            requireView().findViewById<LinearLayout>(R.id.mLlChangeClass).setVisible()
            requireView().findViewById<TextView>(R.id.mTvClasses).setVisible()
            requireView().findViewById<TextView>(R.id.mTvClasses).text = "关联班级: ${videoEntry?.classes?.joinToString("、") { it.name }}"
            requireView().findViewById<LinearLayout>(R.id.mLlAudience).setVisible()
            requireView().findViewById<LinearLayout>(R.id.mLlAudience).setOnClickListener(::onAudienceClick)
        }

        if (mUserVM.userInfo?.roleId?.toInt() == 3) {
            // Role 3 gets the weekly schedule from the open-time list and a settings icon that
            // opens the schedule drawer.
            videoOpenTimeData?.list?.toList()?.let(::setOpenTimes)
            view.findViewById<View>(R.id.mPubSettingIcon).setVisible()
            view.findViewById<View>(R.id.mPubSettingIcon).setOnClickListener(::onSettingsClick)
        }

        if (mUserVM.userInfo?.roleId?.toInt() == 5) {
            // Role 5 sees the record button only when the entry's intercom flag is 1.
            if (videoEntry?.intercom == 1) requireView().findViewById<Button>(R.id.mBtnRecord).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.mLlAudience).setVisible()
            requireView().findViewById<LinearLayout>(R.id.mLlAudience).setOnClickListener(::onAudienceListClick)
        }

        // Keeps this fragment's chrome and the host activity's mode in step with the player's
        // screen state; the host must be a PlayVideoActivity for the casts to succeed.
        requireView().findViewById<VideoPlayer>(R.id.mVideoPlayer).setOnScreenStatusListener {
            if (it == Jzvd.SCREEN_FULLSCREEN) {
                setFullScreen()
                (requireActivity() as PlayVideoActivity).setModeFullScreen()
            }
            if (it == Jzvd.SCREEN_NORMAL) {
                setNormalScreen()
                (requireActivity() as PlayVideoActivity).setModeNormal()
            }
        }

        requireView().findViewById<LinearLayout>(R.id.mLlChangeClass).setOnClickListener(::onChangeClassClick)
        requireView().findViewById<Button>(R.id.mBtnRenew).setOnClickListener(::onRenewClick)
        requireView().findViewById<Button>(R.id.mBtnActive).setOnClickListener(::onActivateClick)
        requireView().findViewById<Button>(R.id.mBtnRecord).setOnClickListener(::onRecordClick)

        // The adapter given to the gesture layer always reports fullscreen.
        GestureLayer(requireActivity(), FullScreenTouchAdapter(requireView().findViewById(R.id.mVideoPlayer)))
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Runs before the timers; role 3 skips the record poll, and its audience controls are not
        // shown in initView.
        setupPlayer()
        startRefreshTimer()
        if (mUserVM.userInfo?.roleId?.toInt() != 3) getPlayRecords()
    }

    override fun isSwipeEnabled() = true

    /**
     * Waits until the fragment is resumed, then starts the player only if it was set up and is not
     * already playing.
     */
    fun playVideo() {
        lifecycleScope.launchWhenResumed {
            if (playStarted) {
                requireView().findViewById<VideoPlayer>(R.id.mVideoPlayer).takeIf {
                    it.state != Jzvd.STATE_PLAYING
                }?.startVideo()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        playRecordDisposable?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        refreshDisposable?.takeUnless { it.isDisposed }?.dispose()
    }

    override fun useEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshActionListEvent(event: ClassChangeEvent) {
        // Events for other videos are ignored. Replacing videoEntry.classes makes the next
        // change-class launch preselect the new ids.
        if (event.videoId == videoEntry?.id) {
            requireView().findViewById<TextView>(R.id.mTvClasses).text = "关联班级: ${event.classes.joinToString("、") { it.name }}"
            videoEntry?.classes = event.classes.map { VideoAssociateClass(it.id, it.name) }
        }
    }

    /**
     * The tick count is ignored; each tick just asks AppVM to preload updates.
     */
    private fun onRefreshTick(tick: Long) {
        mAppVM.preloadUpdate()
    }

    /**
     * Receives each result of the 30-second poll started in getPlayRecords.
     */
    private fun onOnlineRecordsChanged(list: List<PlayRecordOnline>?) {
        // A null or empty list empties the records for the audience dialogs, as the count below
        // shows 0.
        onlineRecords = list.orEmpty()
        requireView().findViewById<TextView>(R.id.mTvParentCount).text = "在线学生家长(${list?.size?:0}人)"
    }

    private fun onUploadResult(b: Boolean) {
        // Closes the loading dialog that onRecordClick shows when an upload starts.
        loadingDialog.dismiss()
        showToast(if (b) "上传成功" else "上传失败")
    }

    private fun setOpenTimes(list: List<VideoOpenTime>) {
        // Expands each open time into one TimeBean per weekday in its comma list, each with all of
        // that entry's slots; weeks "1,3" with two slots give two beans of two times each. Blank
        // pieces such as from a trailing comma are dropped, and a non-numeric piece makes toInt
        // throw.
        timeBeans = list.map { open ->
            open.weeks.split(",").filter { it.isNotBlank() }.map { week ->
                TimeBean().apply {
                    times = open.times.map { TimeBean.TimesBean(it.startTime, it.endTime) }
                    setWeek(week.toInt())
                }
            }
        }.flatten().toMutableList()

        val timeLineStepView = requireView().findViewById<TimeLineStepView>(R.id.mStepTime)
        // The timeline inflates timer_layout into each row's right side and binds row position to
        // the same index in timeBeans, so the list must not change between init and binding.
        timeLineStepView.initData(timeBeans, OrientationShowType.CENTER_VERTICAL, object : TimeLineStepView.OnInitDataCallBack {
            override fun createCustomView(leftLayout: ViewGroup, rightLayout: ViewGroup, customViewHolder: TimeLineStepAdapter.CustomViewHolder) {
                LayoutInflater.from(requireActivity()).inflate(R.layout.timer_layout, rightLayout, true)
            }

            override fun onBindDataViewHolder(customViewHolder: TimeLineStepAdapter.CustomViewHolder, position: Int) {
                val bean: TimeBean = timeBeans[position]
                val week = customViewHolder.itemView.findViewById<TextView>(R.id.mTvScheduleWeek)
                val timeRecyclerView = customViewHolder.itemView.findViewById<RecyclerView>(R.id.mRvTimes)
                // Each bound row gets a new layout manager and TimeAdapter filled with that bean's
                // slots.
                timeRecyclerView.layoutManager = LinearLayoutManager(requireContext())
                TimeAdapter().let {
                    timeRecyclerView.adapter = it
                    it.setNewData(bean.times)
                }
                week.text = DateUtils.getWeekName(bean.week)
                // Bean weeks are compared with getDayOfWeek() + 1. An equal week is marked playing,
                // a later one unplayed and an earlier one played.
                if (timeBeans[position].week == DateUtils.getDayOfWeek() + 1) customViewHolder.imgMark.setImageResource(R.mipmap.ic_timer_lc_playing)
                if (timeBeans[position].week > (DateUtils.getDayOfWeek() + 1)) customViewHolder.imgMark.setImageResource(R.mipmap.ic_timer_unplay)
                if (timeBeans[position].week < (DateUtils.getDayOfWeek() + 1)) customViewHolder.imgMark.setImageResource(R.mipmap.ic_timer_played)
            }
        })
    }

    /**
     * Replaces the player with the out-of-time image; if the player was fullscreen, both the
     * player and the activity go back to normal mode so the image is seen.
     */
    private fun stopPlayerView() {
        val player = requireView().findViewById<VideoPlayer>(R.id.mVideoPlayer)
        player.setGone()
        val status = requireView().findViewById<ImageView>(R.id.mIvVideoStatus)
        status.setVisible()
        status.loadWithPlaceholder(R.mipmap.bg_out_of_time, -1)
        if (player.screen == Jzvd.SCREEN_FULLSCREEN) {
            player.gotoNormalScreen()
            setNormalScreen()
            (requireActivity() as PlayVideoActivity).setModeNormal()
        }
    }

    private fun setupPlayer() {
        // A null or blank URL sets nothing up, leaving playStarted false.
        val url = videoEntry?.url ?: return
        if (url.isBlank()) return

        // The user id is appended with "&", so the URL is expected to already carry a query
        // string.
        val playUrl = "$url&userId=${mUserVM.userInfo?.id}"
        // Roles other than 3 play without checks. Role 3 with a status other than 0 only gets the
        // date label and no player source.
        when (mUserVM.userInfo?.roleId?.toInt()) {
            3 -> {
                if (effectiveDate != null) {
                    requireView().findViewById<TextView>(R.id.mTvEffectiveDate).setVisible()
                    requireView().findViewById<TextView>(R.id.mTvEffectiveDate).text = "开通日期：${effectiveDate?.startTime} 至 ${effectiveDate?.endTime}"
                }
                if (videoEntry?.status == 0) {
                    if (effectiveDate != null) {
                        // With S and E the parsed start and end dates in ms, playback is allowed
                        // for server times t with S + 1 <= t < E + 86,400,000, i.e. after the
                        // start instant through the end of the end date.
                        val startTime = TimeUtils.string2Millis(effectiveDate?.startTime, "yyyy-MM-dd")
                        val endTime = TimeUtils.string2Millis(effectiveDate?.endTime, "yyyy-MM-dd") + dayMilliSeconds
                        // The server's time is preferred over the device clock when the date
                        // carries one.
                        val serverTime = effectiveDate?.serverTime ?: TimeUtils.getNowMills()
                        if (startTime + 1 <= serverTime && serverTime < endTime) {
                            // The source is set only when tryStartPlayback returns false, meaning
                            // a slot is open and its stop is scheduled.
                            if (tryStartPlayback().not()) {
                                requireView().findViewById<VideoPlayer>(R.id.mVideoPlayer).setUp(playUrl, "", 0, JzPlPlayer::class.java)
                                playStarted = true
                            }
                        } else {
                            requireView().findViewById<VideoPlayer>(R.id.mVideoPlayer).setGone()
                            val status = requireView().findViewById<ImageView>(R.id.mIvVideoStatus)
                            status.setVisible()
                            status.loadWithPlaceholder(R.mipmap.bg_video_unopened, -1)
                        }
                        // Inside the date check, renewing is offered for the "APP" payment type
                        // whether or not the window is open.
                        if (paymentType == "APP") requireView().findViewById<Button>(R.id.mBtnRenew).setVisible()
                    } else {
                        requireView().findViewById<VideoPlayer>(R.id.mVideoPlayer).setGone()
                        val status = requireView().findViewById<ImageView>(R.id.mIvVideoStatus)
                        status.setVisible()
                        status.loadWithPlaceholder(R.mipmap.bg_video_unopened, -1)
                        // With no effective date at all, activating is offered instead of
                        // renewing.
                        if (paymentType == "APP") requireView().findViewById<Button>(R.id.mBtnActive).setVisible()
                    }
                }
            }
            else -> {
                requireView().findViewById<VideoPlayer>(R.id.mVideoPlayer).setUp(playUrl, "", 0, JzPlPlayer::class.java)
                playStarted = true
            }
        }
    }

    // Schedules the stop at the end of the current open slot of today; returns true if the player was stopped right away.
    private fun tryStartPlayback() : Boolean {
        val serverTime = effectiveDate?.serverTime ?: TimeUtils.getNowMills()
        // Maps each of today's slots to the ms left until its end when the server time lies inside
        // it, bounds included, else null, and keeps the last match. E.g. a 9:00 to 10:00 slot at
        // 9:40 gives 1,200,000 ms.
        val startPlayTime = videoOpenTimeData?.today?.map {
            return@map if (serverTime <= it.endTimeStamp && it.startTimeStamp <= serverTime) it.endTimeStamp - serverTime else null
        }?.lastOrNull { it != null }

        // Zero remaining (exactly at the slot end), no matching slot or no today list all stop the
        // player at once.
        return if (startPlayTime != null && startPlayTime > 0) {
            // Drops any earlier stop so only the newly computed one is pending.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                onOpenTimeEnd()
            }, startPlayTime)
            false
        } else {
            stopPlayerView()
            true
        }
    }

    private fun onOpenTimeEnd() {
        stopPlayerView()
    }

    @SuppressLint("CheckResult")
    private fun getPlayRecords() {
        // Polls only when both channel number and serial number are available.
        letAll2(videoEntry?.channelNo, videoEntry?.serialNumber) { channelNo, serialNumber ->
            playRecordDisposable?.dispose()
            // The first emission comes at once, then one every 30 seconds; with no scheduler
            // applied, interval delivers on RxJava's computation scheduler.
            Observable.interval(0, 30, TimeUnit.SECONDS)
                .doOnSubscribe { playRecordDisposable = it }
                .subscribe {
                    // A null class id is sent as an empty string.
                    mVideoVM.fetchOnlinePlayRecords(channelNo.toString(), serialNumber, classId ?: "")
                }
        }
    }

    @SuppressLint("CheckResult")
    private fun startRefreshTimer() {
        // The first tick comes after one minute, then one every minute, until onDestroyView
        // disposes the subscription.
        Observable.interval(1, 1, TimeUnit.MINUTES)
            .doOnSubscribe { refreshDisposable = it }
            .compose(RxUtil.applySchedulers())
            .subscribe(::onRefreshTick)
    }

    private fun onBackClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun onAudienceClick(view: View) {
        // Shows the records from the latest poll at the time of the click.
        AudienceListDialog(requireContext(), onlineRecords)
            .show()
    }

    private fun onRecordClick(view: View) {
        // A null or blank device SN only shows a toast; otherwise the recorder opens.
        if (videoEntry?.channelSn.isNullOrBlank()) {
            showToast("没有设备SN码，请联系管理员")
        } else {
            RecordAudioDialog(requireActivity()).apply {
                // On completion the recorded file is uploaded with the device SN and recorded
                // length, the loading dialog is shown until onUploadResult, and the recorder is
                // closed.
                completeCallback = { file, second ->
                    videoEntry?.channelSn?.let {
                        mSourceVM.uploadDeviceFile(File(file), it, second)
                        loadingDialog.show()
                        this.dismiss()
                    }
                }
            }.show()
        }
    }

    private fun onSettingsClick(view: View) {
        // Opens the drawer from the right edge, where the role-3 schedule sits.
        requireView().findViewById<DrawerLayout>(R.id.mDlContainer).openDrawer(Gravity.RIGHT)
    }

    private fun onAudienceListClick(view: View) {
        AudienceListDialog(requireContext(), onlineRecords)
            .show()
    }

    private fun onChangeClassClick(view: View) {
        // Passes the currently associated class ids so the picker can preselect them, and starts
        // it with request code 100.
        requireActivity().intentFor<ChangeClassActivity>(
            "key_selected_class_ids" to (videoEntry?.classes?.map { it.id }),
            "key_video_id" to videoEntry?.id,
            "key_school_id" to videoEntry?.schoolId
        ).also {
            startActivityForResult(it, 100)
        }
    }

    private fun onRenewClick(view: View) {
        // Launches the payment screen with the school, class and child ids from the arguments.
        requireActivity().startActivity<WXPayEntryActivity>(
            "key_school_id" to schoolId,
            "key_class_id" to classId,
            "key_child_id" to childId
        )
    }

    private fun onActivateClick(view: View) {
        // Same launch and ids as renewing.
        requireActivity().startActivity<WXPayEntryActivity>(
            "key_school_id" to schoolId,
            "key_class_id" to classId,
            "key_child_id" to childId
        )
    }

    fun setFullScreen() {
        // Waits until the fragment is started; gotoFullscreen runs only from normal screen, so a
        // call from the screen-status listener, with the player already fullscreen, only hides the
        // chrome.
        lifecycleScope.launchWhenStarted {
            mRootView.findViewById<View>(R.id.mBar).setGone()
            requireView().findViewById<View>(R.id.mDivider).setGone()
            requireView().findViewById<LinearLayout>(R.id.mLlChangeClass).setGone()
            requireView().findViewById<TextView>(R.id.mTvClasses).setGone()
            requireView().findViewById<TextView>(R.id.mTvEffectiveDate).setGone()
            requireView().findViewById<VideoPlayer>(R.id.mVideoPlayer).takeIf {
                it.screen == Jzvd.SCREEN_NORMAL
            }?.gotoFullscreen()
        }
    }

    fun setNormalScreen() {
        // Mirrors setFullScreen: restores the chrome shown for the user's role and leaves
        // fullscreen only if the player is in it.
        lifecycleScope.launchWhenStarted {
            mRootView.findViewById<View>(R.id.mBar).setVisible()
            requireView().findViewById<View>(R.id.mDivider).setVisible()
            // The effective date comes back only for role 3 with a date, matching what setupPlayer showed.
            if (mUserVM.userInfo?.roleId?.toInt() == 3 && effectiveDate != null) {
                requireView().findViewById<TextView>(R.id.mTvEffectiveDate).setVisible()
            }
            // Restores the role-4 class controls that setFullScreen hid.
            if (mUserVM.userInfo?.roleId?.toInt() == 4) {
                requireView().findViewById<LinearLayout>(R.id.mLlChangeClass).setVisible()
                requireView().findViewById<TextView>(R.id.mTvClasses).setVisible()
            }
            requireView().findViewById<VideoPlayer>(R.id.mVideoPlayer).takeIf {
                it.screen == Jzvd.SCREEN_FULLSCREEN
            }?.gotoNormalScreen()
        }
    }

    /**
     * Used for the gesture layer built in initView, with the fullscreen state fixed at true.
     */
    class FullScreenTouchAdapter(view: VideoPlayer): GestureVideoTouchAdapterImpl(view) {
        override fun isFullScreen() = true
    }
}

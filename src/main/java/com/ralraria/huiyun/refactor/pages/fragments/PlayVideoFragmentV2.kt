/*
 * Plays a live video stream with AliPlayer in a 4:3 box and decides whether to play or show a
 * status image from the user's role id, the entry's status, the effective date range and today's
 * open-time slots. All inputs arrive through the arguments bundle built by createFragment.
 * initView wires views and the texture surface, and initData then runs setupPlayer and starts two
 * Rx timers: an app refresh every minute and a viewer-list poll every 30 seconds, whose results
 * come back through videoVM.onlinePlayRecords. onDestroyView stops the player, clears the handler
 * and disposes the refresh timer, and onDestroy disposes the poll timer.
 */
package com.ralraria.huiyun.refactor.pages.fragments

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rx.RxUtil
import app.ui.loadWithPlaceholder
import app.ui.setInvisible
import app.ui.setVisible
import app.ui.letAll2
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.source.UrlSource
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ScreenUtils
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
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import com.ralraria.huiyun.refactor.module.viewmodel.VideoVM
import com.ralraria.huiyun.refactor.pages.activities.video.ChangeClassActivity
import com.ralraria.huiyun.refactor.pages.activities.video.FullScreenVideoActivity
import com.ralraria.huiyun.refactor.widget.AudienceListDialog
import com.ralraria.huiyun.refactor.widget.video.GestureLayer
import com.ralraria.huiyun.wxapi.WXPayEntryActivity
import com.joketng.timelinestepview.OrientationShowType
import com.joketng.timelinestepview.adapter.TimeLineStepAdapter
import com.joketng.timelinestepview.view.TimeLineStepView
import event.ClassChangeEvent
import io.iotex.core.base.BaseFragment
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.frg_play_video_v2.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import util.DateUtils

class PlayVideoFragmentV2 : BaseFragment(R.layout.frg_play_video_v2) {

    /**
     * Each ViewModel is scoped to this fragment through the base class factory and is created
     * lazily on first use.
     */
    private val userVM by lazy { ViewModelProvider(this, getViewModelFactory()).get(UserVM::class.java) }
    private val appVM by lazy { ViewModelProvider(this, getViewModelFactory()).get(AppVM::class.java) }
    private val videoVM by lazy { ViewModelProvider(this, getViewModelFactory()).get(VideoVM::class.java) }
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Argument values are read lazily from the bundle; the keys must match those written in
     * createFragment, and each value is null when the key is absent.
     */
    private val videoEntry by lazy { arguments?.getParcelable<VideoEntry>("key_video_entry") }
    private val effectiveDate by lazy { arguments?.getParcelable<VideoEffectiveDate>("key_effective_date") }
    private val videoOpenTimeData by lazy {
        // The safe cast yields null when the value is missing or has another type.
        arguments?.getSerializable("key_video_open_time_data") as? VideoOpenTimeData
    }
    /**
     * Filled by setupTimeline with one bean per listed weekday; it stays empty unless the user has
     * role id 3 and a non-null open-time list.
     */
    private var timeBeans: List<TimeBean> = listOf()
    private val schoolId by lazy { arguments?.getString("key_school_id") }
    private val classId by lazy { arguments?.getString("key_class_id") }
    private val childId by lazy { arguments?.getString("key_child_id") }
    private val paymentType by lazy { arguments?.getString("key_payment_type") }

    /**
     * Set to true only after a data source has been set and prepare() called.
     */
    private var started = false

    // 每分钟调用 appVM.preloadUpdate 的定时器
    private var refreshDisposable: Disposable? = null
    /**
     * Holds the 30-second poll so that a repeated loadPlayRecords can dispose the old one before
     * subscribing again.
     */
    private var recordDisposable: Disposable? = null
    /**
     * The latest viewer list from registerObserver, handed to AudienceListDialog on click; it is
     * empty until the first result arrives.
     */
    private var playRecords: List<PlayRecordOnline> = listOf()

    companion object Factory {
        // Only videoEntry is required; the other values may be null and are stored under their
        // keys as null.
        fun createFragment(
            videoEntry: VideoEntry,
            effectiveDate: VideoEffectiveDate?,
            schoolId: String?,
            classId: String?,
            childId: String?,
            videoOpenTimeData: VideoOpenTimeData?,
            paymentType: String?
        ): Fragment {
            return PlayVideoFragmentV2().apply {
                arguments = bundleOf(
                    "key_video_entry" to videoEntry,
                    "key_effective_date" to effectiveDate,
                    "key_school_id" to schoolId,
                    "key_class_id" to classId,
                    "key_child_id" to childId,
                    "key_video_open_time_data" to videoOpenTimeData,
                    "key_payment_type" to paymentType
                )
            }
        }
    }

    /**
     * 24 × 3,600,000 = 86,400,000 ms, which fits in an Int and is added to a Long day start to
     * push the end of the window past the last day.
     */
    private val ONE_DAY_MILLIS = 24 * 3600_000

    /**
     * 今天没有课表信息时显示状态并返回 true；
     * 有课表信息时判断当前时间是否落在今天的某个时间段内，是则在该时间段结束时刷新状态并返回 false（可以播放）。
     */
    private fun scheduleStatusRefresh(): Boolean {
        // TimeBean.week is compared with getDayOfWeek() + 1, the same offset the timeline icons use
        // in onBindDataViewHolder.
        val todayWeekIndex = DateUtils.getDayOfWeek() + 1
        // A true result means playback is blocked and the status image is shown. A true result
        // comes either from having no bean for today's weekday index or from no slot in today's
        // list containing the current time. A false result means a slot is active, and a status
        // refresh is then scheduled for the slot's end.
        val exist = timeBeans.find { it.week == todayWeekIndex }?.run {
            // 有课表信息，判断当前时间是否落在某个时间段上，不是则显示状态
            val nowDate = effectiveDate?.serverTime ?: TimeUtils.getNowMills()
            // Walks today's slots, and when several contain the current time the last match wins;
            // the result is null if today's list is null or no slot matches.
            val remainTimestamp = videoOpenTimeData?.today?.let { psi ->
                var currentTimestamp: Long? = null
                psi.forEach {
                    val start = it.startTimeStamp
                    val end = it.endTimeStamp
                    // The range is inclusive, so a current time equal to the slot end gives a
                    // remainder of 0, which falls through to the blocked branch.
                    if (nowDate in start..end) {
                        // 当前时间落在某个时间段内，可以播放，计算到该时间段结束的剩余时间
                        currentTimestamp = end - nowDate
                    }
                }
                currentTimestamp
            }
            // Example: a slot ends 30 minutes from now, so the remainder is 1,800,000 ms and
            // updateVideoStatus is posted after that delay. Removing earlier callbacks first
            // leaves only one pending post.
            if (remainTimestamp != null && remainTimestamp > 0) {
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({ updateVideoStatus() }, remainTimestamp)
                false
            } else {
                updateVideoStatus()
                true
            }
        } ?: run {
            // 今天没有课表信息，显示状态
            updateVideoStatus()
            true
        }

        return exist
    }

    // 加载直播观看列表
    @SuppressLint("CheckResult")
    private fun loadPlayRecords() {
        letAll2(videoEntry?.channelNo, videoEntry?.serialNumber) { channelNo, serialNumber ->
            recordDisposable?.dispose()
            // Emits at once and then every 30 seconds, and each tick requests the viewer list
            // again. A missing classId is sent as an empty string.
            Observable.interval(0, 30, TimeUnit.SECONDS)
                .doOnSubscribe {
                    // The disposable is captured on subscribe, before the first emission, so
                    // recordDisposable can cancel the poll at any time.
                    recordDisposable = it
                }
                .subscribe {
                    // 请求直播观看者信息
                    videoVM.fetchOnlinePlayRecords(channelNo.toString(), serialNumber, classId ?: "")
                }
        }
    }

    @SuppressLint("CheckResult")
    private fun startAppRefreshTimer() {
        // First tick after one minute, then one tick each minute; refreshDisposable is disposed in
        // onDestroyView.
        Observable.interval(1, 1, TimeUnit.MINUTES)
            .doOnSubscribe {
                refreshDisposable = it
            }
            .compose(RxUtil.applySchedulers())
            .subscribe {
                appVM.preloadUpdate()
            }
    }

    private fun setupTimeline(list: List<VideoOpenTime>) {
        // Turns each open-time entry into one bean per weekday in its comma-separated weeks, each
        // bean carrying all of that entry's time ranges. For example, weeks "1,3," with two ranges
        // gives beans for weeks 1 and 3, each with both ranges. Blank pieces are dropped, and a
        // non-numeric piece makes toInt throw.
        timeBeans = list.flatMap { openTime ->
            openTime.weeks.split(",")
                .filter { it.isNotBlank() }
                .map { w ->
                    val bean = TimeBean()
                    bean.times = openTime.times.map {
                        TimeBean.TimesBean(it.startTime, it.endTime)
                    }
                    bean.week = w.toInt()
                    bean
                }
        }
        // The timeline builds one row per bean; the callback below inflates each row's content and
        // binds it by index into timeBeans.
        mStepTime.initData(
            timeBeans,
            OrientationShowType.CENTER_VERTICAL,
            object : TimeLineStepView.OnInitDataCallBack {
                override fun createCustomView(
                    leftLayout: ViewGroup,
                    rightLayout: ViewGroup,
                    holder: TimeLineStepAdapter.CustomViewHolder
                ) {
                    // With attachToRoot set to true, item_step_view is added straight into the
                    // row's right layout.
                    LayoutInflater.from(requireActivity())
                        .inflate(R.layout.item_step_view, rightLayout, true)
                }

                // Every bind creates a fresh layout manager and TimeAdapter for the row's list of
                // time ranges.
                override fun onBindDataViewHolder(holder: TimeLineStepAdapter.CustomViewHolder, i: Int) {
                    val bean = timeBeans[i]
                    val tvName = holder.itemView.findViewById<TextView>(R.id.tv_tab)
                    val rvList = holder.itemView.findViewById<RecyclerView>(R.id.rv_list)

                    rvList.layoutManager = LinearLayoutManager(requireContext())
                    val adapter = TimeAdapter().also { rvList.adapter = it }
                    adapter.setNewData(bean.times)
                    tvName.text = DateUtils.getWeekName(bean.week)
                    // The three comparisons against today's index are exhaustive, so exactly one
                    // icon is set. Example: today's index is 3 and the bean's week is 5, so the
                    // bean gets ic_ready_study.
                    if (timeBeans[i].week == DateUtils.getDayOfWeek() + 1) {
                        holder.imgMark.setImageResource(R.drawable.ic_studying)
                    }
                    if (timeBeans[i].week > DateUtils.getDayOfWeek() + 1) {
                        holder.imgMark.setImageResource(R.drawable.ic_ready_study)
                    }
                    if (timeBeans[i].week < DateUtils.getDayOfWeek() + 1) {
                        holder.imgMark.setImageResource(R.drawable.ic_over_study)
                    }

                }

            })
    }

    /**
     * Called both immediately and from the delayed handler post in scheduleStatusRefresh to
     * overlay the "no schedule" image.
     */
    private fun updateVideoStatus() {
        mIvVideoStatus.setVisible()
        mIvVideoStatus.loadWithPlaceholder(R.drawable.ic_video_schedule_no, -1)
    }

    /**
     * Created on first access, from setupPlayer or the surface listener. The video is stretched to
     * fill the 4:3 box, and with auto-play on, playback relies on prepare() alone because start()
     * is never called.
     */
    private val aliPlayer: AliPlayer by lazy {
        // 创建播放器
        AliPlayerFactory.createAliPlayer(requireActivity()).apply {
            scaleMode = IPlayer.ScaleMode.SCALE_TO_FILL
            isAutoPlay = true
        }
    }
    /**
     * Stays empty when the entry has no URL; the fullscreen button passes whatever value is held
     * here.
     */
    private var playUrl = ""

    private fun setupPlayer() {
        // A blank URL shows the "not open" image. Otherwise, any role id other than 3 plays at
        // once. Role id 3 additionally needs status 0, an effective date range covering the server
        // time, and an active slot today.
        val url = videoEntry?.url
        if (url.isNullOrBlank()) {
            mIvVideoStatus.setVisible()
            mIvVideoStatus.loadWithPlaceholder(R.drawable.ic_video_schedule_no_open, -1)
            return
        }
        // The user id is appended with "&" as an extra query parameter.
        playUrl = url + "&userId=" + userVM.userInfo?.id
        val isRole3 = userVM.userInfo?.roleId?.toInt() == 3
        if (isRole3) {
            effectiveDate?.let {
                mTvEffectiveDate.setVisible()
                mTvEffectiveDate.text = it.startTime + " 至 " + it.endTime
            }
            if (videoEntry?.status == 0) {
                effectiveDate?.let {
                    val startTsp = TimeUtils.string2Millis(it.startTime, "yyyy-MM-dd")
                    // The start and end dates are parsed to midnight, and one day is added to the
                    // end so the whole last day counts. The check below accepts times from 1 ms
                    // after the start midnight up to 1 ms before the midnight that follows the end
                    // day.
                    val endTsp = TimeUtils.string2Millis(it.endTime, "yyyy-MM-dd") + ONE_DAY_MILLIS
                    val serverTime = it.serverTime ?: TimeUtils.getNowMills()
                    if (serverTime in (startTsp + 1) until endTsp) {
                        // 日期内
                        if (!scheduleStatusRefresh()) {
                            // The player is given its source only when scheduleStatusRefresh
                            // returns false, meaning the current time is inside one of today's
                            // slots.
                            val source = UrlSource()
                            source.setUri(playUrl)
                            aliPlayer.setDataSource(source)
                            aliPlayer.prepare()
                            playerLoading.setVisible()
                            started = true
                        }
                    } else {
                        mIvVideoStatus.setVisible()
                        mIvVideoStatus.loadWithPlaceholder(R.drawable.ic_video_schedule_ending, -1)
                    }

                    // The renew button is shown whether or not the date is in range, and only for
                    // payment type "APP".
                    if (paymentType == "APP") {
                        mBtnRenew.setVisible() // 续期
                    }
                } ?: kotlin.run {
                    // With no effective date at all, the ending image is shown and "APP" users get
                    // the activate button instead.
                    mIvVideoStatus.setVisible()
                    mIvVideoStatus.loadWithPlaceholder(R.drawable.ic_video_schedule_ending, -1)
                    if (paymentType == "APP") {
                        mBtnActive.setVisible() // 激活
                    }
                }
            } else {
                // Any status other than 0 shows the "not open" image.
                mIvVideoStatus.setVisible()
                mIvVideoStatus.loadWithPlaceholder(R.drawable.ic_video_schedule_no_open, -1)
            }
        } else {
            // Users whose role id is not 3 play with no date or schedule check.
            val source = UrlSource()
            source.setUri(playUrl)
            aliPlayer.setDataSource(source)
            aliPlayer.prepare()
            playerLoading.setVisible()
            started = true
        }
    }

    override fun isLoadingEnabled() = true

    override fun initView(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.mVStatusBg).setBackgroundColor(ColorUtils.getColor(R.color.colorPrimaryDark))
        view.findViewById<View>(R.id.mIvBack).setOnClickListener { requireActivity().onBackPressed() }
        view.findViewById<ImageView>(R.id.mIvChannel).imageTintList =
            ColorStateList.valueOf(ColorUtils.getColor(R.color.white))
        view.findViewById<TextView>(R.id.mTvChannel).setTextColor(ColorUtils.getColor(R.color.white))
        view.findViewById<TextView>(R.id.mTvChannel).text = videoEntry?.channelName
        // Only role id 4 sees the class change row, the associated-classes label and the audience
        // row.
        val isRole4 = userVM.userInfo?.roleId?.toInt() == 4
        if (isRole4) {
            mLlChangeClass.setVisible()
            mTvClasses.setVisible()
            val classes = videoEntry?.classes?.joinToString("、") { it.name }
            mTvClasses.text = "关联班级: $classes"
            mLlAudience.setVisible()
            mLlAudience.setOnClickListener {
                AudienceListDialog(requireContext(), playRecords).show()
            }
        }
        val isRole3 = userVM.userInfo?.roleId?.toInt() == 3
        if (isRole3) {
            // For role id 3, the timeline is built only when the open-time list is non-null, and
            // the settings icon opens the right-hand drawer.
            videoOpenTimeData?.let { list ->
                val videoOpenTimeList = list.list
                if (videoOpenTimeList != null) {
                    setupTimeline(videoOpenTimeList.toList())
                }
            }
            view.findViewById<View>(R.id.mPubSettingIcon).setVisible()
            view.findViewById<View>(R.id.mPubSettingIcon).setOnClickListener {
                mDlContainer.openDrawer(Gravity.RIGHT)
            }
        }

        // The height is three quarters of the screen width using integer division, so a width of
        // 1080 gives 810. The same params object is then given to the status image so it covers
        // the player exactly.
        val videoSize = ScreenUtils.getScreenWidth() * 3 / 4
        val params = videoPlayerLayout.layoutParams
        params.width = ScreenUtils.getScreenWidth()
        params.height = videoSize
        videoPlayerLayout.layoutParams = params
        mIvVideoStatus.layoutParams = params
        // The player is handed a Surface when the texture becomes available and is detached with
        // setSurface(null) before the texture is destroyed.
        player.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                aliPlayer.setSurface(Surface(surface))
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                aliPlayer.surfaceChanged()
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                aliPlayer.setSurface(null)
                return false
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
        // Prepared hides the spinner and an error shows the retry layout. Retry calls prepare()
        // again with the data source already set.
        aliPlayer.setOnPreparedListener { playerLoading.setInvisible() }
        aliPlayer.setOnErrorListener { _ ->
            retry_layout.setVisible()
        }
        retry_btn.setOnClickListener {
            retry_layout.setInvisible()
            aliPlayer.prepare()
            playerLoading.setVisible()
        }
        fullscreen.setOnClickListener {
            // Opens the full-screen activity with the current playUrl; this fragment's player is
            // left as it is.
            FullScreenVideoActivity.start(requireActivity(), playUrl)
        }
        mLlChangeClass.setOnClickListener {
            // Passes the current class ids, the video id and the school id, with request code 100.
            startActivityForResult(
                requireActivity().intentFor<ChangeClassActivity>(
                    "key_selected_class_ids" to videoEntry?.classes?.map { it.id },
                    "key_video_id" to videoEntry?.id,
                    "key_school_id" to videoEntry?.schoolId
                ),
                100
            )
        }
        // The renew and activate buttons open the same payment activity with the same extras.
        mBtnRenew.setOnClickListener {
            requireActivity().startActivity<WXPayEntryActivity>(
                "key_school_id" to schoolId,
                "key_class_id" to classId,
                "key_child_id" to childId
            )
        }
        mBtnActive.setOnClickListener {
            requireActivity().startActivity<WXPayEntryActivity>(
                "key_school_id" to schoolId,
                "key_class_id" to classId,
                "key_child_id" to childId
            )
        }
        // The gesture layer's container is added on top inside mFlVideo, using an adapter that
        // reports full-screen mode.
        val gestureLayer = GestureLayer(requireActivity(), FullScreenTouchAdapter(videoPlayerLayout))
        mFlVideo.addView(gestureLayer.container)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // setupPlayer reads timeBeans through scheduleStatusRefresh, and timeBeans is filled in
        // initView. If initView has not run first, today has no bean and the status image is
        // shown.
        setupPlayer()
        startAppRefreshTimer()
        loadPlayRecords()
    }

    override fun registerObserver() {
        // Bound to the view lifecycle; a null list is stored as empty and counted as 0.
        videoVM.onlinePlayRecords.observe(viewLifecycleOwner, Observer { records ->
            playRecords = records.orEmpty()
            mTvParentCount.text = "在线学生家长(${records?.size ?: 0}人)"
        })
    }

    override fun useEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshActionListEvent(event: ClassChangeEvent) {
        // Reacts only to events for this video. It updates the label and also overwrites the
        // entry's classes, so the next ChangeClassActivity launch sends the new ids.
        if (event.videoId == videoEntry?.id) {
            val classes = event.classes.joinToString("、") { it.name }
            mTvClasses.text = "关联班级: $classes"
            videoEntry?.classes = event.classes.map { VideoAssociateClass(it.id, it.name) }
        }
    }

    /**
     * These three hooks have empty bodies.
     */
    fun onVisibleHook() {
    }

    fun onHiddenHook() {
    }

    fun onPauseHook() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The poll timer lives until the fragment itself is destroyed, while the player and
        // refresh timer are released with the view below.
        recordDisposable?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 重要：释放资源
        aliPlayer.stop()
        // Dropping the pending post stops a delayed updateVideoStatus from touching views after
        // they are destroyed.
        handler.removeCallbacksAndMessages(null)
        refreshDisposable?.takeIf { !it.isDisposed }?.dispose()
    }
}

/*
 * Shows a school's videos and opens the player for a tapped video. loadData uses the user info to
 * load the school. It also fetches open-time data when the role is 3. When the school response
 * arrives, a videoStatus of 0 shows the empty view. Any other status starts polling, which fetches
 * the video list at once and then every 10 minutes. The list observer fills the adapter.
 * Pull-to-refresh and PaySuccessEvent both run loadData again.
 */
package com.ralraria.huiyun.refactor.pages.activities.video

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewConfiguration
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ColorUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.VideoEntry
import com.ralraria.huiyun.refactor.module.http.VideoOpenTimeData
import com.ralraria.huiyun.refactor.module.viewmodel.SourceVM
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import com.ralraria.huiyun.refactor.module.viewmodel.VideoVM
import com.ralraria.huiyun.refactor.pages.binder.VideoItemBinder
import event.PaySuccessEvent
import io.iotex.core.base.BaseActivity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_video_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import app.rx.RxUtil
import app.ui.setGone
import app.ui.setVisible
import app.ui.letAll2

class VideoListActivity : BaseActivity(R.layout.activity_video_list) {

    /**
     * Holds the one live polling subscription, so it can be disposed before a restart and in
     * onDestroy.
     */
    private var intervalDisposable: Disposable? = null
    private val videoVM: VideoVM by lazy {
        ViewModelProvider(this, mVmFactory).get(VideoVM::class.java)
    }
    private val sourceVM: SourceVM by lazy {
        ViewModelProvider(this, mVmFactory).get(SourceVM::class.java)
    }
    private val userVM: UserVM by lazy {
        ViewModelProvider(this, mVmFactory).get(UserVM::class.java)
    }
    private val schoolId by lazy { intent.getStringExtra("key_school_id") }
    private val classId by lazy { intent.getStringExtra("key_class_id") }
    private val childId by lazy { intent.getStringExtra("key_child_id") }
    private val adapter = MultiTypeAdapter()
    /**
     * Starts as "APP" and is replaced by each school response; it is only passed to the player for
     * role 3.
     */
    private var paymentType: String? = "APP"
    /**
     * Stays null until videoVM.openTime emits, which follows fetchOpenTime, and that is only
     * called for role 3.
     */
    private var openTimeData: VideoOpenTimeData? = null

    /** 开启10分钟轮询 */
    @SuppressLint("CheckResult")
    private fun startPolling(schoolId: String, classId: String) {
        // Disposes any earlier interval so that repeated school responses don't stack up several
        // pollers.
        intervalDisposable?.dispose()
        // With an initial delay of 0, a subscription at t=0 fetches at 0, 10, 20 minutes and so
        // on.
        Observable.interval(0, 10, TimeUnit.MINUTES)
            .compose(RxUtil.applySchedulers<Long>())
            .doOnSubscribe { intervalDisposable = it }
            .subscribe { videoVM.fetchVideoList(schoolId, classId) }
    }

    private fun loadData() {
        // Without user info nothing is requested, so this path never finishes the refresh
        // indicator.
        val info = userVM.userInfo ?: return
        letAll2(info.id, schoolId) { _, s ->
            sourceVM.loadSchool(s)
        }
        if (userVM.userInfo?.roleId?.toInt() == 3) {
            // A null classId is sent as an empty string.
            videoVM.fetchOpenTime(classId ?: "")
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        loadData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        ViewConfiguration.get(this@VideoListActivity).scaledTouchSlop
        // A missing or non-numeric role is treated as 3 when building the binder.
        val roleId = userVM.userInfo?.roleId?.toIntOrNull() ?: 3
        val binder = VideoItemBinder(roleId).also {
            it.setOnItemClick { item ->
                val index =
                    adapter.items.indexOfFirst { (it as VideoEntry).id == item.id }
                // Role 3 also passes open time and payment type, role 5 passes school and class,
                // and any other role gets only the list and index.
                if (userVM.userInfo?.roleId?.toInt() == 3) {
                    startActivity<PlayVideoActivity>(
                        "key_video_list" to adapter.items,
                        "key_school_id" to schoolId,
                        "key_class_id" to classId,
                        "key_child_id" to childId,
                        "key_index" to index,
                        "key_video_open_time_data" to openTimeData,
                        "key_payment_type" to paymentType,
                    )
                } else if (userVM.userInfo?.roleId?.toInt() == 5) {
                    startActivity<PlayVideoActivity>(
                        "key_video_list" to adapter.items,
                        "key_index" to index,
                        "key_school_id" to schoolId,
                        "key_class_id" to classId,
                    )
                } else {
                    startActivity<PlayVideoActivity>(
                        "key_video_list" to adapter.items, "key_index" to index
                    )
                }

            }
        }
        adapter.register(VideoEntry::class.java, binder)
        mRvVideos.adapter = adapter

        val roleType = userVM.userInfo?.roleId?.toIntOrNull()
        // The statistics button is shown only for roles 4 and 5.
        if (roleType == 4 || roleType == 5) {
            mPubSetting.text = "观看统计"
            mPubSetting.setVisible()
            mPubSetting.setTextColor(ColorUtils.getColor(R.color.colorPrimary))
            mPubSetting.background = null
            mPubSetting.setOnClickListener {
                // Role 5 opens the class-level screen with the class id, and role 4 opens the
                // school-level screen.
                if (userVM.userInfo?.roleId?.toIntOrNull() == 5) {
                    startActivity<AudienceManageClassActivity>(
                        "key_school_id" to schoolId, "key_class_id" to classId,
                    )
                } else {
                    startActivity<AudienceManageActivity>("key_school_id" to schoolId)
                }
            }
        }

        // The indicator started here is finished by the school observer's empty branch or by the
        // video list observer.
        mSrlRefresh.setOnRefreshListener { loadData() }
    }

    /**
     * Returning true opts this screen into event bus delivery, which onRefreshVideoListEvent
     * depends on.
     */
    override fun useEventBus(): Boolean = true

    override fun onDestroy() {
        super.onDestroy()
        // Stops polling so that fetchVideoList is not called after the screen is gone.
        intervalDisposable?.dispose()
    }

    /**
     * After a payment succeeds, this reloads the school and open-time data on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshVideoListEvent(event: PaySuccessEvent) {
        loadData()
    }

    override fun registerObserver() {
        sourceVM.school.observe(this) { sourceSchoolResp ->
            paymentType = sourceSchoolResp.paymentType
            // A status of 0 shows the empty view and starts no polling; an interval started by an
            // earlier response is left running.
            if (sourceSchoolResp.videoStatus == 0) {
                mLlEmpty.setVisible()
                mRvVideos.setGone()
                mSrlRefresh.finishRefresh()
            } else {
                // Without a school id the observer returns without polling, and a missing class id
                // becomes "".
                startPolling(intent.getStringExtra("key_school_id") ?: return@observe,
                    intent.getStringExtra("key_class_id") ?: "")
            }
        }
        videoVM.videoList.observe(this) {
            mSrlRefresh.finishRefresh()
            // A null list is handled the same way as an empty one.
            if (it.isNullOrEmpty()) {
                mRvVideos.setGone()
                mLlEmpty.setVisible()
            } else {
                mRvVideos.setVisible()
                mLlEmpty.setGone()
                // The whole list is replaced and fully redrawn on every poll.
                adapter.items = it
                adapter.notifyDataSetChanged()
            }
        }
        videoVM.openTime.observe(this) {
            openTimeData = it
        }
    }

    companion object
}

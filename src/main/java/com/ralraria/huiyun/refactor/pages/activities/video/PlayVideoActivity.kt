/*
 * Shows a swipeable ViewPager with one PlayVideoFragment per VideoEntry passed in the intent,
 * starting at a given index. All inputs come from intent extras, read lazily. initData loads the
 * school, whose screenshot setting decides whether the window is marked secure. Users with role id
 * 3 get the pager only after the effective date arrives through the effectiveDate observer; other
 * roles get it at once with no date. The public mode setters decide whether a newly selected page
 * is shown in normal or full screen, and onDestroy releases every Jzvd player.
 */
package com.ralraria.huiyun.refactor.pages.activities.video

import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.ui.letAll4
import cn.jzvd.Jzvd
import com.blankj.utilcode.util.BarUtils
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.School
import com.ralraria.huiyun.refactor.module.http.VideoEffectiveDate
import com.ralraria.huiyun.refactor.module.http.VideoEntry
import com.ralraria.huiyun.refactor.module.http.VideoOpenTimeData
import com.ralraria.huiyun.refactor.module.viewmodel.SourceVM
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import com.ralraria.huiyun.refactor.module.viewmodel.VideoVM
import com.ralraria.huiyun.refactor.pages.binder.VpPageAdapter
import com.ralraria.huiyun.refactor.pages.fragments.PlayVideoFragment
import io.iotex.core.base.BaseActivity

class PlayVideoActivity : BaseActivity(R.layout.ac_play_video) {

    companion object {

        private const val KEY_VIDEO_LIST = "key_video_list"
        private const val KEY_VIDEO_OPEN_TIME_DATA = "key_video_open_time_data"
        private const val KEY_SCHOOL_ID = "key_school_id"
        private const val KEY_CLASS_ID = "key_class_id"
        private const val KEY_CHILD_ID = "key_child_id"
        private const val KEY_INDEX = "key_index"
        private const val KEY_PAYMENT_TYPE = "key_payment_type"

    }

    private val sourceVm: SourceVM by lazy { ViewModelProvider(this, mVmFactory).get(SourceVM::class.java) }

    private val userVm: UserVM by lazy { ViewModelProvider(this, mVmFactory).get(UserVM::class.java) }

    private val videoVm: VideoVM by lazy { ViewModelProvider(this, mVmFactory).get(VideoVM::class.java) }

    /**
     * Only the values 0 and 1 are acted on in onPageSelected; any other value leaves the selected
     * page's screen state untouched.
     */
    private var mode = 0 // 0：正常模式 1：播放视频全屏

    /**
     * Null when the extra is absent, in which case setupPager builds no pages.
     */
    private val videoList: ArrayList<VideoEntry>? by lazy { intent.getParcelableArrayListExtra(KEY_VIDEO_LIST) }

    private val videoOpenTimeData: VideoOpenTimeData? by lazy { intent.getSerializableExtra(KEY_VIDEO_OPEN_TIME_DATA) as? VideoOpenTimeData }

    private val schoolId: String? by lazy { intent.getStringExtra(KEY_SCHOOL_ID) }

    private val classId: String? by lazy { intent.getStringExtra(KEY_CLASS_ID) }

    private val childId: String? by lazy { intent.getStringExtra(KEY_CHILD_ID) }

    /**
     * Defaults to 0, and setupPager clamps negative values to 0. The ViewPager itself pins values
     * past the end to the last page.
     */
    private val index: Int by lazy { intent.getIntExtra(KEY_INDEX, 0) }

    private val paymentType: String? by lazy { intent.getStringExtra(KEY_PAYMENT_TYPE) }

    /**
     * setupPager replaces this list wholesale. The page listener indexes into it, so it must match
     * the pages held by the adapter.
     */
    private var fragments: List<Fragment> = emptyList()

    override fun registerObserver() {
        sourceVm.school.observe(this, ::onSchoolLoaded)
        videoVm.effectiveDate.observe(this, ::onDateLoaded)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The school load runs for every role, independently of building the pager.
        schoolId?.let { sourceVm.loadSchool(it) }
        // Without user info the method returns before any pager is built, so the screen stays
        // empty.
        val userInfo = userVm.userInfo ?: return
        if (userInfo.roleId.toInt() == 3) {
            // For role 3 the pager is not built here; it is built later in onDateLoaded, once the
            // fetched effective date is observed.
            letAll4(userInfo.id, schoolId, classId, childId) { userId, schoolId, classId, childId ->
                videoVm.fetchEffectiveDate(userId, childId, schoolId, classId)
            }
        } else {
            // For other roles the pager is built immediately, with a null date.
            setupPager()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarVisibility(this, false)
    }

    fun setModeFullScreen() {
        mode = 1
    }

    fun setModeNormal() {
        mode = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        Jzvd.releaseAllVideos()
    }

    private fun onSchoolLoaded(school: School?) {
        // Screenshots stay allowed only when a school was loaded and its screenshot field is
        // exactly 1. For example, a null school or a screenshot value of 0 sets FLAG_SECURE, and
        // nothing here clears it again.
        if (school == null || school.screenshot != 1) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE,
            )
        }
    }

    /**
     * Each emission rebuilds every fragment and installs a new adapter.
     */
    private fun onDateLoaded(date: VideoEffectiveDate?) {
        setupPager(date)
    }

    private fun setupPager(date: VideoEffectiveDate? = null) {
        fragments = videoList?.map {
            PlayVideoFragment.newInstance(
                videoEntry = it,
                date = date,
                schoolId = schoolId,
                classId = classId,
                childId = childId,
                openTimeData = videoOpenTimeData,
                paymentType = paymentType,
            )
        }.orEmpty()

        findViewById<ViewPager>(R.id.mVpPage).apply {
            adapter = VpPageAdapter(supportFragmentManager, fragments)
            // Keeps one neighbouring page on each side alive.
            offscreenPageLimit = 1
            currentItem = if (index < 0) 0 else index
            // Each call to setupPager adds one more listener. Because the listener reads the
            // fragments field, it always works on the latest list.
            addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int,
                                            positionOffset: Float,
                                            positionOffsetPixels: Int
                ) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageSelected(position: Int) {
                    (fragments[position] as PlayVideoFragment).playVideo()
                    if (mode == 0) {
                        (fragments[position] as PlayVideoFragment).setNormalScreen()
                    }
                    if (mode == 1) {
                        (fragments[position] as PlayVideoFragment).setFullScreen()
                    }
                }
            })
        }

        // The listener was added after currentItem was set, so the first page is started here
        // instead. The empty check avoids indexing into an empty list, and this first page gets no
        // normal or full-screen call.
        if (fragments.isNotEmpty()) {
            (fragments[findViewById<ViewPager>(R.id.mVpPage).currentItem] as PlayVideoFragment).playVideo()
        }
    }

}

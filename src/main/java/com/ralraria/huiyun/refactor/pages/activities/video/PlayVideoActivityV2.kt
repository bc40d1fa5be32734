/*
 * Shows a swipeable pager of video player fragments built from a video list passed in the
 * launching intent. During data setup it asks SourceVM to load the school, whose screenshot
 * setting decides whether the window gets FLAG_SECURE. For a user with role id 3 it asks VideoVM
 * for an effective date using the user, child, school and class ids, and the observed result
 * builds the pages. Any other logged-in role builds the pages at once with no effective date.
 * Choosing a page calls hooks on that PlayVideoFragmentV2, and all Jzvd players are released when
 * the activity is destroyed.
 */
package com.ralraria.huiyun.refactor.pages.activities.video

import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import cn.jzvd.Jzvd
import com.blankj.utilcode.util.BarUtils
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.VideoEffectiveDate
import com.ralraria.huiyun.refactor.module.http.VideoEntry
import com.ralraria.huiyun.refactor.module.http.VideoOpenTimeData
import com.ralraria.huiyun.refactor.module.viewmodel.SourceVM
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import com.ralraria.huiyun.refactor.module.viewmodel.VideoVM
import com.ralraria.huiyun.refactor.pages.binder.VpPageAdapter
import com.ralraria.huiyun.refactor.pages.fragments.PlayVideoFragmentV2
import io.iotex.core.base.BaseActivity
import app.ui.letAll4

class PlayVideoActivityV2 : BaseActivity(R.layout.activity_play_video_v2) {
    private val sourceVm by lazy { ViewModelProvider(this, mVmFactory).get(SourceVM::class.java) }
    private val userVm by lazy { ViewModelProvider(this, mVmFactory).get(UserVM::class.java) }
    private val videoVm by lazy { ViewModelProvider(this, mVmFactory).get(VideoVM::class.java) }
    /**
     * Null when the extra is missing, in which case setupPages builds an empty page list.
     */
    private val videoList by lazy { intent.getParcelableArrayListExtra<VideoEntry>(KEY_VIDEO_LIST) }
    private val videoOpenTimeData by lazy { intent.getSerializableExtra(KEY_VIDEO_OPEN_TIME_DATA) as? VideoOpenTimeData }
    private val schoolId by lazy { intent.getStringExtra(KEY_SCHOOL_ID) }
    private val classId by lazy { intent.getStringExtra(KEY_CLASS_ID) }
    private val childId by lazy { intent.getStringExtra(KEY_CHILD_ID) }
    /**
     * Defaults to 0 when absent; a negative value is clamped to 0 in setupPages.
     */
    private val index by lazy { intent.getIntExtra(KEY_INDEX, 0) }
    private val paymentType by lazy { intent.getStringExtra(KEY_PAYMENT_TYPE) }

    private var fragments = listOf<Fragment>()
    /**
     * Starts at 0. onPageSelected calls onPauseHook for 0 and onHiddenHook for 1.
     */
    private var viewMode = 0

    override fun initData(bundle: Bundle?) {
        schoolId?.let { sourceVm.loadSchool(it) }
        // With no user info neither branch runs, so no pages are set up here.
        userVm.userInfo?.let { userInfo ->
            if (userInfo.roleId.toInt() == 3) {
                letAll4(userInfo.id, schoolId, classId, childId) { userId, schoolId, classId, childId ->
                    videoVm.fetchEffectiveDate(userId, childId, schoolId, classId)
                }
            } else {
                // Roles other than 3 skip the effective-date request and get pages straight away
                // with a null date.
                setupPages(null)
            }
        }
    }

    override fun initView(bundle: Bundle?) {
        BarUtils.setStatusBarVisibility(this, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy so that no Jzvd player keeps playing or holding resources
        // once the screen is gone.
        Jzvd.releaseAllVideos()
    }

    override fun registerObserver() {
        sourceVm.school.observe(this) { school ->
            // Block screenshots unless the school allows them
            if (school == null || school.screenshot != 1) {
                // Passing FLAG_SECURE as both value and mask sets only that bit, so a school with
                // screenshot 0, or no school at all, blocks screenshots.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }
        }
        // Each emission rebuilds the fragment list, sets a new adapter and adds another page
        // listener.
        videoVm.effectiveDate.observe(this) { setupPages(it) }
    }

    private fun setupPages(effectiveDate: VideoEffectiveDate?) {
        fragments = videoList?.map { videoEntry ->
            PlayVideoFragmentV2.Factory.createFragment(
                videoEntry,
                effectiveDate,
                schoolId,
                classId,
                childId,
                videoOpenTimeData,
                paymentType
            )
        } ?: emptyList()
        findViewById<ViewPager>(R.id.mVpPage).apply {
            adapter = VpPageAdapter(supportFragmentManager, fragments)
            // For example, an index of -2 opens page 0, while 3 opens the fourth video.
            currentItem = if (index < 0) 0 else index
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageSelected(position: Int) {
                    (fragments[position] as PlayVideoFragmentV2).onVisibleHook()
                    if (viewMode == 0) (fragments[position] as PlayVideoFragmentV2).onPauseHook()
                    if (viewMode == 1) (fragments[position] as PlayVideoFragmentV2).onHiddenHook()

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }
            })
        }
        // The listener is added after currentItem is set, so the starting page never gets
        // onPageSelected. It is made visible here instead, guarded against an empty list.
        if (fragments.isNotEmpty()) (fragments[findViewById<ViewPager>(R.id.mVpPage).currentItem] as PlayVideoFragmentV2).onVisibleHook()
    }

    /**
     * Intent extra keys that any caller starting this activity must use.
     */
    companion object {
        const val KEY_VIDEO_LIST = "key_video_list"
        const val KEY_VIDEO_OPEN_TIME_DATA = "key_video_open_time_data"
        const val KEY_SCHOOL_ID = "key_school_id"
        const val KEY_CLASS_ID = "key_class_id"
        const val KEY_CHILD_ID = "key_child_id"
        const val KEY_INDEX = "key_index"
        const val KEY_PAYMENT_TYPE = "key_payment_type"
    }
}

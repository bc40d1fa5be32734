/*
 * Builds a home screen for the user held in the activity-scoped UserVM. The screen has an image
 * banner, a drawer list of schools, a list of recent notifications and a set of entries that each
 * open another activity. initData asks SourceVM for the person's schools and NotificationVM for
 * the first page of notifications, and the LiveData callbacks set in registerObserver fill the two
 * MultiTypeAdapters and end the pull-to-refresh. The chosen school lives in the school field: it
 * is set to the first loaded school, replaced by a drawer tap, and read by every click handler at
 * click time. If userVM.userInfo is null, initView and initData return early, so nothing is wired
 * or loaded.
 */
package com.ralraria.huiyun.refactor.pages.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.ui.DpUtils
import app.ui.letNotNull
import app.ui.loadCircleCrop
import app.ui.loadRoundedCorners
import app.ui.logDebug
import app.ui.setGone
import app.ui.setVisible
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.Notification
import com.ralraria.huiyun.refactor.module.http.School
import com.ralraria.huiyun.refactor.module.http.UserInfo
import com.ralraria.huiyun.refactor.module.viewmodel.NotificationVM
import com.ralraria.huiyun.refactor.module.viewmodel.SourceVM
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import com.ralraria.huiyun.refactor.pages.activities.attendance.AttendanceManageActivity
import com.ralraria.huiyun.refactor.pages.activities.notification.NotificationDetailActivity
import com.ralraria.huiyun.refactor.pages.activities.notification.NotificationManagerActivity
import com.ralraria.huiyun.refactor.pages.activities.other.DeviceManageActivity
import com.ralraria.huiyun.refactor.pages.activities.other.ManageReviewActivity
import com.ralraria.huiyun.refactor.pages.activities.other.ProfileActivity
import com.ralraria.huiyun.refactor.pages.activities.rn.AdmitStudentActivity
import com.ralraria.huiyun.refactor.pages.activities.rn.CurriculumActivity
import com.ralraria.huiyun.refactor.pages.activities.video.VideoListActivity
import com.ralraria.huiyun.refactor.pages.binder.NotificationItemBinder
import com.ralraria.huiyun.refactor.pages.binder.SchoolBinder
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import io.iotex.core.base.BaseFragment
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_home_president.*
import org.jetbrains.anko.startActivity

class HomePresidentFragment : BaseFragment(R.layout.fragment_home_president) {

    private val sourceVM by lazy {
        ViewModelProvider(this, viewModelFactory).get(SourceVM::class.java)
    }
    /**
     * Scoped to the activity, so userInfo and fallbackSchoolId are shared with the host activity
     * and its other fragments, unlike sourceVM and notificationVM, which belong to this fragment.
     */
    private val userVM by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(UserVM::class.java)
    }
    private val notificationVM by lazy {
        ViewModelProvider(this, viewModelFactory).get(NotificationVM::class.java)
    }
    /**
     * Null until schools arrive or a drawer item is tapped. Handlers differ on null: course and
     * admit return, attendance and information pass "", video, review and notification pass null,
     * and device launches nothing.
     */
    private var school: School? = null

    /**
     * Created once per fragment instance. Binders are registered in setupRecyclerView and the
     * items are replaced by the load callbacks.
     */
    private val schoolAdapter = MultiTypeAdapter()
    private val notificationAdapter = MultiTypeAdapter()

    override fun initArguments(savedInstanceState: Bundle?) {
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // On a null user, the banner, lists and listeners are all left unset.
        val userInfo = userVM.userInfo ?: return
        setupBanner()
        setupRecyclerView()

        // 校长
        mIvAvatar.loadCircleCrop(userInfo.headPortrait, R.drawable.user_portrait)
        mTvPresidentName.text = userInfo.name

        // 点击侧滑菜单
        mIvMenu.setOnClickListener(::onMenuClick)
        // 点击直播广场
        mLlVideo.setOnClickListener(::onVideoClick)
        // 点击课程列表
        mLlCourse.setOnClickListener({ onCourseClick(userInfo, it) })
        // 点击考勤管理
        mLlAttendance.setOnClickListener(::onAttendanceClick)
        // 点击学员录取
        mLlAdmit.setOnClickListener({ onAdmitClick(userInfo, it) })
        // 点击审核管理
        mLlReview.setOnClickListener(::onReviewClick)
        // 点击通知管理
        mLlNotification.setOnClickListener(::onNotificationClick)
        // 点击信息完善
        mLlInformation.setOnClickListener(::onInformationClick)
        // 点击设备管理
        mLlDevice.setOnClickListener(::onDeviceClick)

        // 刷新数据
        mSrfContainer.setOnRefreshListener {
            notificationVM.loadFirstPageNotifications(userInfo.personId)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        val userInfo = userVM.userInfo ?: return
        sourceVM.loadSchoolsForPerson(userInfo.personId)
        notificationVM.loadFirstPageNotifications(userInfo.personId)
    }

    override fun registerObserver() {
        sourceVM.schools.observe(this, ::onSchoolsLoaded)
        notificationVM.notificationList.observe(this, ::onNotificationsLoaded)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * finishRefresh runs on every delivery. A null or empty list keeps the previous school, title
     * and drawer items.
     */
    private fun onSchoolsLoaded(schools: List<School>?) {
        mSrfContainer.finishRefresh()
        if (!schools.isNullOrEmpty()) {
            // Every non-empty load resets the selection to the first school, which overrides any
            // earlier drawer choice.
            school = schools[0]
            userVM.fallbackSchoolId = schools[0].id
            mTvSchoolName.text = school?.name
            schoolAdapter.items = schools
            schoolAdapter.notifyDataSetChanged()
        }
    }

    private fun onNotificationsLoaded(notifications: List<Notification>?) {
        mSrfContainer.finishRefresh()
        // only notifications from the last three days are shown
        val filledNotifications = notifications?.let {
            val s = arrayListOf<Notification>()
            it.forEach { item ->
                val itemTimeMillis = TimeUtils.string2Millis(item.createTime)
                // The cutoff is recomputed for each item as now minus three calendar days, keeping
                // the time of day. For example, if it is now day 10 at 12:00, an item from day 7
                // at 12:00 is kept and one from day 7 at 11:59 is dropped.
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_YEAR, -3)
                if (itemTimeMillis >= calendar.timeInMillis) {
                    s.add(item)
                }
            }
            s
        }
        // A null input and a list whose items are all older than the cutoff both show the empty
        // image.
        if (filledNotifications.isNullOrEmpty()) {
            mRvNotification.setGone()
            mIvNotificationEmpty.setVisible()
        } else {
            mRvNotification.setVisible()
            mIvNotificationEmpty.setGone()
            notificationAdapter.items = filledNotifications
            notificationAdapter.notifyDataSetChanged()
        }
    }

    private fun onMenuClick(view: View) {
        // The right-hand drawer holds the school list filled by onSchoolsLoaded.
        mDlContainer.openDrawer(Gravity.RIGHT)
    }

    private fun onVideoClick(view: View) {
        logDebug(GsonUtils.toJson(school))
        requireActivity().startActivity<VideoListActivity>(
            "key_school_id" to school?.id
        )
    }

    private fun onCourseClick(userInfo: UserInfo, view: View) {
        // Nothing opens until a school is known. A null school id becomes "", and the class id is
        // always sent empty.
        val school = school ?: return
        requireActivity().startActivity<CurriculumActivity>(
            "key_user_id" to userInfo.id,
            "key_school_id" to (school.id ?: ""),
            "key_person_id" to userInfo.personId,
            "key_class_id" to ""
        )
    }

    private fun onAttendanceClick(view: View) {
        // Unlike the course entry, this opens even with no school selected and sends an empty id.
        val schoolId = school?.id ?: ""
        requireActivity().startActivity<AttendanceManageActivity>(
            "key_school_id" to schoolId
        )
    }

    private fun onAdmitClick(userInfo: UserInfo, view: View) {
        val school = school ?: return
        requireActivity().startActivity<AdmitStudentActivity>(
            "key_user_id" to userInfo.id,
            "key_school_id" to (school.id ?: ""),
            "key_school_name" to (school.name ?: ""),
            "key_person_id" to userInfo.personId,
            "key_class_id" to ""
        )
    }

    private fun onReviewClick(view: View) {
        // school?.id is passed as is, so the extra can be null before schools load.
        requireActivity().startActivity<ManageReviewActivity>(
            "key_school_id" to school?.id
        )
    }

    private fun onNotificationClick(view: View) {
        requireActivity().startActivity<NotificationManagerActivity>(
            "key_school_id" to school?.id
        )
    }

    private fun onInformationClick(view: View) {
        ProfileActivity.launch(requireActivity(), school?.id ?: "")
    }

    private fun onDeviceClick(view: View) {
        // Nothing is launched while no school is selected.
        letNotNull(school?.id) {
            requireActivity().startActivity<DeviceManageActivity>(
                "key_school_id" to it
            )
        }
    }

    private fun setupBanner() {
        val imageSources = listOf(
            R.drawable.banner_home_president_1,
            R.drawable.banner_home_president_2,
            R.drawable.banner_home_president_3
        )
        // The banner is tied to the view's lifecycle rather than the fragment's, so it follows the
        // view being created and destroyed.
        mBanner
            .addBannerLifecycleObserver(viewLifecycleOwner)
            .setIndicator(CircleIndicator(requireActivity()))
            .setAdapter(object : BannerImageAdapter<Int>(imageSources) {
            override fun onBindView(
                holder: BannerImageHolder,
                data: Int,
                position: Int,
                size: Int
            ) {
                // Each drawable id is drawn with 4 dp rounded corners, and the first banner image
                // serves as the placeholder.
                holder.imageView.loadRoundedCorners(
                    data,
                    R.drawable.banner_home_president_1,
                    DpUtils.dp2px(4)
                )
            }
        })
    }

    private fun setupRecyclerView() {
        val schoolBinder = SchoolBinder()
        // A drawer tap closes the drawer and switches the selection and fallbackSchoolId. It does
        // not reload notifications.
        schoolBinder.setOnItemClick {
            mDlContainer.closeDrawers()
            school = it
            userVM.fallbackSchoolId = it.id
            mTvSchoolName.text = it.name
        }
        schoolAdapter.register(School::class.java, schoolBinder)
        mRvDrawerRight.adapter = schoolAdapter

        // Only the notification binder depends on the user, so with no user the school list is
        // still registered.
        val userInfo = userVM.userInfo ?: return
        val notificationBinder = NotificationItemBinder(userInfo)
        notificationBinder.setOnItemClickListener {
            // The clicked Notification itself is passed as the extra.
            requireActivity().startActivity<NotificationDetailActivity>(
                "key_notification" to it
            )
        }
        notificationAdapter.register(Notification::class.java, notificationBinder)
        mRvNotification.adapter = notificationAdapter
    }
}

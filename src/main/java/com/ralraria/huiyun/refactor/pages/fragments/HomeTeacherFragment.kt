/*
 * Teacher home screen that reads the signed-in user from UserVM, builds a banner, a drawer list of
 * classes and a notification list, and wires each menu entry to launch an activity with ids from
 * the user and the selected class. initData and pull-to-refresh both ask SourceVM for class
 * entries and NotificationVM for the first page of notifications, and the observers registered in
 * registerObserver push the results into the two adapters. currentClass is the shared state: it is
 * set to the first loaded class, replaced when a drawer item is tapped, and read by every launcher
 * except openClassDrawer. Without user info, initView and initData return early, so nothing is
 * wired or loaded.
 */
package com.ralraria.huiyun.refactor.pages.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.TimeUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.ClassEntry
import com.ralraria.huiyun.refactor.module.http.Notification
import com.ralraria.huiyun.refactor.module.http.UserInfo
import com.ralraria.huiyun.refactor.module.viewmodel.NotificationVM
import com.ralraria.huiyun.refactor.module.viewmodel.SourceVM
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import com.ralraria.huiyun.refactor.pages.activities.attendance.ControlAttendanceActivity
import com.ralraria.huiyun.refactor.pages.activities.attendance.TeacherAttendanceActivity
import com.ralraria.huiyun.refactor.pages.activities.notification.NotificationDetailActivity
import com.ralraria.huiyun.refactor.pages.activities.notification.NotificationManagerActivity
import com.ralraria.huiyun.refactor.pages.activities.other.ProfileActivity
import com.ralraria.huiyun.refactor.pages.activities.rn.AdmitStudentActivity
import com.ralraria.huiyun.refactor.pages.activities.rn.CurriculumActivity
import com.ralraria.huiyun.refactor.pages.activities.video.VideoListActivity
import com.ralraria.huiyun.refactor.pages.binder.ClassBinder
import com.ralraria.huiyun.refactor.pages.binder.NotificationItemBinder
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import io.iotex.core.base.BaseFragment
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_home_teacher.*
import org.jetbrains.anko.startActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.ui.DpUtils
import app.ui.loadCircleCrop
import app.ui.loadRoundedCorners
import app.ui.setGone
import app.ui.setVisible

class HomeTeacherFragment : BaseFragment(R.layout.fragment_home_teacher) {

    /**
     * Stays null until a non-empty class list arrives; until then most launchers pass null ids,
     * and openCourse and openAdmitStudent return without launching.
     */
    private var currentClass: ClassEntry? = null

    /**
     * Lazy, so each ViewModel is created on first access rather than at construction; all three
     * are scoped to this fragment through the factory from BaseFragment.
     */
    private val sourceVM by lazy { ViewModelProvider(this, viewModelFactory).get(SourceVM::class.java) }
    private val userVM by lazy { ViewModelProvider(this, viewModelFactory).get(UserVM::class.java) }
    private val notificationVM by lazy { ViewModelProvider(this, viewModelFactory).get(NotificationVM::class.java) }

    /**
     * Created empty with the fragment; binders are registered in setupRecyclerView, and the
     * observers replace the items.
     */
    private val classAdapter = MultiTypeAdapter()
    private val notificationAdapter = MultiTypeAdapter()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Returning here also skips the banner, the adapters and every click listener, leaving a
        // bare layout.
        val userInfo = userVM.userInfo ?: return

        setupBanner()
        // Must run before items are bound, because a MultiTypeAdapter can only bind item types
        // that already have a registered binder.
        setupRecyclerView()

        mIvAvatar.loadCircleCrop(userInfo.headPortrait, R.drawable.default_head_portrait)
        mTvTeacherName.text = userInfo.name

        layout_menu_teacher.setOnClickListener { openClassDrawer(it) }
        mLlVideo.setOnClickListener { openVideoList(userInfo, it) }
        mLlCourse.setOnClickListener { openCourse(userInfo, it) }
        mLlAttendance.setOnClickListener { openTeacherAttendance(it) }
        mLlAdmit.setOnClickListener { openAdmitStudent(userInfo, it) }
        mLlNotification.setOnClickListener { openNotificationManager(it) }
        mLlInformation.setOnClickListener { openProfile(it) }
        mControlAttention.setOnClickListener { openControlAttendance(it) }

        // Reloads both lists; each observer calls finishRefresh, so the spinner stops when the
        // first of the two results arrives.
        mSrfContainer?.setOnRefreshListener { refreshData(userInfo, it) }
    }

    private fun openClassDrawer(view: View) {
        mDlContainer.openDrawer(Gravity.RIGHT)
    }

    private fun openVideoList(userInfo: UserInfo, view: View) {
        // The class id is null if no class has loaded yet; the activity still opens.
        requireActivity().startActivity<VideoListActivity>(
            "key_school_id" to userInfo.schoolId,
            "key_class_id" to currentClass?.id
        )
    }

    private fun openCourse(userInfo: UserInfo, view: View) {
        // The id falls back to an empty string when the class has no id, while schoolId is read
        // from currentClass with no fallback.
        val classEntry = currentClass ?: return
        requireActivity().startActivity<CurriculumActivity>(
            "key_user_id" to userInfo.id,
            "key_school_id" to currentClass?.schoolId,
            "key_person_id" to userInfo.personId,
            "key_class_id" to (classEntry.id ?: "")
        )
    }

    private fun openTeacherAttendance(view: View) {
        requireActivity().startActivity<TeacherAttendanceActivity>(
            "key_class_id" to currentClass?.id
        )
    }

    private fun openAdmitStudent(userInfo: UserInfo, view: View) {
        // Without a selected class, the screen is not opened.
        currentClass ?: return
        requireActivity().startActivity<AdmitStudentActivity>(
            "key_user_id" to userInfo.id,
            "key_school_id" to currentClass?.schoolId,
            "key_school_name" to "",
            "key_person_id" to userInfo.personId,
            "key_class_id" to currentClass?.id
        )
    }

    private fun openNotificationManager(view: View) {
        requireActivity().startActivity<NotificationManagerActivity>(
            "key_school_id" to currentClass?.schoolId
        )
    }

    private fun openProfile(view: View) {
        // The school id falls back to an empty string before any class has loaded.
        ProfileActivity.launch(requireActivity(), currentClass?.schoolId ?: "")
    }

    private fun openControlAttendance(view: View) {
        requireActivity().startActivity<ControlAttendanceActivity>(
            "key_class_id" to currentClass?.id
        )
    }

    private fun refreshData(userInfo: UserInfo, refreshLayout: RefreshLayout) {
        // Makes the same two calls as initData, so a refresh reloads both lists from the start.
        sourceVM.loadClassEntriesById(userInfo.personId)
        notificationVM.loadFirstPageNotifications(userInfo.personId)
    }

    override fun initData(savedInstanceState: Bundle?) {
        val userInfo = userVM.userInfo ?: return
        sourceVM.loadClassEntriesById(userInfo.personId)
        notificationVM.loadFirstPageNotifications(userInfo.personId)
    }

    override fun registerObserver() {
        // Each emission is routed to a handler that also ends any running refresh.
        sourceVM.classEntries.observe(this) { onClassesLoaded(it) }
        notificationVM.notificationList.observe(this) { onNotificationsLoaded(it) }
    }

    private fun onClassesLoaded(list: List<ClassEntry>?) {
        mSrfContainer.finishRefresh()
        // A null or empty list keeps the previous title, selection and drawer items. A non-empty
        // one always resets the selection to the first entry, even if another class was picked
        // from the drawer.
        if (list?.isNotEmpty() == true) {
            currentClass = list[0]
            mTvClassName.text = currentClass?.name
            classAdapter.items = list
            classAdapter.notifyDataSetChanged()
        }
    }

    private fun onNotificationsLoaded(list: List<Notification>) {
        mSrfContainer.finishRefresh()
        // Only notifications created within the last three days are shown
        val filterNotifications = mutableListOf<Notification>()
        for (notification in list) {
            val timestamp = TimeUtils.string2Millis(notification.createTime)
            val calendar = Calendar.getInstance()
            // The cutoff is rebuilt for each item as now minus three calendar days. For example,
            // at day 10 09:00 the cutoff is day 7 09:00, so a notice from day 7 08:59 is dropped
            // and one from day 7 09:00 is kept.
            calendar.add(Calendar.DAY_OF_YEAR, -3)
            if (timestamp >= calendar.timeInMillis) {
                filterNotifications.add(notification)
            }
        }
        // When nothing passes the filter, the adapter keeps its old items but the list is hidden
        // behind the empty image.
        if (filterNotifications.isNotEmpty()) {
            mRvNotification.setVisible()
            mIvNotificationEmpty.setGone()
            notificationAdapter.items = filterNotifications
            notificationAdapter.notifyDataSetChanged()
        } else {
            mRvNotification.setGone()
            mIvNotificationEmpty.setVisible()
        }
    }

    private fun setupBanner() {
        // Fixed local drawables; no banner data comes from the network.
        val resources = listOf(
            R.drawable.ic_banner1,
            R.drawable.ic_banner2,
            R.drawable.ic_banner3
        )
        // The lifecycle observer ties the banner to the view's lifecycle, not the fragment's. Each
        // call is null-safe, so a missing banner view skips the whole chain.
        mBanner?.addBannerLifecycleObserver(viewLifecycleOwner)?.setIndicator(CircleIndicator(requireActivity()))?.setAdapter(object :
            BannerImageAdapter<Int>(resources) {
            override fun onBindView(holder: BannerImageHolder, data: Int, position: Int, size: Int) {
                // banner1 is the placeholder, and the 4dp corner radius is converted to pixels for
                // the image loader.
                holder.imageView.loadRoundedCorners(data, R.drawable.ic_banner1, DpUtils.dp2px(4))
            }
        })
    }

    private fun setupRecyclerView() {
        // A tapped drawer class closes the drawer and becomes currentClass for later launches. The
        // title changes, but neither list is reloaded.
        classAdapter.register(ClassEntry::class.java, ClassBinder().apply {
            setOnItemClickListener { clazz ->
                mDlContainer.closeDrawers()
                currentClass = clazz
                mTvClassName.text = clazz.name
            }
        })
        mRvDrawerRight.adapter = classAdapter

        // Without a user, the notification binder and adapter are never attached, though the class
        // drawer above already is.
        val userInfo = userVM.userInfo ?: return
        notificationAdapter.register(
            Notification::class.java,
            NotificationItemBinder(userInfo).apply {
                // The whole Notification object goes into the intent as an extra, so it must be a
                // type an intent can carry.
                setOnItemClickListener { notification ->
                    requireActivity().startActivity<NotificationDetailActivity>(
                        "key_notification" to notification
                    )
                }
            }
        )
        mRvNotification.adapter = notificationAdapter
    }
}

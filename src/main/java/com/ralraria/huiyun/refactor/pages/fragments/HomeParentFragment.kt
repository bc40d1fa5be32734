/*
 * Builds a parent's home screen: the parent's avatar and name, a static image banner, a drawer
 * listing the parent's children, the selected child's latest attendance record and course, and
 * notifications from the last few days. initView wires views and click handlers, initData starts
 * the first loads, and registerObserver reacts to the view models' LiveData. When the children
 * arrive, the first one becomes the selected child, which then triggers its course and attendance
 * loads; picking another child in the drawer repeats those loads. The shortcut tiles pass the
 * selected child's ids to the activities they open, and pull-to-refresh reloads children and
 * notifications.
 */
package com.ralraria.huiyun.refactor.pages.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.TimeUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.Child
import com.ralraria.huiyun.refactor.module.http.Course
import com.ralraria.huiyun.refactor.module.http.Notification
import com.ralraria.huiyun.refactor.module.viewmodel.NotificationVM
import com.ralraria.huiyun.refactor.module.viewmodel.SourceVM
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import com.ralraria.huiyun.refactor.pages.activities.HomeActivity
import com.ralraria.huiyun.refactor.pages.activities.notification.NotificationDetailActivity
import com.ralraria.huiyun.refactor.pages.activities.notification.NotificationListActivity
import com.ralraria.huiyun.refactor.pages.activities.other.ProfileActivity
import com.ralraria.huiyun.refactor.pages.activities.rn.CurriculumActivity
import com.ralraria.huiyun.refactor.pages.activities.rn.StudentAttendanceActivity
import com.ralraria.huiyun.refactor.pages.activities.video.VideoListActivity
import com.ralraria.huiyun.refactor.pages.binder.ChildBinder
import com.ralraria.huiyun.refactor.pages.binder.CourseBinder
import com.ralraria.huiyun.refactor.pages.binder.NotificationItemBinder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

import io.iotex.core.base.BaseFragment

import java.util.Calendar

import org.jetbrains.anko.startActivity

import app.ui.DpUtils
import app.ui.loadCircleCrop
import app.ui.loadRoundedCorners
import app.ui.setGone
import app.ui.setVisible

/**
 * The activity is used to show and hide the progress dialog around loads.
 */
class HomeParentFragment(homeActivity: HomeActivity? = null) : BaseFragment(R.layout.fragment_home_parent) {
    // The system recreates the fragment without arguments; its activity is then the restored HomeActivity.
    private val homeActivity by lazy { homeActivity ?: requireActivity() as HomeActivity }
    companion object {
        /**
         * Used both as the page size for the first notification load and as the threshold for
         * showing the "more" link.
         */
        private const val NOTIFICATION_PAGE_SIZE = 10
    }

    /**
     * SourceVM and NotificationVM are scoped to this fragment, while UserVM is scoped to the
     * activity, so userInfo and fallbackSchoolId are shared with the activity.
     */
    private val sourceVM by lazy { ViewModelProvider(this, viewModelFactory())[SourceVM::class.java] }
    private val userVM by lazy { ViewModelProvider(requireActivity(), viewModelFactory())[UserVM::class.java] }
    private val notificationVM by lazy { ViewModelProvider(this, viewModelFactory())[NotificationVM::class.java] }
    /**
     * Stays null until the children list arrives, so tiles tapped earlier pass null ids or empty
     * strings.
     */
    private var selectedChild: Child? = null

    private val childAdapter = MultiTypeAdapter()
    private val courseAdapter = MultiTypeAdapter()
    private val notificationAdapter = MultiTypeAdapter()
    /**
     * Keyed by view id; holds views of the current view hierarchy only.
     */
    private val viewCache = mutableMapOf<Int, View>()

    // Looks a view up once and caches it until the view is destroyed.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> fv(id: Int): T? {
        // If there is no view or the id is not found, the non-local return gives null without
        // caching it, so a later call looks again; a wrong T fails with ClassCastException at the
        // call site.
        return viewCache.getOrPut(id) { view?.findViewById(id) ?: return null } as T
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy; without clearing, a recreated view would
        // be served stale views.
        clearViewCache()
    }

    override fun initView(view: View, bundle: Bundle?) {
        // Without user info nothing below runs: no adapters, banner or click handlers are set up.
        val info = userVM.userInfo ?: return
        setupBanner()
        setupRecyclerViews()
        fv<ImageView>(R.id.mIvAvatar)!!.loadCircleCrop(info.headPortrait, R.mipmap.img_default_avatar)
        fv<TextView>(R.id.mTvParentName)!!.text = info.name
        fv<SmartRefreshLayout>(R.id.mSrfContainer)!!.setOnRefreshListener {
            // The dialog is dismissed only in the notification list observer.
            homeActivity.showProgressDialog()
            sourceVM.loadChildren(info.personId)
            notificationVM.loadFirstPageNotifications(info.personId)
        }
        fv<ImageView>(R.id.mIvMenu)!!.setOnClickListener {
            fv<DrawerLayout>(R.id.mDlContainer)!!.openDrawer(Gravity.RIGHT)
        }
        fv<LinearLayout>(R.id.mLlVideo)!!.setOnClickListener {
            requireActivity().startActivity<VideoListActivity>(
                "key_child_id" to selectedChild?.id,
                "key_school_id" to selectedChild?.schoolId,
                "key_class_id" to selectedChild?.classId,
            )
        }
        fv<LinearLayout>(R.id.mLlAttendance)!!.setOnClickListener {
            // The child id is passed under both key_user_id and key_student_id.
            requireActivity().startActivity<StudentAttendanceActivity>(
                "key_user_id" to selectedChild?.id,
                "key_school_id" to selectedChild?.schoolId,
                "key_person_id" to info.personId,
                "key_class_id" to selectedChild?.classId,
                "key_student_id" to selectedChild?.id,
                "key_student_name" to selectedChild?.name,
            )
        }
        fv<LinearLayout>(R.id.mLlCourse)!!.setOnClickListener {
            requireActivity().startActivity<CurriculumActivity>(
                "key_user_id" to selectedChild?.id,
                "key_school_id" to selectedChild?.schoolId,
                "key_person_id" to info.personId,
                "key_class_id" to selectedChild?.classId,
            )
        }
        fv<LinearLayout>(R.id.mLlInformation)!!.setOnClickListener {
            // orEmpty turns missing ids into empty strings when no child is selected yet.
            ProfileActivity.launch(
                requireActivity(),
                selectedChild?.schoolId.orEmpty(),
                selectedChild?.id.orEmpty()
            )
        }

        fv<LinearLayout>(R.id.mLlNotification)!!.setOnClickListener {
            requireActivity().startActivity<NotificationListActivity>()
        }

        // The binder receives the current user's info along with each notification.
        val notificationItemBinder = NotificationItemBinder(info)
        notificationItemBinder.setOnItemClickListener {
            requireActivity().startActivity<NotificationDetailActivity>("key_notification" to it)
        }
        notificationAdapter.register(Notification::class.java, notificationItemBinder)
        fv<RecyclerView>(R.id.mRvNotification)!!.adapter = notificationAdapter
        fv<TextView>(R.id.tv_more)?.setOnClickListener {
            requireActivity().startActivity<NotificationListActivity>()
        }
    }

    override fun initData(bundle: Bundle?) {
        // Loads start only when both userInfo and personId are present.
        userVM.userInfo?.let { info ->
            info.personId?.let { personId ->
                homeActivity.showProgressDialog()
                sourceVM.loadChildren(personId)
                notificationVM.loadNotificationPage(personId, 1, NOTIFICATION_PAGE_SIZE)
            }
        }
    }

    override fun registerObserver() {
        // A non-empty list always resets the selection to the first child, even after the user
        // picked another one before a refresh.
        sourceVM.children.observe(viewLifecycleOwner) { children ->
            if (children.isNotEmpty()) {
                selectedChild = children[0]
                // Stored on the activity-scoped UserVM so other screens see this child's school.
                userVM.fallbackSchoolId = children[0].schoolId
                fv<TextView>(R.id.mTvChildName)!!.text = selectedChild?.name
                sourceVM.loadCourse(children[0].classId)
                childAdapter.items = children
                childAdapter.notifyDataSetChanged()
                sourceVM.loadAttendance(children[0].id)
            } else fv<SmartRefreshLayout>(R.id.mSrfContainer)!!.finishRefresh()
        }
        notificationVM.pendingState.observe(viewLifecycleOwner) { pending ->
            fv<View>(R.id.mTvDot)!!.visibility = if (pending) View.VISIBLE else View.GONE
        }
        notificationVM.notificationList.observe(viewLifecycleOwner) { notifications ->
            fv<SmartRefreshLayout>(R.id.mSrfContainer)!!.finishRefresh()
            // Only notifications from the last three days are shown here
            val filter = notifications
                ?.filter {
                    // The cutoff is now minus three days at the same time of day, e.g. at 10:00 on
                    // the 10th an item created on the 7th at 09:59 is dropped while one at 10:01
                    // is kept.
                    TimeUtils.string2Millis(it.createTime) >= Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -3) }.timeInMillis
                }
                ?.let { ArrayList(it) }

            // A null list or one with nothing in the window hides the list and shows the empty
            // image, leaving the adapter's old items in place.
            if (filter.isNullOrEmpty()) {
                fv<RecyclerView>(R.id.mRvNotification)!!.setGone()
                fv<ImageView>(R.id.mIvNotificationEmpty)!!.setVisible()
            } else {
                fv<RecyclerView>(R.id.mRvNotification)!!.setVisible()
                fv<ImageView>(R.id.mIvNotificationEmpty)!!.setGone()
                val tvMore = fv<TextView>(R.id.tv_more)!!
                // The first page holds 10 items and filtering can only remove some, so the link
                // appears only when all of them are recent.
                if (filter.size >= NOTIFICATION_PAGE_SIZE) {
                    tvMore.visibility = View.VISIBLE
                } else {
                    tvMore.visibility = View.GONE
                }
                notificationAdapter.items = filter
                notificationAdapter.notifyDataSetChanged()
            }

            // Runs for both empty and non-empty results, ending the dialog shown by initData or
            // refresh.
            homeActivity.dismissProgressDialog()
        }
        // A null record shows dashes for times and temperatures and passes -1 as the image
        // placeholder.
        sourceVM.attendanceRecord.observe(viewLifecycleOwner) {
            fv<SmartRefreshLayout>(R.id.mSrfContainer)!!.finishRefresh()
            fv<TextView>(R.id.mTvAttendanceTime)!!.text = it?.createTime ?: "--"
            // A blank temperature shows "--℃" instead of a bare unit.
            fv<TextView>(R.id.mTvAttendanceTemp)!!.text = if (it?.temperature.isNullOrBlank()) "--℃" else "${it?.temperature}℃"
            fv<ImageView>(R.id.mIvAttendancePicture)!!.loadCircleCrop(it?.picUrl, -1)
            fv<TextView>(R.id.mTvLeaveTime)!!.text = it?.outTime ?: "--"
            fv<TextView>(R.id.mTvLeveTemp)!!.text = if (it?.outTemperature.isNullOrBlank()) "--℃" else "${it?.outTemperature}℃"
            fv<ImageView>(R.id.mIvLeavePicture)!!.loadCircleCrop(it?.outPicUrl, -1)
        }
        sourceVM.course.observe(this) {
            fv<SmartRefreshLayout>(R.id.mSrfContainer)!!.finishRefresh()
            // A null course still ends the refresh but keeps the previously shown course.
            if (it == null) return@observe
            // Only one course is shown, wrapped as a single-item list.
            courseAdapter.items = listOf(it)
            courseAdapter.notifyDataSetChanged()
        }
    }

    private fun setupBanner() {
        // Three local image resources; the first also serves as the placeholder for each page.
        val bannerImages = listOf(R.mipmap.home_banner, R.mipmap.application_banner, R.mipmap.bulletin_banner)
        // The lifecycle observer ties the banner's autoplay to the view's lifecycle.
        fv<Banner<Int, BannerImageAdapter<Int>>>(R.id.mBanner)!!
            .addBannerLifecycleObserver(viewLifecycleOwner)
            .setIndicator(CircleIndicator(requireActivity()))
            .setAdapter(object : BannerImageAdapter<Int>(bannerImages) {
                override fun onBindView(holder: BannerImageHolder, data: Int, position: Int, size: Int) {
                    holder.imageView.loadRoundedCorners(data, R.mipmap.home_banner, DpUtils.dp2px(4))
                }
            })
    }

    private fun setupRecyclerViews() {
        val childBinder = ChildBinder()
        // Selecting a child in the drawer refreshes its attendance and course; their observers
        // update the cards and finish any running refresh.
        childBinder.setOnItemClickListener { child ->
            fv<DrawerLayout>(R.id.mDlContainer)!!.closeDrawers()
            fv<TextView>(R.id.mTvChildName)!!.text = child.name
            selectedChild = child
            userVM.fallbackSchoolId = child.schoolId
            sourceVM.loadAttendance(child.id)
            sourceVM.loadCourse(child.classId)
        }
        // Binders are registered before the adapters are attached so the first items can be bound.
        childAdapter.register(Child::class.java, childBinder)
        fv<RecyclerView>(R.id.mRvDrawerRight)!!.adapter = childAdapter

        courseAdapter.register(Course::class.java, CourseBinder())
        fv<RecyclerView>(R.id.mRvCourse)!!.adapter = courseAdapter
    }
}

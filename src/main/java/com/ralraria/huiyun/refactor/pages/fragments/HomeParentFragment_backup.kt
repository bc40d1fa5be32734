/*
 * Parent home screen that loads the signed-in parent's children through SourceVM and shows a
 * course for the selected child. initData starts the chain with loadChildren. The children
 * observer picks the first child, records it in currentChild and in the global ApiConstants
 * fields, then requests that child's course and attendance, whose observers fill the list and stop
 * the refresh spinner. A right-side drawer lists all children, and picking one repeats the same
 * selection and loading steps.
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
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import app.constant.ApiConstants
import com.ralraria.huiyun.common.UserManager
import com.ralraria.huiyun.mvp.model.bean.User
import com.ralraria.huiyun.mvp.ui.activity.AttendanceForParentActivity
import com.ralraria.huiyun.mvp.ui.activity.VideoListActivity_backup
import com.ralraria.huiyun.refactor.module.http.Child
import com.ralraria.huiyun.refactor.module.http.Course
import com.ralraria.huiyun.refactor.module.viewmodel.SourceVM
import com.ralraria.huiyun.refactor.pages.activities.rn.CurriculumActivity
import com.ralraria.huiyun.refactor.pages.binder.ChildBinder
import com.ralraria.huiyun.refactor.pages.binder.CourseBinder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.iotex.core.base.BaseFragment
import org.jetbrains.anko.startActivity

class HomeParentFragment_backup : BaseFragment(R.layout.fragment_home_parent_backup) {

    // 1. 使用 by lazy 初始化
    // 当第一次访问该变量时，会自动创建并缓存 ViewModel 实例
    private val sourceVM: SourceVM by lazy {
        // The provider is scoped to this fragment, so every access returns the same SourceVM and
        // the observers in observeData see the loads started elsewhere in the class.
        ViewModelProvider(this, getViewModelFactory())[SourceVM::class.java]
    }

    private val user: User by lazy {
        // The user is read once on first access, so later changes in UserManager are not seen
        // here.
        UserManager.getInstance().getUser()
    }

    // 2. 课程列表和小孩列表的 adapter
    private val courseAdapter = MultiTypeAdapter()
    /**
     * childAdapter feeds the drawer list, while courseAdapter never holds more than one Course
     * (see the course observer).
     */
    private val childAdapter = MultiTypeAdapter()

    /**
     * This stays null until children arrive or one is picked, so a course click before then passes
     * null extras.
     */
    private var currentChild: Child? = null

    // 3. 把小孩信息保存到全局变量
    private fun saveChildGlobals(child: Child) {
        ApiConstants.studentId = child.id
        ApiConstants.schoolId = child.schoolId
        ApiConstants.classId = child.classId
        ApiConstants.schoolName = child.schoolName
        ApiConstants.avatar = child.headPortrait
    }

    // 4. 封装一个设置当前小孩的辅助方法，处理空安全
    private fun setCurrentChild(child: Child?) {
        // A null child stores empty strings, not null, in ApiConstants. With a non-null child this
        // writes the same two values that saveChildGlobals also writes.
        ApiConstants.classId = child?.classId.orEmpty()
        ApiConstants.schoolId = child?.schoolId.orEmpty()
        currentChild = child
    }
    private fun setupRecyclerView() {
        // 小孩列表适配器
        val childBinder = ChildBinder()
        // Picking a child closes the drawer, shows its name, records it in the globals, then
        // reloads attendance and course; the results come back through the observers in
        // observeData.
        childBinder.setOnItemClickListener { child ->
            requireView().findViewById<DrawerLayout>(R.id.mDlContainer).closeDrawers()
            requireView().findViewById<TextView>(R.id.mTvName).text = child.name
            saveChildGlobals(child)
            setCurrentChild(child)
            sourceVM.loadAttendance(child.id)
            sourceVM.loadCourse(child.classId)
        }
        childAdapter.register(Child::class.java, childBinder)
        requireView().findViewById<RecyclerView>(R.id.mRvDrawerRight).adapter = childAdapter

        // 课程列表适配器
        courseAdapter.register(Course::class.java, CourseBinder())
        requireView().findViewById<RecyclerView>(R.id.mRvContent).adapter = courseAdapter
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setupRecyclerView()

        // 2. 设置刷新监听器
        requireView().findViewById<SmartRefreshLayout>(R.id.mSrfContainer).setOnRefreshListener {
            // A refresh reloads the children, and the children observer then selects the first
            // child again, replacing any child picked from the drawer.
            sourceVM.loadChildren(user.personId)
        }

        // 3. 设置点击监听器
        requireView().findViewById<ImageView>(R.id.mIvMenu).setOnClickListener {
            requireView().findViewById<DrawerLayout>(R.id.mDlContainer).openDrawer(Gravity.RIGHT)
        }

        requireView().findViewById<LinearLayout>(R.id.mLlVideo).setOnClickListener {
            requireActivity().startActivity<VideoListActivity_backup>()
        }

        requireView().findViewById<LinearLayout>(R.id.mLlAttendance).setOnClickListener {
            requireActivity().startActivity<AttendanceForParentActivity>()
        }

        requireView().findViewById<LinearLayout>(R.id.mLlCourse).setOnClickListener {
            // Each extra except the person id comes from currentChild and is null while no child
            // is selected.
            requireActivity().startActivity<CurriculumActivity>(
                "key_user_id" to currentChild?.id,
                "key_school_id" to currentChild?.schoolId,
                "key_person_id" to user.personId,
                "key_class_id" to currentChild?.classId
            )
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        sourceVM.loadChildren(user.personId)
    }

    override fun observeData() {
        // 监听 LiveData 变化
        sourceVM.attendanceRecord.observe(this) {
            // Both this observer and the course observer end the refresh, so the spinner stops
            // when the first of the two results arrives.
            requireView().findViewById<SmartRefreshLayout>(R.id.mSrfContainer).finishRefresh()
        }

        sourceVM.course.observe(this) { course ->
            requireView().findViewById<SmartRefreshLayout>(R.id.mSrfContainer).finishRefresh()
            course?.let {
                // The single course is wrapped in a one-item list, replacing whatever was shown
                // before.
                courseAdapter.items = listOf(it)
                courseAdapter.notifyDataSetChanged()
            }
        }

        // An empty list only ends the refresh, so currentChild, the globals and the drawer list
        // keep their earlier values.
        sourceVM.children.observe(this) { list ->
            if (list.isNotEmpty()) {
                // The first child becomes the default selection each time the list arrives,
                // including after every refresh.
                setCurrentChild(list[0])
                saveChildGlobals(list[0])
                requireView().findViewById<TextView>(R.id.mTvName).text = currentChild?.name
                sourceVM.loadCourse(list[0].classId)

                sourceVM.loadAttendance(list[0].id)

                childAdapter.items = list // 刷新 Adapter 数据
                childAdapter.notifyDataSetChanged()
            } else {
                // 没有小孩数据时结束刷新
                requireView().findViewById<SmartRefreshLayout>(R.id.mSrfContainer).finishRefresh()
            }
        }
    }
}

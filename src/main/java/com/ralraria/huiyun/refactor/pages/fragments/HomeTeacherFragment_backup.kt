/*
 * Builds a teacher home screen with a right-side drawer of linked classes and three work-prompt
 * lists grouped by status. initData loads the class list and the prompts for the current user's
 * personId through two ViewModels. initObserver sends the LiveData results to onClassesChanged and
 * showWorkPrompts, which fill MultiTypeAdapters and show or hide each section. Choosing a class,
 * either the first one loaded or one clicked in the drawer, updates selectedClass and the shared
 * ApiConstants classId and schoolId, which the curriculum shortcut then reads. Pull-to-refresh
 * repeats both loads, and either observer ends the refresh.
 */
package com.ralraria.huiyun.refactor.pages.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import app.ui.setGone
import app.ui.setVisible
import app.constant.ApiConstants
import com.ralraria.huiyun.common.UserManager
import com.ralraria.huiyun.mvp.ui.activity.AttendanceForTeacherActivity
import com.ralraria.huiyun.mvp.ui.activity.InputActivity
import com.ralraria.huiyun.mvp.ui.activity.VideoListActivity_backup
import com.ralraria.huiyun.refactor.module.http.ClassEntry
import com.ralraria.huiyun.refactor.module.http.TeacherWorkPromptContent
import com.ralraria.huiyun.refactor.module.http.TeacherWorkPromptInfo
import com.ralraria.huiyun.refactor.module.viewmodel.SourceVM
import com.ralraria.huiyun.refactor.module.viewmodel.WorkVM
import com.ralraria.huiyun.refactor.pages.activities.TeacherWorkPromptActivity
import com.ralraria.huiyun.refactor.pages.activities.rn.CurriculumActivity
import com.ralraria.huiyun.refactor.pages.binder.ClassBinder
import com.ralraria.huiyun.refactor.pages.binder.TeacherWorkPromptBinder
import com.ralraria.huiyun.utils.TimeUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.iotex.core.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_home_teacher_backup.*
import org.jetbrains.anko.startActivity
import java.text.SimpleDateFormat

/**
 * 教师主页
 */
class HomeTeacherFragment_backup : BaseFragment(R.layout.fragment_home_teacher_backup) {

    /**
     * 关联班级
     **/
    private val mSourceVM by lazy {
        // Scoped to this fragment and built with the base class's viewModelFactory(). Being lazy,
        // it is created on first use in initObserver or initData.
        ViewModelProvider(
            this,
            viewModelFactory()
        ).get(SourceVM::class.java)
    }

    /**
     * 教师任务提醒列表
     */
    private val mWorkVM by lazy {
        ViewModelProvider(
            this,
            viewModelFactory()
        ).get(WorkVM::class.java)
    }

    /**
     * The result of getUser() is fetched once and reused by every load and shortcut that needs
     * personId or id.
     */
    private val mUser by lazy { UserManager.getInstance().getUser() }

    // 关联班级
    private val classAdapter = MultiTypeAdapter()

    // 未完成
    private val unfinishedAdapter = MultiTypeAdapter()

    // 已完成
    private val finishedAdapter = MultiTypeAdapter()

    // 已逾期
    private val expiredAdapter = MultiTypeAdapter()

    /**
     * Nothing in this class changes this value, so every prompt load, refresh and reload after
     * archiving asks for page 1.
     */
    private var page: Int = 1

    /**
     * Combined with the fixed page, each load asks for at most 100 prompts in one request.
     */
    private val pageSize: Int = 100

    /**
     * Stays null until a class list arrives or a drawer item is clicked, and onCourseClick does
     * nothing while it is null.
     */
    private var selectedClass: ClassEntry? = null


    override fun initView(view: View, savedInstanceState: Bundle?) {
        setupRecyclerView()
        mTvTime.text = "${TimeUtils.dayText(TimeUtils.now())}  ${TimeUtils.nowText(SimpleDateFormat("yyyy-MM-dd"))}"
        mSrfContainer.setOnRefreshListener { rl: RefreshLayout -> onRefresh(rl) }
        mIvMenu.setOnClickListener { v: View -> onMenuClick(v) }
        mLlWorkAlert.setOnClickListener { v: View -> onWarningClick(v) }
        mLlVideo.setOnClickListener { v: View -> onVideoClick(v) }
        mLlCourse.setOnClickListener { v: View -> onCourseClick(v) }
        mLlAttendance.setOnClickListener { v: View -> onAttendanceClick(v) }
        mLlEntrance.setOnClickListener { v: View -> onEntranceClick(v) }
    }

    override fun initObserver() {
        mSourceVM.classEntries.observe(this, { entries -> onClassesChanged(entries) })
        mWorkVM.teacherPromptInfo.observe(this, { info -> showWorkPrompts(info) })
        // An archived prompt reloads the same first page, since page is never changed here.
        mWorkVM.archiveResult.observe(this, {
            mWorkVM.loadTeacherPrompts(
                mUser.personId,
                page,
                pageSize
            )
        })
    }

    override fun initData(savedState: Bundle?) {
        mSourceVM.loadClassEntriesById(mUser.personId)
        mWorkVM.loadTeacherPrompts(mUser.personId, page, pageSize)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupRecyclerView() {
        val classBinder = ClassBinder()
        // A drawer click closes the drawer, makes the clicked class current and shows its name in
        // the header.
        classBinder.setOnItemClickListener { currentClass: ClassEntry ->
            mDlContainer.closeDrawers()
            setCurrentClass(currentClass)
            mTvClass.text = selectedClass?.name
            ApiConstants.classId = currentClass.id
            ApiConstants.schoolId = currentClass.schoolId
        }
        classAdapter.register(ClassEntry::class.java, classBinder)
        mRvDrawerRight.adapter = classAdapter
        // One binder instance is registered in all three prompt adapters, so prompts render the
        // same way whatever their status.
        val workPromptBinder = TeacherWorkPromptBinder()
        unfinishedAdapter.register(TeacherWorkPromptContent::class.java, workPromptBinder)
        finishedAdapter.register(TeacherWorkPromptContent::class.java, workPromptBinder)
        expiredAdapter.register(TeacherWorkPromptContent::class.java, workPromptBinder)
        mRvContentUnfinished.adapter = unfinishedAdapter
        mRvContentExpired.adapter = expiredAdapter
        mRvContentFinished.adapter = finishedAdapter
    }

    /**
     * Both loads repeat with the same arguments as initData. Each observer calls finishRefresh, so
     * the spinner stops when the first result comes back.
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        mSourceVM.loadClassEntriesById(mUser.personId)
        mWorkVM.loadTeacherPrompts(mUser.personId, page, pageSize)
    }

    private fun onMenuClick(v: View) {
        mDlContainer.openDrawer(Gravity.RIGHT)
    }

    private fun onWarningClick(v: View) {
        requireActivity().startActivity<TeacherWorkPromptActivity>(
            TeacherWorkPromptActivity.teacherIdKey to mUser.personId
        )
    }

    private fun onCourseClick(v: View) {
        // Skipped entirely while no class is selected. The class id falls back to an empty string
        // only if the id itself is null.
        selectedClass?.let {
            requireActivity().startActivity<CurriculumActivity>(
                "key_user_id" to mUser.id,
                "key_school_id" to selectedClass?.schoolId,
                "key_person_id" to mUser.personId,
                "key_class_id" to (selectedClass?.id ?: "")
            )
        }
    }

    private fun onVideoClick(v: View) {
        requireActivity().startActivity<VideoListActivity_backup>()
    }

    private fun onAttendanceClick(v: View) {
        requireActivity().startActivity<AttendanceForTeacherActivity>()
    }

    private fun onEntranceClick(v: View) {
        requireActivity().startActivity<InputActivity>()
    }

    /**
     * Every emission resets the selection to the first entry, so a refresh replaces a class picked
     * in the drawer. An empty list clears the drawer but keeps the previous selection.
     */
    private fun onClassesChanged(entries: List<ClassEntry>) {
        mSrfContainer.finishRefresh()
        if (entries.isNotEmpty()) {
            setCurrentClass(entries[0])
            mTvClass.text = selectedClass?.name
            ApiConstants.classId = entries[0].id
            ApiConstants.schoolId = entries[0].schoolId
        }
        classAdapter.items = entries
        classAdapter.notifyDataSetChanged()
    }

    /**
     * If info or its list is null, listValid is null. The empty label is then shown, but none of
     * the three status blocks run, so those sections keep their earlier items and visibility.
     */
    private fun showWorkPrompts(info: TeacherWorkPromptInfo?) {
        mSrfContainer.finishRefresh()
        // Only prompts whose deadline passes TimeUtils.isNotExpired are shown, and the empty
        // label counts only those, so a non-empty response can still show it.
        val listValid = info?.list?.filter {
            TimeUtils.isNotExpired(it.deadline)
        }?.let {
            // Copies the filtered result into an ArrayList before it is split by status.
            ArrayList(it)
        }
        if (listValid.isNullOrEmpty()) {
            mTvEmpty.setVisible()
        } else {
            mTvEmpty.setGone()
        }
        // Status 0 goes to the unfinished section. For example, kept prompts with statuses [0, 0,
        // 2] fill this list with two items, hide the finished section and put one item in the
        // expired section.
        listValid?.filter {
            it.status == 0
        }?.let {
            if (it.isNotEmpty()) {
                unfinishedAdapter.items = it
                unfinishedAdapter.notifyDataSetChanged()
                mLlUnfinished.setVisible()
            } else {
                mLlUnfinished.setGone()
            }
        }
        // Status 1 goes to the finished section. A status other than 0, 1 or 2 falls into none of
        // the three lists, but it still keeps the empty label hidden.
        listValid?.filter {
            it.status == 1
        }?.let {
            if (it.isNotEmpty()) {
                finishedAdapter.items = it
                finishedAdapter.notifyDataSetChanged()
                mLlFinished.setVisible()
            } else {
                mLlFinished.setGone()
            }
        }
        // Status 2 goes to the expired section. It is chosen by the status field only, apart from
        // the deadline filter applied above.
        listValid?.filter {
            it.status == 2
        }?.let {
            if (it.isNotEmpty()) {
                expiredAdapter.items = it
                expiredAdapter.notifyDataSetChanged()
                mllExpired.setVisible()
            } else {
                mllExpired.setGone()
            }
        }
    }

    /**
     * ApiConstants always mirrors the selection, falling back to empty ids when the class is null.
     */
    private fun setCurrentClass(clazz: ClassEntry?) {
        // The school id and class id are written before the field is assigned.
        ApiConstants.schoolId = clazz?.schoolId ?: ""
        ApiConstants.classId = clazz?.id ?: ""
        selectedClass = clazz
    }

}

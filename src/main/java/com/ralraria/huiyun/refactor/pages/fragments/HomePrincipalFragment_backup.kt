/*
 * Shows a principal's home screen: it loads the schools linked to the logged-in person, selects
 * the first one and loads that school's work prompts into the main list. SourceVM supplies schools
 * and WorkVM supplies prompt pages. The observers in observeViewModels update the school drawer,
 * the school title and the shared ApiConstants school fields. Picking a school in the right drawer
 * repeats the same selection steps and reloads prompts. Pull-to-refresh restarts the chain from
 * the school list, and the refresh spinner stops when prompts arrive or when the school list comes
 * back empty.
 */
package com.ralraria.huiyun.refactor.pages.fragments

import android.annotation.SuppressLint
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
import app.ui.setInvisible
import app.ui.setVisible
import app.constant.ApiConstants
import com.ralraria.huiyun.common.UserManager
import com.ralraria.huiyun.mvp.ui.activity.AttendanceOverViewActivity
import com.ralraria.huiyun.mvp.ui.activity.InputActivity
import com.ralraria.huiyun.mvp.ui.activity.VideoListActivity_backup
import com.ralraria.huiyun.refactor.module.http.PrincipalWorkPromptContent
import com.ralraria.huiyun.refactor.module.http.School
import com.ralraria.huiyun.refactor.module.viewmodel.SourceVM
import com.ralraria.huiyun.refactor.module.viewmodel.WorkVM
import com.ralraria.huiyun.refactor.pages.activities.PrincipalWorkPromptActivity
import com.ralraria.huiyun.refactor.pages.activities.rn.CurriculumActivity
import com.ralraria.huiyun.refactor.pages.binder.PrincipalWorkPromptBinder
import com.ralraria.huiyun.refactor.pages.binder.SchoolBinder
import com.ralraria.huiyun.utils.TimeUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.iotex.core.base.BaseFragment
import org.jetbrains.anko.startActivity
import java.text.SimpleDateFormat

class HomePrincipalFragment_backup : BaseFragment(R.layout.fragment_home_principal) {

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider, so both view
     * models are retained across configuration changes for as long as the fragment lives.
     */
    private val sourceVM by lazy {
        ViewModelProvider(this, viewModelFactory()).get(SourceVM::class.java)
    }

    private val workVM by lazy {
        ViewModelProvider(this, viewModelFactory()).get(WorkVM::class.java)
    }

    /**
     * The user reference returned on first access is cached for the rest of the fragment's life.
     */
    private val user by lazy {
        UserManager.getInstance().user
    }

    /**
     * Stays null until the first non-empty school list arrives, and the work-alert and course rows
     * do nothing while it is null.
     */
    private var currentSchool: School? = null

    private val workPromptAdapter = MultiTypeAdapter()
    private val schoolAdapter = MultiTypeAdapter()

    /**
     * pageNo is only read here, so every prompt load asks for page 1 with up to 100 entries.
     */
    private var pageNo = 1
    private val pageSize = 100


    private fun setupRecyclerViews() {
        val schoolBinder = SchoolBinder()
        schoolAdapter.register(School::class.java, schoolBinder)
        // Closes the drawer and then repeats the observer's selection steps for the tapped school,
        // so the title, ApiConstants and the prompt list all follow the new choice.
        schoolBinder.setOnItemClick {
            requireView().findViewById<DrawerLayout>(R.id.mDlContainer).closeDrawers()
            setCurrentSchool(it)
            requireView().findViewById<TextView>(R.id.mTvSchool).text = it.name
            ApiConstants.schoolId = it.id
            ApiConstants.schoolName = it.name
            workVM.loadPrincipalPrompts(it.id, pageNo, pageSize)
        }
        // requireView needs the inflated view, so this setup must run from initView and not
        // earlier.
        requireView().findViewById<RecyclerView>(R.id.mRvDrawerRight).adapter = schoolAdapter

        workPromptAdapter.register(
            PrincipalWorkPromptContent::class.java,
            PrincipalWorkPromptBinder()
        )
        requireView().findViewById<RecyclerView>(R.id.mRvContent).adapter = workPromptAdapter
    }

    @SuppressLint("SetTextI18n")
    override fun initView(view: View, savedInstanceState: Bundle?) {
        setupRecyclerViews()

        // Refresh reloads schools rather than prompts, and the schools observer then selects the
        // first school again, replacing any school picked in the drawer.
        requireView().findViewById<SmartRefreshLayout>(R.id.mSrfContainer).setOnRefreshListener {
            sourceVM.loadSchoolsForPerson(user.personId)
        }

        // Shows the day text, two spaces, and today's date formatted as year-month-day with
        // dashes.
        requireView().findViewById<TextView>(R.id.mTvTime).text =
            "${TimeUtils.dayText(TimeUtils.now())}  ${
                TimeUtils.nowText(SimpleDateFormat("yyyy-MM-dd"))
            }"

        requireView().findViewById<ImageView>(R.id.mIvMenu).setOnClickListener {
            requireView().findViewById<DrawerLayout>(R.id.mDlContainer)
                .let {
                    // Gravity.RIGHT opens the right-edge drawer, which holds the school list in
                    // mRvDrawerRight.
                    it.openDrawer(Gravity.RIGHT)
                }
        }

        requireView().findViewById<LinearLayout>(R.id.mLlWorkAlert).setOnClickListener {
            currentSchool?.let {
                // A school with a null id is passed as an empty string.
                requireActivity().startActivity<PrincipalWorkPromptActivity>(PrincipalWorkPromptActivity.KEY_SCHOOL_ID to (it.id ?: ""))
            }
        }

        requireView().findViewById<LinearLayout>(R.id.mLlVideo).setOnClickListener {
            requireActivity().startActivity<VideoListActivity_backup>()
        }

        requireView().findViewById<LinearLayout>(R.id.mLlAttendance).setOnClickListener {
            requireActivity().startActivity<AttendanceOverViewActivity>()
        }

        requireView().findViewById<LinearLayout>(R.id.mLlEntrance).setOnClickListener {
            requireActivity().startActivity<InputActivity>()
        }

        requireView().findViewById<LinearLayout>(R.id.mLlCourse).setOnClickListener {
            currentSchool?.let {
                // The user and person ids come from the cached user, and the class id is always
                // empty here.
                requireActivity().startActivity<CurriculumActivity>(
                    "key_user_id" to user.id,
                    "key_school_id" to (it.id ?: ""),
                    "key_person_id" to user.personId,
                    "key_class_id" to ""
                )
            }
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        // Starts the load chain. Schools are fetched first, and prompts are requested from the
        // schools observer.
        sourceVM.loadSchoolsForPerson(user.personId)
    }

    override fun observeViewModels() {
        sourceVM.schools.observe(this) {
            // For a null or empty list the previous school and drawer items stay. Only the spinner
            // is stopped, because no prompt load will follow to stop it.
            if (!it.isNullOrEmpty()) {
                setCurrentSchool(it.first())
                ApiConstants.schoolId = it.first().id
                ApiConstants.schoolName = it.first().name

                requireView().findViewById<TextView>(R.id.mTvSchool).text = currentSchool?.name
                workVM.loadPrincipalPrompts(it.first().id, pageNo, pageSize)

                // The drawer lists every school, including the one just selected.
                schoolAdapter.items = it
                schoolAdapter.notifyDataSetChanged()
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.mSrfContainer).finishRefresh()
            }
        }

        workVM.principalPromptInfo.observe(this) {
            // The spinner is stopped for every prompt result, whether it is empty or not.
            requireView().findViewById<SmartRefreshLayout>(R.id.mSrfContainer).finishRefresh()
            if (!it?.list.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.mTvEmpty)
                    .setInvisible()
                requireView().findViewById<RecyclerView>(R.id.mRvContent)
                    .setVisible()
                // The emptiness check above uses the unfiltered list, so when every prompt's
                // deadline has passed the adapter gets an empty list and mTvEmpty stays hidden.
                it?.list
                    ?.filter { content ->
                        TimeUtils.isNotExpired(content.deadline)
                    }?.let { list ->
                        workPromptAdapter.items = list
                        workPromptAdapter.notifyDataSetChanged()
                    }

            } else {
                requireView().findViewById<TextView>(R.id.mTvEmpty).setVisible()
                requireView().findViewById<RecyclerView>(R.id.mRvContent).setInvisible()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Selecting a school stores its id in ApiConstants as well, with null stored as an empty string;
     * callers then set schoolId and schoolName again themselves.
     */
    private fun setCurrentSchool(school: School?) {
        ApiConstants.schoolId = school?.id ?: ""
        currentSchool = school
    }

}

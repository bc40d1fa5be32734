/*
 * Hosts two attendance pages, student and teacher, in a ViewPager2 with tabs. The fragments are
 * built lazily from intent extras and handed to VpPage2Adapter. TabLayoutMediator labels each tab
 * from mTabs. Neither initData nor registerObserver does any work here.
 */
package com.ralraria.huiyun.refactor.pages.activities.attendance

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.pages.binder.VpPage2Adapter
import com.google.android.material.tabs.TabLayoutMediator
import io.iotex.core.base.BaseActivity
import kotlinx.android.synthetic.main.activity_attendance_manage.*

class AttendanceManageActivity : BaseActivity(R.layout.activity_attendance_manage) {

	// Labels are looked up by page position, so their order must match mFragments.
	private val mTabs by lazy { listOf("学生考勤", "教师考勤") }
	// Both pages get the school id, but only the student page gets the class id. Missing extras
	// become empty strings.
	private val mFragments by lazy {
		listOf<Fragment>(
			StudentAttendanceFragment.newInstance(
				intent.getStringExtra("key_school_id") ?: "",
				intent.getStringExtra("key_class_id") ?: ""
			),
			TeacherAttendanceFragment2.newInstance(
				intent.getStringExtra("key_school_id") ?: ""
			)
		)
	}

	override fun initData(savedInstanceState: Bundle?) {

	}

	override fun initView(savedInstanceState: Bundle?) {
		setupViewPager()
	}

	override fun registerObserver() {
	}

	private fun setupViewPager() {
		// Swiping is disabled, so pages change only when a tab is selected.
		mVpContent.isUserInputEnabled = false
		mVpContent.adapter = VpPage2Adapter(this, mFragments)
		TabLayoutMediator(mTlNav, mVpContent) { tab, position ->
			tab.text = mTabs[position]
		}.attach()
	}

	companion object
}

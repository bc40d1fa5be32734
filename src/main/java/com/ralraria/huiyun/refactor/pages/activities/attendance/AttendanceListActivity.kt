/*
 * Lists one class's student attendance for the date given in the intent. The class id, date and
 * class name come from intent extras. initData asks AttendanceVM to load the records, and the
 * observer pushes each non-empty result into a single adapter. The title combines the class name
 * and date.
 */
package com.ralraria.huiyun.refactor.pages.activities.attendance

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.viewmodel.AttendanceVM
import com.ralraria.huiyun.refactor.pages.binder.StudentAttendanceItemBinder
import com.ralraria.huiyun.refactor.pages.binder.StudentAttendanceWrapper
import io.iotex.core.base.BaseActivity
import kotlinx.android.synthetic.main.activity_attendance_list.*

class AttendanceListActivity : BaseActivity(R.layout.activity_attendance_list) {
	private val mAttendanceVM by lazy { ViewModelProvider(this, mVmFactory)[AttendanceVM::class.java] }
	private val adapter = MultiTypeAdapter()

	// Each missing extra becomes an empty string rather than null.
	val classId by lazy { intent.getStringExtra("key_class_id") ?: "" }
	val date by lazy { intent.getStringExtra("key_date") ?: "" }
	val className by lazy { intent.getStringExtra("key_class_name") ?: "" }

	override fun initData(savedInstanceState: Bundle?) {
		mAttendanceVM.loadStudentAttendance(classId, date)
	}

	override fun initView(savedInstanceState: Bundle?) {
		// Only StudentAttendanceWrapper items have a binder registered.
		adapter.register(StudentAttendanceWrapper::class, StudentAttendanceItemBinder())
		mRvList.adapter = adapter
	}

	override fun onStart() {
		super.onStart()
		// Set in onStart, so the title is rewritten each time the screen becomes visible.
		mPubTitle.text = "$className $date"
	}

	override fun registerObserver() {
		mAttendanceVM.studentAttendanceItems.observe(this) {
			// Null or empty results are ignored, so an empty reply leaves the earlier rows on
			// screen.
			if (it != null && it.isNotEmpty()) {
				adapter.items = it
				adapter.notifyDataSetChanged()
			}
		}
	}

	companion object
}

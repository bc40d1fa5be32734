/*
 * Shows a teacher's work prompts split across three lists, with archive actions that reload the
 * data. initData requests the prompts from WorkVM, and each result emitted on teacherPromptInfo is
 * filtered by status into three separate MultiTypeAdapters. The unfinished and expired lists share
 * one binder whose archive callback calls archiveWork. Every archive result triggers a fresh load,
 * which then flows back through the same observer.
 */
package com.ralraria.huiyun.refactor.pages.activities

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.TeacherWorkPromptContent
import com.ralraria.huiyun.refactor.module.http.TeacherWorkPromptInfo
import com.ralraria.huiyun.refactor.module.viewmodel.SourceVM
import com.ralraria.huiyun.refactor.module.viewmodel.WorkVM
import com.ralraria.huiyun.refactor.pages.binder.TeacherWorkPromptBinder
import io.iotex.core.base.BaseActivity
import kotlinx.android.synthetic.main.activity_teacher_prompt.*

class TeacherWorkPromptActivity : BaseActivity(R.layout.activity_teacher_prompt) {
	private val mSourceVM by lazy { ViewModelProvider(this, mVmFactory)[SourceVM::class.java] }
	private val mWorkVM by lazy { ViewModelProvider(this, mVmFactory)[WorkVM::class.java] }

	// Falls back to an empty string when the extra is absent, so loads still run with an empty
	// teacher id.
	private val mTeacherId by lazy { intent?.getStringExtra(teacherIdKey) ?: "" }

	private val unfinishedAdapter = MultiTypeAdapter()
	private val finishedAdapter = MultiTypeAdapter()
	private val expiredAdapter = MultiTypeAdapter()
	// Nothing here changes pageNum, so every load asks for page 1 with up to 100 items.
	private var pageNum = 1
	private val pageSize = 100

	override fun initData(savedInstanceState: Bundle?) {
		mWorkVM.loadTeacherPrompts(mTeacherId, pageNum, pageSize)
	}

	override fun initView(savedInstanceState: Bundle?) {
		// Unfinished and expired prompts can be archived; finished ones cannot
		val promptBinder = TeacherWorkPromptBinder().apply {
			onArchiveClick = { prompt: TeacherWorkPromptContent ->
				mWorkVM.archiveWork(prompt.id)
			}
		}

		unfinishedAdapter.register(promptBinder)
		// A separate binder with no archive handler, so taps on finished items do nothing.
		finishedAdapter.register(TeacherWorkPromptBinder())
		expiredAdapter.register(promptBinder)
		mRvContentFinished.adapter = finishedAdapter
		mRvContentUnfinished.adapter = unfinishedAdapter
		mRvContentExpired.adapter = expiredAdapter
		// A click on the container reloads with the same page arguments as initData.
		mSrfContainer.setOnClickListener {
			mWorkVM.loadTeacherPrompts(mTeacherId, pageNum, pageSize)
		}
	}

	override fun registerObserver() {
		// Status 0 goes to the unfinished list, 1 to finished and 2 to expired.
		mWorkVM.teacherPromptInfo.observe(this) { it: TeacherWorkPromptInfo? ->
			mSrfContainer.finishRefresh()
			// On null, all three adapters keep their previous items. A null list yields three
			// empty lists. Statuses other than 0, 1 or 2 appear in none. For example, statuses [0,
			// 2, 2, 1] give 1 unfinished, 1 finished and 2 expired.
			if (it != null) {
				val unfinishedTasks = ArrayList<Any>().apply {
					it.list?.filter { it.status == 0 }?.let { addAll(it) }
				}
				unfinishedAdapter.items = unfinishedTasks
				unfinishedAdapter.notifyDataSetChanged()
			}

			if (it != null) {
				val finishedTasks = ArrayList<Any>().apply {
					it.list?.filter { it.status == 1 }?.let { addAll(it) }
				}
				finishedAdapter.items = finishedTasks
				finishedAdapter.notifyDataSetChanged()
			}

			if (it != null) {
				val expiredTasks = ArrayList<Any>().apply {
					it.list?.filter { it.status == 2 }?.let { addAll(it) }
				}
				expiredAdapter.items = expiredTasks
				expiredAdapter.notifyDataSetChanged();
			}
		}

		// Reloads whatever the archive result holds, so a failed archive also refetches.
		mWorkVM.archiveResult.observe(this) {
			mWorkVM.loadTeacherPrompts(mTeacherId, pageNum, pageSize)
		}
	}

	companion object {
		val teacherIdKey = "key_teacher_id"
	}
}

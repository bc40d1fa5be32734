/*
 * Loads the school's prompts through WorkVM once at start, then again on pull-to-refresh and after
 * each archive reply, and shows each prompt as a PrincipalWorkPromptBinder row. The school id
 * comes from the KEY_SCHOOL_ID extra and is empty if the extra is absent.
 */
package com.ralraria.huiyun.refactor.pages.activities

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.PrincipalWorkPromptContent
import com.ralraria.huiyun.refactor.module.viewmodel.WorkVM
import com.ralraria.huiyun.refactor.pages.binder.PrincipalWorkPromptBinder
import io.iotex.core.base.BaseActivity
import kotlinx.android.synthetic.main.activity_principal_prompt.*

/**
 * The work prompts of the principal's school, with their teachers' progress; confirming one
 * archives it.
 */
class PrincipalWorkPromptActivity : BaseActivity(R.layout.activity_principal_prompt) {
	private val mWorkVM by lazy { ViewModelProvider(this, mVmFactory)[WorkVM::class.java] }

	private val mSchoolId by lazy { intent?.getStringExtra(KEY_SCHOOL_ID) ?: "" }

	private val adapter = MultiTypeAdapter()
	// Always page 1 of up to 100, as no other page is requested.
	private val pageNum = 1
	private val pageSize = 100

	override fun initView(savedInstanceState: Bundle?) {
		adapter.register(PrincipalWorkPromptContent::class.java, PrincipalWorkPromptBinder().apply {
			// Confirming a row sends that prompt's id to archiveWork; the list changes only after
			// the reload below.
			setOnConfirmListener { mWorkVM.archiveWork(it.id) }
		})
		mRvContent.adapter = adapter
		mSrfContainer.setOnRefreshListener { mWorkVM.loadPrincipalPrompts(mSchoolId, pageNum, pageSize) }
	}

	override fun initData(savedInstanceState: Bundle?) {
		mWorkVM.loadPrincipalPrompts(mSchoolId, pageNum, pageSize)
	}

	override fun registerObserver() {
		mWorkVM.principalPromptInfo.observe(this) {
			// Ends the refresh indicator whenever a page arrives, whether the load came from a
			// pull or not.
			mSrfContainer.finishRefresh()
			// A null response or null list clears the rows instead of keeping the old ones.
			adapter.items = it?.list ?: emptyList()
			adapter.notifyDataSetChanged()
		}
		// An archived prompt shows its archived status after the reload.
		mWorkVM.archiveResult.observe(this) {
			// The reload runs on every result, true or false.
			mWorkVM.loadPrincipalPrompts(mSchoolId, pageNum, pageSize)
		}
	}

	companion object {
		const val KEY_SCHOOL_ID = "key_school_id"
	}
}

/*
 * Lists pending audits (request type 0) and lets the user act on each one. An action from the row
 * binder shows a loading dialog and calls updateAuditStatus. The updateResult observer dismisses
 * the dialog and, on success, calls loadAudits again. The reloaded list replaces the adapter items
 * wholesale through onAuditsLoaded.
 */
package com.ralraria.huiyun.refactor.pages.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.AuditContent
import com.ralraria.huiyun.refactor.module.viewmodel.AuditVM
import com.ralraria.huiyun.refactor.pages.binder.TodoReviewBinder
import io.iotex.core.base.BaseFragment
import app.ui.setGone
import app.ui.setVisible

/**
 * 审核页面，待审核
 */
class TodoReviewFragment : BaseFragment(R.layout.www2) {

    companion object {
        /**
         * Uses the same argument keys as the other audit fragment, and loadAudits reads them back.
         */
        fun newInstance(schoolId: String, classId: String?): Fragment = TodoReviewFragment().apply {
            arguments = bundleOf("key_school_id" to schoolId, "key_class_id" to classId)
        }
    }


    private val mAuditVM: AuditVM by lazy {
        ViewModelProvider(this, viewModelFactory)[AuditVM::class.java]
    }

    private val adapter = MultiTypeAdapter()
    private var page: Int = 1
    private var pageSize = 100//有需要的话可做滚动加载，这里将pageSize设大的一点。

    override fun initView(view: View, savedInstanceState: Bundle?) {
        with(adapter) {
            TodoReviewBinder().let {
                // The id and op come from the binder and are passed on unchanged; the dialog shown
                // here is dismissed only in onRequestFinished, so it stays up until updateResult
                // emits.
                it.setOnAction { id, op ->
                    loadingDialog.show()
                    mAuditVM.updateAuditStatus(id, op)
                }
                register(AuditContent::class.java, it)

            }
        }
        requireView().findViewById<RecyclerView>(R.id.mRvContent).adapter = adapter
    }

    /**
     * This serves both the first load and every reload after an update; page is never reassigned
     * here, so each call asks for page 1 with up to 100 items.
     */
    private fun loadAudits() {
        arguments?.getString("key_school_id")?.let { schoolId ->
            val classId = arguments?.getString("key_class_id")
            mAuditVM.loadAuditContents(
                schoolId = schoolId,
                keyword = classId,
                type = 0,
                pageNum = page,
                pageSize = pageSize
            )
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        lifecycleScope.launchWhenResumed {
            loadAudits()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onAuditsLoaded(result: List<AuditContent>?) {
        // Each batch replaces the previous one, so an empty reload, for example after the last
        // pending item is handled, hides the list and shows the empty image.
        if (result.isNullOrEmpty()) {
            requireView().findViewById<View>(R.id.mRvContent).setGone()
            requireView().findViewById<View>(R.id.mIvEmpty).setVisible()
        } else {
            requireView().findViewById<View>(R.id.mRvContent).setVisible()
            requireView().findViewById<View>(R.id.mIvEmpty).setGone()

            adapter.items = result
            adapter.notifyDataSetChanged()
        }
    }

    private fun onRequestFinished(result: Boolean?) {
        loadingDialog.dismiss()
        // Reload the pending list after a successful status update
        if (result == true) {
            loadAudits()
        }
    }

    override fun registerObserver() {
        mAuditVM.auditContents.observe(viewLifecycleOwner) { onAuditsLoaded(it) }
        mAuditVM.updateResult.observe(viewLifecycleOwner) { onRequestFinished(it) }
    }
}

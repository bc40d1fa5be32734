/*
 * Shows, in one list, the audit records of two statuses (request types 1 and 2) for a school, with
 * the optional class id sent as the search keyword. initData asks AuditVM for both types once the
 * fragment is resumed, and registerObserver routes every auditContents emission to onAuditsLoaded.
 * onAuditsLoaded merges each batch into the fragment's own auditContents list, which lives across
 * both responses, and hands the adapter a copy sorted by creation time. The binder registered in
 * initView must be in place before items reach the adapter.
 */
package com.ralraria.huiyun.refactor.pages.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.AuditContent
import com.ralraria.huiyun.refactor.module.viewmodel.AuditVM
import com.ralraria.huiyun.refactor.pages.binder.ReviewResultBinder
import io.iotex.core.base.BaseFragment
import app.ui.setGone
import app.ui.setVisible

/**
 * 审核申请，包含审核通过跟审核失败
 */
class ReviewApplicationFragment : BaseFragment(R.layout.www) {

    companion object {
        /**
         * Both arguments are read back in initData under these keys; a null classId is stored as
         * null and later sent as a null keyword.
         */
        fun newInstance(schoolId: String, classId: String?): Fragment = ReviewApplicationFragment().apply {
            arguments = bundleOf(
                "key_school_id" to schoolId,
                "key_class_id" to classId
            )
        }
    }

    private val mAuditVM: AuditVM by lazy {
        ViewModelProvider(this, viewModelFactory)[AuditVM::class.java]
    }
    private var page = 1
    private var pageSize = 100//有需要的话可做滚动加载，这里将pageSize设大的一点。
    private val adapter = MultiTypeAdapter()
    private val auditContents: MutableList<AuditContent> = mutableListOf()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        with(adapter) {
            register(AuditContent::class.java, ReviewResultBinder())
        }
        requireView().findViewById<RecyclerView>(R.id.mRvContent).adapter = adapter
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Nothing is requested until the fragment is resumed, and nothing at all if the school id
        // argument is missing.
        lifecycleScope.launchWhenResumed {
            arguments?.getString("key_school_id")?.let { schoolId ->
                val classId = arguments?.getString("key_class_id")
                mAuditVM.loadAuditContents(
                    schoolId = schoolId,
                    keyword = classId,
                    type = 1,
                    pageNum = page,
                    pageSize = pageSize
                )
                // Both requests use the same page and pageSize, and their results arrive through
                // the same LiveData, so onAuditsLoaded cannot tell them apart except by the status
                // of the items.
                mAuditVM.loadAuditContents(
                    schoolId = schoolId,
                    keyword = classId,
                    type = 2,
                    pageNum = page,
                    pageSize = pageSize
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onAuditsLoaded(result: List<AuditContent>?) {
        // A null or empty batch shows the empty image only while no rows of either status have
        // been kept; once the list holds rows, they stay on screen.
        if (result.isNullOrEmpty()) {
            // An empty status keeps the rows of the other status shown
            if (auditContents.isNotEmpty()) return
            requireView().findViewById<View>(R.id.mRvContent).setGone()
            requireView().findViewById<View>(R.id.mIvEmpty).setVisible()
        } else {
            requireView().findViewById<View>(R.id.mRvContent).setVisible()
            requireView().findViewById<View>(R.id.mIvEmpty).setGone()

            result.let {
                // Each status is loaded separately; a status already in the list is not added again
                if (auditContents.isNotEmpty()) {
                    // Only the first item's status decides: if the list already holds status-1
                    // rows and the new batch starts with a status-1 item, the whole batch is
                    // dropped; a batch of another status is appended.
                    if (auditContents.firstOrNull { it.status == result.first().status } == null) {
                        auditContents.addAll(result)
                    }
                } else
                    auditContents.addAll(result)


                // sortedWith returns a new list ordered ascending by
                // TimeUtils.string2Millis(createTime);
                // auditContents itself keeps arrival order.
                auditContents.sortedWith { left, right ->
                    compareValues(TimeUtils.string2Millis(left.createTime), TimeUtils.string2Millis(right.createTime))
                }.let {
                    // The adapter gets the sorted copy, so its order can differ from
                    // auditContents, while later merges still work on the unsorted list.
                    adapter.items = it
                }

                // A full refresh is used because the adapter's whole item list has just been
                // replaced.
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun registerObserver() {
        mAuditVM.auditContents.observe(viewLifecycleOwner) { onAuditsLoaded(it) }
    }

}

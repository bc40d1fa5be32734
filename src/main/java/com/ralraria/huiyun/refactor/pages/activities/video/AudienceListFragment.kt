/*
 * Lists play records for a whole school, with pull-to-refresh. newInstance stores the record type
 * and school id as arguments, and initData reads them to call VideoVM.fetchPlayRecords. The result
 * arrives through the playRecords LiveData watched in registerObserver, which either fills the
 * adapter or shows the empty image. A refresh simply calls initData again.
 */
package com.ralraria.huiyun.refactor.pages.activities.video

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.setGone
import app.ui.setVisible
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.PlayRecord
import com.ralraria.huiyun.refactor.module.viewmodel.VideoVM
import com.ralraria.huiyun.refactor.pages.binder.AudienceItemBinder
import io.iotex.core.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_list.*

class AudienceListFragment : BaseFragment(R.layout.fragment_list) {

    // Created on first use and scoped to this fragment through ViewModelProvider.
    private val videoVMLazy = lazy { ViewModelProvider(this, getViewModelFactory())[VideoVM::class.java] }
    private val videoVM: VideoVM get() = videoVMLazy.value

    private val adapter = MultiTypeAdapter()

    companion object {
        fun newInstance(type: String, schoolId: String): Fragment = AudienceListFragment().apply {
            arguments = bundleOf(
                "key_record_type" to type,
                "key_school_id" to schoolId
            )
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Each PlayRecord row is drawn by AudienceItemBinder.
        adapter.register(PlayRecord::class, AudienceItemBinder())
        mRvDetail.adapter = adapter

        mSrlRefresh.setOnRefreshListener {
            initData(null)
        }
    }

    override fun initData(bundle: Bundle?) {
        // No request is made without a school id; a missing type defaults to today.
        val schoolId = arguments?.getString("key_school_id") ?: return
        val type = arguments?.getString("key_record_type", "today") ?: "today"
        videoVM.fetchPlayRecords(schoolId, type)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 注册view model所有的数据，并做响应
     */
    override fun registerObserver() {
        // Tied to the view lifecycle, so it stops after the view is destroyed. The refresh
        // indicator is cleared on each delivery, even an empty one.
        videoVM.playRecords.observe(viewLifecycleOwner) { items ->
            mSrlRefresh.finishRefresh()
            // A null or empty list swaps the list for the empty image; otherwise the items are
            // replaced and the whole list is redrawn.
            if (items.isNullOrEmpty()) {
                mIvEmpty.setVisible()
                mRvDetail.setGone()
            } else {
                adapter.items = items
                adapter.notifyDataSetChanged()
                mIvEmpty.setGone()
                mRvDetail.setVisible()
            }
        }
    }
}

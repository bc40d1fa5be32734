/*
 * Shows a pull-to-refresh list of play records for one class in a school. newInstance stores the
 * record type, school id and class id as arguments. initData reads those arguments and asks
 * VideoVM to fetch the records, and the observer set in registerObserver fills the
 * MultiTypeAdapter or shows the empty image. A refresh just calls initData again, so the same
 * arguments drive every fetch.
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

class AudienceListClassFragment : BaseFragment(R.layout.fragment_list) {

    // Built on first access and scoped to this fragment through ViewModelProvider.
    private val videoVMLazy = lazy { ViewModelProvider(this, getViewModelFactory())[VideoVM::class.java] }
    private val videoVM: VideoVM get() = videoVMLazy.value

    // Kept for the fragment's lifetime; its items are replaced wholesale on each delivery.
    private val adapter = MultiTypeAdapter()

    companion object {
        fun newInstance(type: String, schoolId: String, classId: String): Fragment =
            AudienceListClassFragment().apply {
                arguments = bundleOf(
                    "key_record_type" to type,
                    "key_school_id" to schoolId,
                    "key_class_id" to classId,
                )
            }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Each PlayRecord item is drawn by AudienceItemBinder.
        adapter.register(PlayRecord::class, AudienceItemBinder())
        mRvDetail.adapter = adapter

        mSrlRefresh.setOnRefreshListener {
            initData(null)
        }
    }

    override fun initData(bundle: Bundle?) {
        // With no school or class id no request is made; a missing type falls back to today.
        val schoolId = arguments?.getString("key_school_id") ?: return
        val classId = arguments?.getString("key_class_id") ?: return
        val type = arguments?.getString("key_record_type", "today") ?: "today"
        videoVM.fetchClassPlayRecords(classId, schoolId, type)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 注册view model所有的数据，并做响应
     */
    override fun registerObserver() {
        // Bound to the view lifecycle, so updates stop once the view is destroyed. Every delivery
        // ends the refresh animation, whether or not any records came back.
        videoVM.classPlayRecords.observe(viewLifecycleOwner) { items ->
            mSrlRefresh.finishRefresh()
            // A null or empty result shows the empty image and hides the list; otherwise the whole
            // list is swapped in and redrawn.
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

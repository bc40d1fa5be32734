/*
 * Shows the application list for one phone number passed in the arguments, loading it through
 * AuditVM. Page 1 with up to 100 entries is requested on first resume, on pull-to-refresh and
 * whenever an ApplySuccessEvent arrives over EventBus. Results come back through the
 * applyForContents observer, which shows either the empty image or the new list. Load-more is
 * disabled, so only that first page appears.
 */
package com.ralraria.huiyun.refactor.pages.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.ApplyForContent
import com.ralraria.huiyun.refactor.module.viewmodel.AuditVM
import com.ralraria.huiyun.refactor.pages.binder.ApplyForBinder
import io.iotex.core.base.BaseFragment
import app.ui.setGone
import app.ui.setVisible
import event.ApplySuccessEvent
import kotlinx.android.synthetic.main.fragment_apply_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApplyListFragment : BaseFragment(R.layout.fragment_apply_list) {

    companion object {
        /**
         * The phone is stored under key_apply_phone; every load path reads it back, and without it
         * no load is requested.
         */
        fun newInstance(phone: String): Fragment = ApplyListFragment().apply {
            arguments = bundleOf("key_apply_phone" to phone)
        }
    }

    override fun useEventBus(): Boolean = true

    private val auditVM: AuditVM by lazy {
        ViewModelProvider(this, viewModelFactory())[AuditVM::class.java]
    }

    /**
     * Fixed at page 1 and 100 entries; nothing here changes them.
     */
    private var pageIndex = 1
    private var pageSize = 100

    private val adapter = MultiTypeAdapter()
    private val items = mutableListOf<ApplyForContent>()

    override fun initView(view: View, bundle: Bundle?) {
        adapter.register(ApplyForContent::class.java, ApplyForBinder())

        mRvContent.adapter = adapter
        mSrlRefresh.setEnableLoadMore(false)
        mSrlRefresh.setOnRefreshListener {
            arguments?.getString("key_apply_phone")?.let {
                auditVM.loadApplyList(it, pageIndex, pageSize)
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        // Deferred until the fragment is resumed, so the first load runs once it reaches that
        // state.
        lifecycleScope.launchWhenResumed {
            arguments?.getString("key_apply_phone")?.let {
                auditVM.loadApplyList(it, pageIndex, pageSize)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER")
    fun onRefreshActionListEvent(event: ApplySuccessEvent) {
        // Delivered on the main thread; the reload waits for resume, so an event received while
        // paused loads later.
        lifecycleScope.launchWhenResumed {
            arguments?.getString("key_apply_phone")?.let {
                auditVM.loadApplyList(it, pageIndex, pageSize)
            }
        }
    }

    override fun registerObserver() {
        auditVM.applyForContents.observe(viewLifecycleOwner, ::onApplyListChanged)
    }

    private fun onApplyListChanged(items: List<ApplyForContent>?) {
        // Null or empty results hide the list but leave the previous items in the adapter
        // untouched.
        if (items.isNullOrEmpty()) {
            mRvContent.setGone()
            mIvEmpty.setVisible()
            return
        }
        mRvContent.setVisible()
        mIvEmpty.setGone()
        // Each non-empty result replaces the list, so a reload shows each application once.
        this.items.clear()
        this.items.addAll(items)
        // The adapter shares this list.
        adapter.items = this.items
        adapter.notifyDataSetChanged()
    }
}

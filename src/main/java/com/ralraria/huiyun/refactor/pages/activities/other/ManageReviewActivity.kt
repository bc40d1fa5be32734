/*
 * Shows two review tabs, pending and reviewed, each backed by a fragment built from the school and
 * class ids in the intent. A ViewPager2 hosts the fragments, and TabLayoutMediator labels each tab
 * by looking up its position in tabTitles.
 */
package com.ralraria.huiyun.refactor.pages.activities.other

import android.os.Bundle
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.pages.binder.VpPage2Adapter
import com.ralraria.huiyun.refactor.pages.fragments.ReviewApplicationFragment
import com.ralraria.huiyun.refactor.pages.fragments.TodoReviewFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.iotex.core.base.BaseActivity
import kotlinx.android.synthetic.main.activity_audit.*

class ManageReviewActivity : BaseActivity(R.layout.activity_audit) {

    // The order must match fragments: position 0 is the pending list and position 1 is the
    // reviewed list.
    private val tabTitles by lazy { listOf("待审核","已审核") }

    private val fragments by lazy {
        val schoolId = intent.getStringExtra("key_school_id") ?: ""
        // The class id stays nullable, while a missing school id falls back to an empty string.
        val classId = intent.getStringExtra("key_class_id")
        listOf(
            TodoReviewFragment.newInstance(schoolId, classId),
            ReviewApplicationFragment.newInstance(schoolId, classId),
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupViewPager()
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun registerObserver() {

    }

    private fun setupViewPager() {
        // Swiping is disabled, so pages change only by tapping a tab.
        mVpContent.isUserInputEnabled = false
        mVpContent.adapter = VpPage2Adapter(this, fragments)
        TabLayoutMediator(mTlNav, mVpContent) { tab, position -> bindTab(tab, position) }
            .attach()
    }

    // Indexes tabTitles by position, so the pager must not report more than two pages.
    private fun bindTab(tab: TabLayout.Tab, position: Int) {
        tab.text = tabTitles[position]
    }

    companion object

}

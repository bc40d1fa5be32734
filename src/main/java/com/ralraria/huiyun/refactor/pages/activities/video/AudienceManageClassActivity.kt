/*
 * Shows one class's audience lists, one per period, in a ViewPager2 with tabs, using the same
 * layout as the school-wide screen. Each of the three fragments gets the period key along with the
 * school and class ids from the intent, and TabLayoutMediator labels each tab from the title at
 * the same index.
 */
package com.ralraria.huiyun.refactor.pages.activities.video

import android.os.Bundle
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.pages.binder.VpPage2Adapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.iotex.core.base.BaseActivity
import kotlinx.android.synthetic.main.activity_audience_manage.*

/**
 * 观众管理页面： 班级视角
 */
class AudienceManageClassActivity : BaseActivity(R.layout.activity_audience_manage) {
    private val tabTitles by lazy {
        listOf("今日统计", "本周统计", "本月统计")
    }

    // Built on first access in setupViewPager. A missing school or class extra becomes an empty
    // string before it is passed on.
    private val fragments by lazy {
        val schoolId =
            intent.getStringExtra("key_school_id").orEmpty()
        val classId = intent.getStringExtra("key_class_id").orEmpty()
        with(AudienceListClassFragment) {
            listOf(
                newInstance("today", schoolId, classId),
                newInstance("week", schoolId, classId),
                newInstance("month", schoolId, classId)
            )
        }
    }

    private fun setupViewPager() {
        // With swiping off, pages change only when a tab is selected.
        mVpContent.isUserInputEnabled = false
        mVpContent.adapter = VpPage2Adapter(this, fragments)
        TabLayoutMediator(mTlNav, mVpContent) { tab, i ->
            bindTabTitle(tab, i)
        }.attach()
    }

    private fun bindTabTitle(tab: TabLayout.Tab, i: Int) {
        // The position indexes tabTitles directly, so the titles must match fragments in count and
        // order.
        tab.text = tabTitles[i]
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupViewPager()
    }

    override fun registerObserver() {
    }

    companion object
}

/*
 * Shows two tabbed pages, one for publishing a notification and one listing published
 * notifications, both built for the school id from the launching intent. A ViewPager2 holds the
 * fragments, and a tab mediator labels each tab from the title list by page position.
 */
package com.ralraria.huiyun.refactor.pages.activities.other

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.pages.binder.VpPage2Adapter
import com.ralraria.huiyun.refactor.pages.fragments.NotificationListFragment
import com.ralraria.huiyun.refactor.pages.fragments.PublishNotificationFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.iotex.core.base.BaseActivity

class NotificationManageActivity : BaseActivity(R.layout.activity_notification_manage) {

    /**
     * Titles are matched to fragments by index, so this list and mFragments must keep the same
     * order and length.
     */
    private val mTabs: List<String> by lazy {
        listOf(
            "发布通知",
            "已发布"
        )
    }

    private val mFragments: List<Fragment> by lazy {
        listOf(
            PublishNotificationFragment.newInstance(schoolId ?: ""),
            NotificationListFragment.newInstance(schoolId ?: "")
        )
    }

    private val schoolId: String? by lazy {
        intent.getStringExtra("key_school_id")
    }

    override fun initObserver() {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupViewPager()
    }

    private fun setupViewPager() {
        val mTlNav = findViewById<TabLayout>(R.id.mTlNav)
        val mVpContent = findViewById<ViewPager2>(R.id.mVpContent)
        // Swiping is turned off, so pages change only when a tab is tapped.
        mVpContent.isUserInputEnabled = false
        mVpContent.adapter = VpPage2Adapter(this, mFragments)
        TabLayoutMediator(
            mTlNav,
            mVpContent
        ) { tab, position ->
            tab.text = mTabs[position]
        }.attach()
    }

    companion object
}

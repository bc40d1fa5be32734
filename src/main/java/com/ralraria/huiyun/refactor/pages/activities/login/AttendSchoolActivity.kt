/*
 * Hosts two tab pages, an application form and an application-status list, in a ViewPager2 linked
 * to a TabLayout. The phone number received under "key_apply_phone" goes to the status page, and
 * tab titles are matched to pages by position.
 */
package com.ralraria.huiyun.refactor.pages.activities.login

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.pages.binder.VpPage2Adapter
import com.ralraria.huiyun.refactor.pages.fragments.ApplyListFragment
import com.ralraria.huiyun.refactor.pages.fragments.AttendSchoolFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.iotex.core.base.BaseActivity

class AttendSchoolActivity : BaseActivity(R.layout.activity_attend_school) {

    private val tabTitles by lazy { listOf("填写申请", "审核状态") }
    private val fragments by lazy {
        // A missing extra becomes an empty string, so ApplyListFragment always receives a non-null
        // phone.
        val applyPhone = intent.getStringExtra("key_apply_phone") ?: ""
        listOf<Fragment>(
            AttendSchoolFragment.newInstance(),
            ApplyListFragment.newInstance(applyPhone)
        )
    }

    override fun initData(data: Bundle?) = Unit

    override fun initView(savedInstanceState: Bundle?) {
        setupViewPager()
    }

    override fun registerObserver() = Unit

    private fun setupViewPager() {
        val vp2Adapter = VpPage2Adapter(this@AttendSchoolActivity, fragments)
        val tabLayoutMediator = findViewById<ViewPager2>(R.id.mVpContent).apply {
            // With swiping off, pages change only through tab taps.
            isUserInputEnabled = false
            adapter = vp2Adapter
        }.let { findViewById<TabLayout>(R.id.mTlNav) to it }
            .run { TabLayoutMediator(first, second) { tab, position -> tab.text = tabTitles[position] } }
        // Must run after the adapter is set, because TabLayoutMediator reads the pager's adapter
        // when it attaches.
        tabLayoutMediator.attach()
    }

    companion object
}

/*
 * Picks the role's home fragment from the saved user and shows it beside the profile in a two-page
 * ViewPager2, whose tabs a TabLayoutMediator keeps in step. All work happens in initView; initData
 * and registerObserver do nothing.
 */
package com.ralraria.huiyun.refactor.pages.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.viewmodel.UserVM
import com.ralraria.huiyun.refactor.pages.binder.VpPage2Adapter
import com.ralraria.huiyun.refactor.pages.fragments.HomeParentFragment
import com.ralraria.huiyun.refactor.pages.fragments.HomePresidentFragment
import com.ralraria.huiyun.refactor.pages.fragments.HomeTeacherFragment
import com.ralraria.huiyun.refactor.pages.fragments.ProfileFragment
import io.iotex.core.base.BaseActivity

/**
 * The home after login: the saved user's role home (parent 3, principal 4, teacher 5) and the
 * profile, as two tabs.
 */
class HomeActivity : BaseActivity(R.layout.activity_home) {
    private val userVM by lazy { ViewModelProvider(this, mVmFactory)[UserVM::class.java] }

    private val tabTitles = listOf("首页", "我的")

    override fun initView(savedInstanceState: Bundle?) {
        // roleId is parsed to an int: "4" and "5" pick the principal and teacher homes, while "3",
        // a missing user or a non-numeric id all fall to the parent home.
        val home: Fragment = when (userVM.userInfo?.roleId?.toIntOrNull()) {
            4 -> HomePresidentFragment()
            5 -> HomeTeacherFragment()
            else -> HomeParentFragment(this)
        }
        val pager = findViewById<ViewPager2>(R.id.mVpContent).apply {
            // Swiping is off, so pages change only by tapping a tab.
            isUserInputEnabled = false
            adapter = VpPage2Adapter(this@HomeActivity, listOf(home, ProfileFragment()))
        }
        // Titles are looked up by position, so tabTitles must match the pager's order and its two
        // pages.
        TabLayoutMediator(findViewById<TabLayout>(R.id.mTlNav), pager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
    }

    override fun initData(savedInstanceState: Bundle?) = Unit

    override fun registerObserver() = Unit
}

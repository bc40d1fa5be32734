/*
 * Feeds a ViewPager2 from a fixed list of prebuilt fragments: each position returns the fragment
 * at that list index, and the page count is the list size.
 */
package com.ralraria.huiyun.refactor.pages.binder

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class VpPage2Adapter(
    context: FragmentActivity,
    private val fragments: List<Fragment>
) : FragmentStateAdapter(context)
{
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}

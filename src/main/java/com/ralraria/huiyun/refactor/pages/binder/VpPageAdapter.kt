/*
 * Feeds a classic ViewPager through FragmentStatePagerAdapter from a fixed fragment list, mapping
 * each position to the same index and counting pages by list size.
 */
package com.ralraria.huiyun.refactor.pages.binder

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class VpPageAdapter(
    fm: FragmentManager,
    private val fragments: List<Fragment>
) : FragmentStatePagerAdapter(fm)
{
    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}

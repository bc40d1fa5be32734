/*
 * Serves a caller-supplied list of fragments to a ViewPager. Page count and pages are both read
 * straight from that list, which is kept by reference.
 */
package com.ralraria.huiyun.mvp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class HomePageAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    @Override
    public int getCount() {
        return fragments.size();
    }
    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public HomePageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
}

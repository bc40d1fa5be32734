/*
 * Pages through a caller-supplied fragment list in a ViewPager, using titles that may be set after
 * construction. Page count and pages come straight from that list.
 */
package com.ralraria.huiyun.mvp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CustomAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept by reference, not copied, so the count follows changes the caller makes to the list.
     */
    List<Fragment> fragments;
    List<String> titles;

    public CustomAdapter(@NonNull FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.fragments = list;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are optional and may be shorter than the fragment list. Any position past the end
        // of the titles falls back to the base title.
        if (titles != null && position < titles.size()) return titles.get(position);
        else {
            return super.getPageTitle(position);
        }
    }
}

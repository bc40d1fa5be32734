/*
 * Pages through the caller's list of fragments by index, keeping a reference to that list rather
 * than a copy. Because getItemPosition always returns POSITION_NONE, every page counts as changed
 * after notifyDataSetChanged, so the pager re-creates its pages from the list's current contents.
 */
package com.ralraria.huiyun.mvp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class VideoAdapter extends FragmentPagerAdapter {
  private List<Fragment> fragments;

  public VideoAdapter(FragmentManager fm, List<Fragment> fragments) {
    super(fm);
    this.fragments = fragments;
  }

  @NonNull
  @Override
  public Fragment getItem(int i) {
    return this.fragments.get(i);
  }

  @Override
  public int getCount() {
    return this.fragments.size();
  }

  @Override
  public int getItemPosition(@NonNull Object object) {
    return PagerAdapter.POSITION_NONE;
  }
}

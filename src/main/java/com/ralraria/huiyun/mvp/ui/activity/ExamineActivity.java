/*
 * Screen with two tabs, each an ExamineFragment, one created with "2" and one with "1", paged by a
 * ViewPager. The tab strip is built from the adapter. No presenter is used, and the status bar is
 * colored through ImmersionBar. The titles and fragments lists are matched by index: the title at
 * position i labels the fragment at position i, so both must be added in the same order.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;
import com.ralraria.huiyun.mvp.ui.adapter.CustomAdapter;
import com.ralraria.huiyun.mvp.ui.fragment.ExamineFragment;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import app.base.BasePresenter;

public class ExamineActivity extends BaseActivityBackup {
    @BindView(R.id.tl_examine)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_multi)
    TextView tvMulti;
    @BindView(R.id.iv_back)
    ImageView backView;

    private List<Fragment> fragments;
    private List<String> titles;
    private CustomAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter exists for this screen, so presenter stays null and must not be called
        // here.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_examine;
    }

    @Override
    protected void initView() {
        super.initView();
        // fitsSystemWindows(true) pads the layout so content starts below the colored status bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.examine_status_bar)
                .fitsSystemWindows(true)
                .init();
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add("待审核");
        titles.add("已审核");
        fragments.add(ExamineFragment.newInstance("2"));
        fragments.add(ExamineFragment.newInstance("1"));

        // Titles are set before the adapter is attached to the pager, and before
        // setupWithViewPager builds the tabs from it.
        adapter = new CustomAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(titles);
        viewPager.setAdapter(adapter);
        // Creates one tab per adapter page and keeps tab selection and swiping in step.
        tabLayout.setupWithViewPager(viewPager);

        backView.setOnClickListener(this::onBackClicked);

    }

    @Override
    public void hideLoading() {

    }



    private void onBackClicked(View view) {
        finish();
    }
}

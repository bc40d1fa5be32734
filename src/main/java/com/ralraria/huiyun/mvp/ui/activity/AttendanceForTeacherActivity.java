/*
 * Hosts two teacher attendance pages in a ViewPager with matching tabs, with a student sign-in
 * page first and a records page second. initView builds the fragment list and the title list in
 * the same order, hands both to CustomAdapter, and links the TabLayout to the pager. No presenter
 * is created for this screen.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;
import com.ralraria.huiyun.mvp.ui.adapter.CustomAdapter;
import com.ralraria.huiyun.mvp.ui.fragment.AttendanceRecordsFragment;
import com.ralraria.huiyun.mvp.ui.fragment.StudentSignFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.base.BasePresenter;

public class AttendanceForTeacherActivity extends BaseActivityBackup {

    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.iv_back)
    ImageView backView;

    private List<Fragment> fragments;
    private List<String> tabTitles;
    private CustomAdapter pagerAdapter;


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_teacher;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initView() {
        super.initView();
        backView.setOnClickListener(this::onBackClick);
        fragments = new ArrayList<>();

        // Titles and fragments are paired by index, so both lists must be filled in the same order
        // and have the same length.
        tabTitles = new ArrayList<>();
        tabTitles.add("学生考勤");
        tabTitles.add("考勤记录");
        fragments.add(StudentSignFragment.newInstance());
        fragments.add(AttendanceRecordsFragment.newInstance());
        pagerAdapter = new CustomAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // Linked after the pager has its adapter, so the tabs take their labels from the adapter's
        // titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void onBackClick(View view) {
        finish();
    }
}

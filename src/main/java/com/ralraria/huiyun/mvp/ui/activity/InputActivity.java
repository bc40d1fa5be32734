/*
 * Three-tab screen with no presenter. The tabs hold a SingleInputFragment, an ExamineFragment
 * created with "2" and a ReviewedFragment, paged by a ViewPager with a linked TabLayout. The
 * titles and fragments lists are matched by index, so the three titles label the three fragments
 * in the order they are added.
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
import com.ralraria.huiyun.mvp.ui.fragment.ExamineFragment;
import com.ralraria.huiyun.mvp.ui.fragment.ReviewedFragment;
import com.ralraria.huiyun.mvp.ui.fragment.SingleInputFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.base.BasePresenter;

public class InputActivity extends BaseActivityBackup {



    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    private List<Fragment> fragments;
    private List<String> titles;
    private CustomAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created, so presenter stays null for this screen.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input;
    }

    @Override
    protected void initView() {
        super.initView();
        ivBack.setOnClickListener(this::onBackClicked);

        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add("添加学生");
        titles.add("待审核");
        titles.add("已审核");
        // Fragment order must match the title order above; swapping two would put a label on the
        // wrong page.
        fragments.add(SingleInputFragment.newInstance());
        fragments.add(ExamineFragment.newInstance("2"));
        fragments.add(ReviewedFragment.newInstance());

        adapter = new CustomAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(titles);
        viewPager.setAdapter(adapter);
        // Builds one tab per adapter page and links tab selection with paging.
        tabLayout.setupWithViewPager(viewPager);


    }

    @Override
    public void hideLoading() {

    }



    private void onBackClicked(View view) {
        finish();
    }
}

/*
 * Hosts two pages, home and the user page, in a ViewPager linked to a bottom bar. Pages are built
 * at once when the activity is opened from login; otherwise they are built once the presenter
 * returns the user in onUserLoaded. Building the pages also requests storage permissions, and only
 * a grant leads on to the update check. The update dialog appears only if the server's first
 * record is newer and the activity is in the foreground. An expired login clears stored
 * credentials and returns to the login screen.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import util.VersionUtil;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chaychan.library.BottomBarLayout;
import com.blankj.utilcode.util.AppUtils;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;
import com.ralraria.huiyun.common.UserManager;
import com.ralraria.huiyun.mvp.model.bean.UpdateBean;
import com.ralraria.huiyun.mvp.model.bean.User;
import com.ralraria.huiyun.mvp.ui.adapter.HomePageAdapter;
import com.ralraria.huiyun.mvp.ui.fragment.HomeFragmentBackup;
import com.ralraria.huiyun.mvp.ui.fragment.UserFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ycbjie.ycupdatelib.UpdateFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import log.Logger;

import manager.ActivityStack;

import presenter.MainPresenter;

import view.MainView;

public class MainActivity extends BaseActivityBackup<MainPresenter> implements MainView {

    /**
     * Index 0 is home and index 1 is the user page; the adapter and the bottom bar tabs follow
     * this order.
     */
    private List<Fragment> fragments;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.barLayout)
    BottomBarLayout barLayout;

    /**
     * resumed is set by onResume and cleared by onPause, and gates the update dialog; fromLogin
     * holds the intent flag read in onCreate.
     */
    private boolean resumed = false;
    private boolean fromLogin = false;

    private void initFragments() {
        // 首页内容全部放入 fragments 进行滑动切换
        fragments = new ArrayList<>();
        fragments.add(HomeFragmentBackup.newInstance());
        // 个人信息页
        fragments.add(UserFragment.newInstance());
    }

    /**
     * It is declared to throw Exception because it serves as an RxJava Consumer. A denial only
     * shows a message, and the update check is skipped.
     */
    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) enterHome();
        else showMessage("权限受限，部分功能不可用");
    }

    /**
     * finishAllExcept keeps this instance alive so it can start LoginActivity before finishing
     * itself.
     */
    @Override public void onLoginExpired() {
        showMessage("登录信息已失效");
            /* 清空登录信息 */
        UserManager.getInstance().clearLoginInfo(this);
            /* 清空Activity 栈中的所有Activity */
        ActivityStack.getInstance().finishAllExcept(getClass());
            /* 跳转到登录界面 */
        startActivity(new Intent(this, LoginActivity.class));
            /* 关闭当前 Activity */
        finish();
    }

    @SuppressLint("CheckResult")
    private void requestPermissions() {
        // RxPermissions emits a single true only when every requested permission is granted; the
        // returned Disposable is not kept, hence the CheckResult suppression.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(this::onPermissionResult);
    }

    /**
     * Fragments must exist before the adapter is set, and the bar needs the pager to already have
     * its adapter before it is linked.
     */
    private void initPages() {
        // 先初始化 fragments (HomeFragment ,UserFragment)
        initFragments();
        // 加入ViewPager
        viewPager.setAdapter(new HomePageAdapter(getSupportFragmentManager(), fragments));
        // 为底部导航栏加入 ViewPager
        barLayout.setViewPager(viewPager);
        // 底部导航栏支持ViewPager 滑动联动效果
        barLayout.setSmoothScroll(true);

        // 申请存储权限
        requestPermissions();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取传入的isFromLogin参数，若为true(在登录页面跳转来时就是true),则进行初始化设置
        fromLogin = getIntent().getBooleanExtra("isFromLogin", false);

        // Both branches end in initPages: directly here, or through onUserLoaded once the
        // presenter replies.
        if (fromLogin) { // 初始化页面
            initPages();
        } else { // 获取用户信息
            mPresenter.getUserInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override protected void initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    public void onUserLoaded(User user) {
        // 初始化界面
        initPages();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Reached only after the storage permission is granted, and all it does is start the update
     * check.
     */
    public void enterHome() {
        mPresenter.checkUpdate();
    }

    @Override
    public void showMessage(@NonNull String msg) {
        super.showMessage(msg);
    }

    /**
     * Empty, so a failed request changes nothing on screen.
     */
    @Override
    public void onRequestFailed() {
    }

    /**
     * A null bean or an empty record list does nothing. Otherwise only the first record is read,
     * and its version is compared with the installed version name.
     */
    @Override
    public void onUpdateInfo(UpdateBean bean) {
        if (bean != null) {
            List<UpdateBean.RecordsDTO> records = bean.getRecords();

            if (records.size() > 0) {
                UpdateBean.RecordsDTO recordsDTO = records.get(0);
                String version = VersionUtil.normalize(recordsDTO.getVersion());

                Logger.tag("UserFragment").log(version);

                // Both sides pass through normalize so they compare in the same form. The prompt
                // appears only when the server version is strictly greater than the app's own.
                if (VersionUtil.toNumber(version) > VersionUtil.toNumber(VersionUtil.normalize(AppUtils.getAppVersionName()))) {
                    // 设置下载路径
                    com.ycbjie.ycupdatelib.UpdateConfig.downloadPath = "apk" + File.separator + "downApk";
                    // The URL and the timestamped name reach UpdateFragment only if the activity
                    // is resumed; a reply that arrives while paused is dropped, and the check runs
                    // again only on another enterHome call.
                    String sdkUrl = recordsDTO.getSdkUrl();
                    // The millisecond timestamp gives each download its own name, e.g.
                    // ralraria_1234567890123.
                    String apkName = "ralraria_" + System.currentTimeMillis();

                    // 仅在页面处于前台时弹出更新
                    if (resumed)
                        UpdateFragment.showFragment(this, false, sdkUrl, apkName, recordsDTO.getRemark(), "com.ralraria.huiyun");
                }
            }
        }
    }
}

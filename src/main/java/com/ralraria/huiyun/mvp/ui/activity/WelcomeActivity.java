/*
 * Onboarding pager with no presenter. It feeds three image resource ids to a GlideViewPager, which
 * inflates item_welcome_page for each page and fills it through setPageIcon. The indicator and the
 * join button are passed to the pager config. Tapping the join button opens LoginActivity, records
 * through UserManager that the welcome pages were shown, and finishes.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pager.IndicatorConfig;

import butterknife.BindView;

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;
import com.ralraria.huiyun.common.UserManager;
import com.zhengsr.viewpagerlib.indicator.NormalIndicator;
import com.zhengsr.viewpagerlib.view.GlideViewPager;

import java.util.ArrayList;
import java.util.List;

import app.base.BasePresenter;

public class WelcomeActivity extends BaseActivityBackup {

    @BindView(R.id.viewpager)
    GlideViewPager viewPager;
    @BindView(R.id.indicator)
    NormalIndicator normalIndicator;
    @BindView(R.id.join)
    TextView button;

    /**
     * Each entry is a drawable resource id used as one page's data; the order here is the page
     * order.
     */
    private static final int[] pageIcons = {
            R.image.welcome_page_1,
            R.image.welcome_page_2,
            R.image.welcome_page_3
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        final List<Object> list = new ArrayList<>();
        // The ids are boxed into a List<Object> because the config takes generic data; setPageIcon
        // later casts them back to Integer.
        for (int i = 0; i < pageIcons.length; i++) {
            list.add(pageIcons[i]);
        }
        final IndicatorConfig config = new IndicatorConfig.Builder<>()
                .setData(list)
                .setIndicator(normalIndicator)
                .setButton(button)
                .build();
        // setPageIcon runs for each page with its inflated view and its entry from the list.
        viewPager.setPageListener(config, R.layout.item_welcome_page, WelcomeActivity::setPageIcon);
        button.setOnClickListener(this::onStartClick);
    }

    /**
     * The item must be an Integer resource id and the page layout must contain an ImageView with
     * id icon, or the casts throw.
     */
    private static void setPageIcon(View view,Object item) {
        ((ImageView)view.findViewById(R.id.icon))
                .setImageResource((Integer) item);
    }

    /**
     * The shown-flag is saved after startActivity and before finish, using this activity as the
     * context.
     */
    private void onStartClick(View v) {
        startActivity(new Intent(this, LoginActivity.class));
        UserManager.getInstance().saveWelcomeShown(getContext());
        finish();
    }

    /**
     * Returns the activity itself as its context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onLoadingDismissed() {

    }
}

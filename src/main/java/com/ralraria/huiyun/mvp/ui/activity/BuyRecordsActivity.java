/*
 * Shows a purchase-records list under a QMUI top bar whose left button closes the screen. It has
 * no presenter, and initView only attaches the adapter to the RecyclerView.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;
import com.ralraria.huiyun.mvp.ui.adapter.BuyRecordAdapter;
import com.qmuiteam.qmui.widget.QMUITopBar;

import app.base.BasePresenter;

/**
 * description：  购买记录
 */
public class BuyRecordsActivity extends BaseActivityBackup {
    BuyRecordAdapter adapter;
    @BindView(R.id.topbar)
    QMUITopBar topBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @Override
    protected BasePresenter createPresenter() {
        // Returns null, so this screen works without a presenter.
        return null;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_records;
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("购买记录");
        // The back button is created in code with the id R.id.btn_back rather than taken from the
        // layout, and closing the activity is its only action.
        topBar.addLeftImageButton(R.mipmap.back, R.id.btn_back).setOnClickListener(this::onBackClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BuyRecordAdapter();
        adapter.bindToRecyclerView(recyclerView);
    }

    private void onBackClick(View view) {
        finish();
    }
}

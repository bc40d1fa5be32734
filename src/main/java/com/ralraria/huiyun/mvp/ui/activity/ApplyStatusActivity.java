/*
 * Lists the applications submitted for the phone number passed in the intent. initView binds an
 * empty adapter and asks AuditPresenter for the list, and showApplyStatus replaces the adapter
 * data with the reply. The audit and no-data callbacks leave the screen unchanged.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;
import com.ralraria.huiyun.mvp.model.bean.ApplyStatusListBean;
import com.ralraria.huiyun.mvp.model.bean.AuditBean;
import com.ralraria.huiyun.mvp.ui.adapter.ApplyStatusAdapter;

import app.presenter.AuditPresenter;
import app.school.view.ApplyStatusView;

public class ApplyStatusActivity extends BaseActivityBackup<AuditPresenter> implements ApplyStatusView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    private ApplyStatusAdapter statusAdapter;

    private String phone;

    @Override
    protected AuditPresenter createPresenter() {
        return new AuditPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_status;
    }

    @Override
    protected void initView() {
        super.initView();
        phone = getIntent().getStringExtra("phone");
        ivBack.setOnClickListener(this::onBackClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        statusAdapter = new ApplyStatusAdapter();
        statusAdapter.bindToRecyclerView(recyclerView);

        // Loads once when the screen opens, with the fixed arguments "1" and "200"; the shown code
        // has no other load call.
        mPresenter.loadApplyList(phone, "1", "200");
    }


    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showApplyStatus(ApplyStatusListBean applyStatusListBean) {
        // Each reply replaces the whole list rather than adding to it.
        statusAdapter.setNewData(applyStatusListBean.getList());
    }

    @Override
    public void showAudit(AuditBean message) {

    }

    @Override
    public void onNoData() {

    }
}

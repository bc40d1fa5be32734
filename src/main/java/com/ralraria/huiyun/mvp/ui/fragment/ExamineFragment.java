/*
 * Lists pending audit applications for ApiConstants.schoolId and lets each be passed or refused.
 * Each time the fragment becomes visible, and again on onNoData, it asks the presenter for the
 * list with the fixed arguments "0", "1" and "1000". showAudit replaces the rows with the result.
 * Child taps on a row's pass or refuse view send that row's id to presenter.audit with "2" or "1".
 */
package com.ralraria.huiyun.mvp.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseFragmentBackup;
import com.ralraria.huiyun.mvp.model.bean.ApplyStatusListBean;
import com.ralraria.huiyun.mvp.model.bean.AuditBean;
import com.ralraria.huiyun.mvp.ui.adapter.ExamineAdapter;

import java.util.ArrayList;
import java.util.List;

import app.constant.ApiConstants;

import app.presenter.AuditPresenter;
import app.school.view.ApplyStatusView;

public class ExamineFragment extends BaseFragmentBackup<AuditPresenter> implements ApplyStatusView {
  private String param;

  @BindView(R.id.rv_examine)
  RecyclerView recyclerView;
  private List<Integer> selectedIds = new ArrayList<>();
  private ExamineAdapter adapter;

  /**
   * The value goes into the arguments Bundle under "param1", which onCreate reads back, so it is
   * restored when the system re-creates the fragment.
   */
  public static ExamineFragment newInstance(String param) {
    ExamineFragment fragment = new ExamineFragment();
    Bundle args = new Bundle();
    args.putString("param1", param);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_examine;
  }

  @Override
  protected AuditPresenter createPresenter() {
    return new AuditPresenter();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      param = getArguments().getString("param1");
    }
  }

  @Override
  protected void onVisibilityChanged(boolean isVisible){
    super.onVisibilityChanged(isVisible);
    // The null check skips the request when visibility changes before the views are bound.
    if (isVisible && recyclerView != null) {
      presenter.loadAuditList(ApiConstants.schoolId, "0", "1", "1000");
    }
  }

  @Override
  protected void onInit() {
    super.onInit();
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new ExamineAdapter();
    adapter.setOnItemChildClickListener(this::onItemChildClick);
    adapter.bindToRecyclerView(recyclerView);
  }

  @Override
  public void onNoData() {
    // Repeats the same request that onVisibilityChanged sends.
    presenter.loadAuditList(ApiConstants.schoolId, "0", "1", "1000");
  }

  @Override
  public void showApplyStatus(ApplyStatusListBean result) {
  }

  @Override
  public void showAudit(AuditBean result) {
    adapter.setNewData(result.getList());
  }

  @Override
  public void hideLoading() {

  }

  /**
   * Reads the item through the field adapter, which is typed, rather than the raw parameter. Taps
   * on child views other than pass and refuse are ignored.
   */
  private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    AuditBean.ListDTO item = this.adapter.getItem(position);
    switch (view.getId()){
      case R.id.passView:
        presenter.audit(item.getId(), "2");
        break;
      case R.id.refuseView:
        presenter.audit(item.getId(), "1");
        break;
    }
  }
}

/*
 * Lists audit records for the current school in a vertical RecyclerView and reloads them each time
 * the page becomes visible. Results come back through showAuditResult, which replaces the whole
 * list.
 */
package com.ralraria.huiyun.mvp.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseFragmentBackup;
import com.ralraria.huiyun.mvp.model.bean.AuditBean;
import com.ralraria.huiyun.mvp.ui.adapter.ReviewedAdapter;

import app.constant.ApiConstants;

import app.presenter.AuditListPresenter;

import app.school.view.AuditResultView;

public class ReviewedFragment extends BaseFragmentBackup<AuditListPresenter>
        implements AuditResultView
{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private ReviewedAdapter reviewedAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reviewed;
    }

    public static ReviewedFragment newInstance() {
        return new ReviewedFragment();
    }

    @Override
    protected void loadOnVisible(boolean isVisible) {
        super.loadOnVisible(isVisible);
        // The null check skips loading before the views are bound. The school id is read from
        // ApiConstants at this moment, so a school chosen elsewhere is used on the next visible
        // call.
        if (isVisible
                && recyclerView != null)
        {
            presenter.loadAuditList(ApiConstants.schoolId,
                    "2", "1", "1000");
        }
    }

    @Override
    protected void initRecycler() {
        super.initRecycler();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        reviewedAdapter = new ReviewedAdapter();
        // bindToRecyclerView also sets this adapter on the list.
        reviewedAdapter.bindToRecyclerView(recyclerView);
    }

    @Override
    protected AuditListPresenter createPresenter() {
        return new AuditListPresenter();
    }

    @Override
    public void showAuditResult(AuditBean bean) {
        // setNewData discards the old rows, so an empty result clears the screen.
        reviewedAdapter.setNewData(bean.getList());
    }

    @Override
    public void hideLoading() {

    }
}

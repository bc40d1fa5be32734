/*
 * Paged list of purchase orders with pull-to-refresh and load-more. onRefresh resets to page 1 and
 * asks OrderPresenter for it. Reaching the end of the list triggers onRetryLoadMore, which after a
 * delay increments the page and requests it. Each page returns through showOrder, which uses the
 * loadingMore flag to decide whether to append or replace. Both paths share page and loadingMore,
 * so the flag is set before each request is sent.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;
import com.ralraria.huiyun.mvp.model.bean.OrderEntity;
import com.ralraria.huiyun.mvp.ui.adapter.OrderAdapter;
import com.qmuiteam.qmui.widget.QMUITopBar;

import app.presenter.OrderPresenter;
import app.school.view.OrderView;

import util.MessageViewUtils;

public class OrderActivity extends BaseActivityBackup<OrderPresenter> implements SwipeRefreshLayout.OnRefreshListener, OrderView {

    @BindView(R.id.topBar)
    QMUITopBar topBar;
    @BindView(R.id.freshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    /**
     * 1-based number of the page most recently requested.
     */
    private int page = 1;


    OrderAdapter adapter;
    /**
     * True only while a load-more request is pending; showOrder reads it to choose between
     * appending and replacing, and then resets it.
     */
    private boolean loadingMore = false;


    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("购买记录");
        topBar.addLeftImageButton(R.mipmap.ic_launcher, R.id.btn_left).setOnClickListener(this::onBackClicked);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderAdapter();
        adapter.bindToRecyclerView(recyclerView);
        // Shown by the adapter whenever its data is empty.
        adapter.setEmptyView(MessageViewUtils.createItemView(this, "还没有付费记录，可以去实时视频开通哦", R.mipmap.img_empty_data, 0, null));
        refreshLayout.setOnRefreshListener(this);
        // Passing recyclerView lets the adapter detect the end of the list and call
        // onRetryLoadMore.
        adapter.setOnLoadMoreListener(this::onRetryLoadMore, recyclerView);

        // The first load at startup goes through the same path as a pull-to-refresh.
        onRefresh();

    }

    @Override
    public void showOrder(OrderEntity entity) {
        // Once the entity reports the last page, load-more is switched off so no further page is
        // requested.
        if (entity.getIsLastPage()) {
            adapter.setEnableLoadMore(false);
        }

        // For example, at page 2 with loadingMore true, the new rows are appended and the
        // load-more footer is marked complete. After a refresh, the spinner stops and page 1
        // replaces all rows.
        if (loadingMore) {
            loadingMore = false;
            adapter.addData(entity.getList());
            adapter.loadMoreComplete();
        } else {
            refreshLayout.setRefreshing(false);
            adapter.setNewData(entity.getList());
        }
        // Also turns load-more off when the rows do not fill the screen, so a short first page
        // does not trigger an extra request.
        adapter.disableLoadMoreIfNotFullPage();



    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void onRefresh() {
        page = 1;
        // Clearing the flag makes the reply count as a replacement, even if a load-more was in
        // progress.
        loadingMore = false;
        presenter.loadOrder(page);

    }


    private void onBackClicked(View view) {
        finish();
    }

    private void loadNextPage() {
        loadingMore = true;
        // Incremented before the request, so after page 1 the next request asks for page 2.
        page = page + 1;

        presenter.loadOrder(page);
    }

    // Loads the next page after a short delay
    private void onRetryLoadMore() {
        recyclerView.postDelayed(this::loadNextPage, 1000L);
    }
}

/*
 * Lists a school's videos and opens the player at the tapped one. initView chooses the request by
 * the user's role. The presenter then answers through showVideo, which refreshes both the adapter
 * and a parallel videos list. Each tap sends that list, not the adapter data, to VideoPlayActivity
 * with the tapped position. Both must therefore hold the same records in the same order.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;
import com.ralraria.huiyun.common.UserManager;
import com.ralraria.huiyun.mvp.model.VideoBean;
import com.ralraria.huiyun.mvp.model.bean.VideoListBean;
import com.ralraria.huiyun.mvp.ui.adapter.VideoListAdapter;

import java.util.ArrayList;

import app.constant.ApiConstants;

import app.presenter.VideoListPresenter;

import app.school.view.VideoView;

import util.MessageViewUtils;

public class VideoListActivity_backup extends BaseActivityBackup<VideoListPresenter> implements VideoView {
    @BindView(R.id.videoRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.backView)
    ImageView backView;
    @BindView(R.id.coverView)
    View coverView;
    @BindView(R.id.topBar)
    RelativeLayout barView;

    private VideoListAdapter adapter;
    /**
     * Kept as an ArrayList so it can go into the intent as a parcelable list extra.
     */
    private ArrayList<VideoListBean> videos;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The position is used directly as an index into videos. This relies on the adapter having no
     * header rows before the records.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(VideoListActivity_backup.this, VideoPlayActivity.class);
        intent.putParcelableArrayListExtra("videos", videos);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    protected VideoListPresenter createPresenter() {
        return new VideoListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_list;
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Every returning result, whatever its codes, just redraws the current rows; nothing is
     * reloaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        videos = new ArrayList<>();
        adapter = new VideoListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        titleView.setText("视频列表");

        // Role "4" passes an empty class id in place of ApiConstants.classId, and every other role
        // uses the class id. A null roleId makes the string switch throw NullPointerException.
        String roleId = UserManager.getInstance().getUser().getRoleId();
        switch (roleId) {
            default:
                presenter.loadVideoList(ApiConstants.schoolId, ApiConstants.classId);
                break;

            case "4":
                presenter.loadVideoList(ApiConstants.schoolId, "");
                break;
        }

        adapter.bindToRecyclerView(recyclerView);
        // The empty view appears when no records come back. The footer inflated below is added
        // once here and stays below the rows.
        adapter.setEmptyView(MessageViewUtils.createItemView(this, "学校还未安装视频设备哦～", R.mipmap.no_result, 0, null));
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_last_list_footer, null);
        adapter.addFooterView(footer);
        backView.setOnClickListener(this::onBackClick);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    public void showVideo(VideoBean data) {
        // Clearing first keeps videos equal to the adapter's new data instead of growing across
        // reloads.
        videos.clear();
        videos.addAll(data.getRecords());
        adapter.setNewData(data.getRecords());
    }
}

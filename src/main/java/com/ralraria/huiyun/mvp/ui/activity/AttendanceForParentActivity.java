/*
 * Shows a parent's attendance records one month at a time, with previous and next arrows. The
 * displayed month text serves as the state: each arrow derives the new month from it through
 * DateUtils, then reloads from AttendanceParentPresenter with that same text. currentMonth, fixed
 * at startup, stops forward navigation, and showParentAttendance reverses each reply before
 * displaying it.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;
import com.ralraria.huiyun.mvp.model.bean.AttendanceBeanForParent;
import com.ralraria.huiyun.mvp.ui.adapter.AttendanceForParentAdapter;

import java.util.Collections;
import java.util.List;

import app.presenter.AttendanceParentPresenter;
import app.school.view.ParentAttendanceView;

import util.DateUtils;

public class AttendanceForParentActivity extends BaseActivityBackup<AttendanceParentPresenter> implements ParentAttendanceView {

    private AttendanceForParentAdapter attendanceAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_month)
    TextView monthView;

    @BindView(R.id.tv_left)
    TextView leftView;

    @BindView(R.id.tv_next)
    TextView nextView;

    @BindView(R.id.iv_back_parent)
    ImageView mIvBack;

    /**
     * Month captured when the screen opens; the next arrow never moves past it.
     */
    private String currentMonth;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_parent;
    }

    @Override
    protected AttendanceParentPresenter createPresenter() {
        return new AttendanceParentPresenter();
    }

    @Override
    protected void initView() {
        super.initView();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        attendanceAdapter = new AttendanceForParentAdapter();
        attendanceAdapter.bindToRecyclerView(recyclerView);

        currentMonth = DateUtils.getCurrentMonth();
        monthView.setText(DateUtils.getCurrentMonth());
        leftView.setOnClickListener(this::onPreviousMonthClick);
        mIvBack.setOnClickListener(this::onBackClick);
        nextView.setOnClickListener(this::onNextMonthClick);


        // Initial load, for the current month.
        mPresenter.loadAttendanceList(monthView.getText().toString());
    }

    /**
     * Moving back always succeeds, and it restores the next arrow's enabled look because a later
     * month now exists to return to.
     */
    private void onPreviousMonthClick(View view) {

        String monthBefore = DateUtils.getPreviousMonth(monthView.getText().toString());
        monthView.setText(monthBefore);

        mPresenter.loadAttendanceList(monthView.getText().toString());
        //颜色还原
        nextView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        nextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xml_next_sel, 0);
    }


    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Compares the displayed text with currentMonth by string equality, so getNextMonth must
     * return the same format as getCurrentMonth. When the display is behind, it steps forward one
     * month and reloads. When it is already on currentMonth, it only greys out the arrow. After a
     * step forward lands on currentMonth, the arrow keeps its enabled look until it is tapped once
     * more.
     */
    private void onNextMonthClick(View view) {

        //月份不相同
        if (!monthView.getText().toString().equals(currentMonth)) {
            //获取传入时间的下一个月
            String monthNext = DateUtils.getNextMonth(monthView.getText().toString());

            LogUtils.i("不相同---" + monthNext);

            monthView.setText(monthNext);

            mPresenter.loadAttendanceList(monthView.getText().toString());

        } else {
            LogUtils.i("相同---" + currentMonth);
            nextView.setTextColor(ContextCompat.getColor(this, R.color.colorDisable));
            nextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xml_next_disable, 0);
        }
    }

    @Override
    public void showParentAttendance(List<AttendanceBeanForParent> list) {
        // Reverses the list in place before passing it to the adapter, so the order shown is the
        // opposite of the reply's order and the caller's list is changed.
        Collections.reverse(list);
        attendanceAdapter.setNewData(list);
    }

    @Override
    public void hideLoading() {

    }
}

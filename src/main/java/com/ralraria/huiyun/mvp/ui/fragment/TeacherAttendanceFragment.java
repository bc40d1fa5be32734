/*
 * Shows a month of teacher attendance: a list area, a month label with previous and next arrows,
 * and two counts filled from the presenter's result. The label's text is the only record of which
 * month is shown. Each arrow rewrites it through DateUtils and asks TeacherAttendancePresenter for
 * page 1 of that month. Setup runs from onViewCreated after super.onViewCreated returns.
 */
package com.ralraria.huiyun.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseFragmentBackup;
import com.ralraria.huiyun.common.UserManager;
import com.ralraria.huiyun.mvp.model.bean.TeacherListAttendanceBean;

import app.presenter.TeacherAttendancePresenter;
import app.school.view.TeacherAttendanceView;

import util.DateUtils;

public class TeacherAttendanceFragment extends BaseFragmentBackup<TeacherAttendancePresenter> implements TeacherAttendanceView {
    @BindView(R.id.rv_root)
    RecyclerView recyclerView;

    @BindView(R.id.t_attendance_count)
    TextView countView;

    @BindView(R.id.t_date)
    TextView monthView;

    @BindView(R.id.left)
    TextView leftView;

    @BindView(R.id.right)
    TextView nextView;

    @BindView(R.id.t_a_small_count)
    TextView totalView;


    /**
     * Stays -1 unless the user's school id parses; it gates the first load but is not passed to
     * the presenter.
     */
    private int schoolId = -1;

    private void initAttendanceView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));

        monthView.setText(DateUtils.getCurrentDate());
        // Integer.parseInt throws for a null or non-numeric school id.
        schoolId = Integer.parseInt(UserManager.getInstance().getUser().getSchoolId());
        if (schoolId != -1) {
            presenter.loadTeacherAttendance(DateUtils.getCurrentDate(), 1);
        }

        leftView.setOnClickListener(this::onPrevMonthClick);

        nextView.setOnClickListener(this::onNextMonthClick);

    }

    //向前一个月
    private void onPrevMonthClick(View view) {
        // Going back is never blocked, and it switches the next arrow to the well_colorPrimary
        // colour and the white icon.
        monthView.setText(DateUtils.getPreviousMonth(monthView.getText().toString()));
        presenter.loadTeacherAttendance(monthView.getText().toString(), 1);
        nextView.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.well_colorPrimary));
        nextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_to_next_white, 0);
    }

    //向后一个月
    private void onNextMonthClick(View view) {
        // Moves forward only while DateUtils.isBefore says the shown value precedes the current
        // date. The second check then switches the arrow to colorPrimary and the to_next icon once
        // that is no longer so.
        if (DateUtils.isBefore(monthView.getText().toString(), DateUtils.getCurrentDate())) {
            monthView.setText(DateUtils.getNextMonth(monthView.getText().toString()));
            presenter.loadTeacherAttendance(monthView.getText().toString(), 1);
        }

        if (!DateUtils.isBefore(monthView.getText().toString(), DateUtils.getCurrentDate())) {
            nextView.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.colorPrimary));
            nextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.to_next, 0);
        }
    }

    /**
     * Returns the hosting activity, which is null while the fragment is detached.
     */
    public Context getActivityContext() {
        return getActivity();
    }


    @Override
    public void showTeacherAttendance(TeacherListAttendanceBean result) {
        TeacherListAttendanceBean.PageInfoBean pageInfo = result.getPageInfo();
        if (pageInfo != null) {
            pageInfo.getList();
        }

        // A missing count leaves both text views unchanged; otherwise countView embeds teacherNum
        // in fixed text and totalView shows teacherTotal.
        TeacherListAttendanceBean.CountBean count = result.getCount();
        if (count != null) {
            countView.setText("共" + count.getTeacherNum() + "人，体温异常");
            totalView.setText(String.valueOf(count.getTeacherTotal()));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_teacher_attendance_backup;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAttendanceView();
    }

    @Override
    protected TeacherAttendancePresenter createPresenter() {
        return new TeacherAttendancePresenter();
    }
}

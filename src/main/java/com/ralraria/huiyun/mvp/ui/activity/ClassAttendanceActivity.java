/*
 * Shows one class's attendance for one date. The class name, class id and date come from intent
 * extras and are shown in the header. The class id and date are then passed to
 * TeacherSignPresenter.loadSignList, and the result comes back through showStudentSign, which
 * fills the list. initView reads the extras before sending the request, so the request uses the
 * values the launching screen passed.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;
import com.ralraria.huiyun.mvp.model.bean.StudentSignBean;
import com.ralraria.huiyun.mvp.ui.adapter.AttendanceRecordsAdapter;

import java.util.ArrayList;
import java.util.List;

import app.presenter.TeacherSignPresenter;
import app.school.view.StudentSignView;

public class ClassAttendanceActivity extends BaseActivityBackup<TeacherSignPresenter> implements StudentSignView {

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.back_view)
    ImageView backView;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created and bound to recyclerView in initView; showStudentSign replaces its whole data set
     * on each result.
     */
    private AttendanceRecordsAdapter adapter;
    private String date;
    private String classId;
    private String className;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_attendance;
    }

    @Override
    protected void initView() {
        super.initView();

        // An extra that is missing from the intent arrives as null and is passed on unchanged to
        // the views and to the presenter.
        date = getIntent().getStringExtra("date");
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");

        backView.setOnClickListener(this::onBackClicked);

        titleView.setText(className);
        tvDate.setText(date);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AttendanceRecordsAdapter();
        adapter.bindToRecyclerView(recyclerView);
        // Sent last, so the adapter already exists when the result reaches showStudentSign.
        presenter.loadSignList(classId, date);
    }


    @Override
    protected TeacherSignPresenter createPresenter() {
        return new TeacherSignPresenter();
    }

    @Override
    public void showStudentSign(StudentSignBean studentSignEntity) {
        List<StudentSignBean.CheckedListDTO> data = new ArrayList<>();
        data.addAll(studentSignEntity.getNotCheckedList());
        data.addAll(studentSignEntity.getCheckedList());

        adapter.setNewData(data);
    }

    @Override
    public void hideLoading() {

    }


    private void onBackClicked(View view) {
        finish();
    }
}

/*
 * Shows the school's attendance summary for a month or a picked day: a student total, a signed-in
 * count, a progress view and a list of classes. initView sets up the list and a bottom-sheet
 * calendar and loads the current month. The previous and next arrows and a calendar pick each
 * change the text in monthView and ask the presenter to load again with that text. The presenter
 * answers through showAttendanceOver, which parses each class's rate, marks the highest and lowest
 * classes and sums the counts. Tapping a class opens ClassAttendanceActivity with the shown date.
 */
package com.ralraria.huiyun.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseActivityBackup;
import com.ralraria.huiyun.mvp.model.bean.AttendanceOverBean;
import com.ralraria.huiyun.mvp.ui.adapter.AttendanceOverAdapter;
import com.ralraria.huiyun.widget.SportProgressView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.Comparator;
import java.util.List;

import app.constant.ApiConstants;
import app.presenter.AttendanceOverviewPresenter;
import app.school.view.AttendanceOverView;

import util.DateUtils;

/**
 * description：  考勤记录-汇总
 */
public class AttendanceOverViewActivity extends BaseActivityBackup<AttendanceOverviewPresenter>
        implements AttendanceOverView, CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener {
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.back)
    ImageView backView;
    @BindView(R.id.attend_class_count)
    TextView countView;
    @BindView(R.id.attend_total)
    TextView totalView;
    @BindView(R.id.attend_progress)
    SportProgressView progressView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.attend_overview_month)
    TextView monthView;
    @BindView(R.id.tv_prev_month)
    TextView leftView;
    @BindView(R.id.tv_next_month)
    TextView nextView;

    /**
     * Built once in initCalendarDialog and only shown from monthView; dateView is the dialog's
     * header text, which onMonthChange rewrites while the user pages through months.
     */
    private BottomSheetDialog dialog;
    private TextView dateView;
    private CalendarView calendarView;
    /**
     * Sums of students and signed-in students over the records last loaded; both are reset before
     * each non-empty summation so loads do not add up.
     */
    private int totalNum = 0;
    private int signNum = 0;

    private AttendanceOverAdapter adapter;

    @Override
    protected AttendanceOverviewPresenter createPresenter() {
        return new AttendanceOverviewPresenter();
    }

    /**
     * 初始化日历弹窗
     */
    private void initCalendarDialog() {
        dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.calendar_dialog, null);
        calendarView = view.findViewById(R.id.dialog_calendarView);
        dateView = view.findViewById(R.id.calendar_dialog_time);
        dateView.setText(DateUtils.getCurrentDate());
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setSelected(true);
        // The calendar opens on today, matching the current date just written into dateView.
        calendarView.scrollToCurrent();
        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
                //不可选日期
                int year = calendar.getYear();
                int month = calendar.getMonth();
                int day = calendar.getDay();
                LogUtils.i("onCalendarIntercept--" + year + "---" + month + "--" + day);
                // True blocks the day. A day is blocked when it comes after today: a later year, a
                // later month of this year, or a later day of this month.
                return year > calendarView.getCurYear() || year == calendarView.getCurYear()
                        && (month > calendarView.getCurMonth() || month == calendarView.getCurMonth() && day > calendarView.getCurDay());
            }

            @Override
            public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean b) {

            }
        });
        dialog.setContentView(view);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_over_view;
    }

    @Override
    protected void initView() {
        super.initView();
        backView.setOnClickListener(this::onBackClick);
        titleView.setText("考勤签到");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AttendanceOverAdapter();
        adapter.bindToRecyclerView(recyclerView);
        monthView.setText(DateUtils.getCurrentMonth());
        initCalendarDialog();
        monthView.setOnClickListener(this::showCalendarDialog);
        leftView.setOnClickListener(this::onPrevMonthClick);
        nextView.setOnClickListener(this::onNextMonthClick);
        // The first load uses the current month, the same value just written into monthView, so
        // the header and the data agree.
        presenter.loadPrincipalOverview(ApiConstants.schoolId, DateUtils.getCurrentMonth(), "1", "100");
        adapter.setOnItemClickListener(this::onRecordItemClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void showCalendarDialog(View view) {
        if (dialog != null) {
            dialog.show();
        }
    }

    private void onPrevMonthClick(View view) {
        // Steps back from whatever monthView shows, which after a calendar pick is a full day
        // string rather than a month.
        String prevMonth = DateUtils.getPreviousMonth(monthView.getText().toString());
        monthView.setText(prevMonth);
        presenter.loadPrincipalOverview(ApiConstants.schoolId, prevMonth, "1", "100");
        // Moving back always leaves a later month to go to, so the next arrow gets its active
        // colour and icon back.
        nextView.setTextColor(ContextCompat.getColor(this, R.color.load_color));
        nextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_next_month, 0);
    }

    private void onNextMonthClick(View view) {
        // Advances only while the shown value is before the current month; the check is repeated
        // after the move so the arrow greys out as soon as the current month is reached and stays
        // grey on further taps.
        boolean before = DateUtils.isBefore(monthView.getText().toString(), DateUtils.getCurrentMonth());
        if (before) {
            String nextDate = DateUtils.getNextMonth(monthView.getText().toString());
            monthView.setText(nextDate);
            presenter.loadPrincipalOverview(ApiConstants.schoolId, nextDate, "1", "100");
        }
        before = DateUtils.isBefore(monthView.getText().toString(), DateUtils.getCurrentMonth());
        if (!before) {
            nextView.setTextColor(ContextCompat.getColor(this, R.color.stroke_line));
            nextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_next_month_gray, 0);
        }
    }

    private void onRecordItemClick(BaseQuickAdapter adapter, View view, int position) {
        AttendanceOverBean.RecordsDTO item = this.adapter.getItem(position);
        Intent intent = new Intent(this, ClassAttendanceActivity.class);
        intent.putExtra("classId", item.getId());
        // The date passed on is the text of monthView, either a month or a single day depending on
        // how it was last set.
        intent.putExtra("date", monthView.getText().toString());
        intent.putExtra("className", item.getName());
        startActivity(intent);
    }

    /**
     * 展示考勤汇总
     *
     * @param msg 汇总数据
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void showAttendanceOver(AttendanceOverBean msg) {
        List<AttendanceOverBean.RecordsDTO> records = msg.getRecords();
        LogUtils.i("size--" + records.size());
        // An empty list shows no one counted and no classes, in place of the earlier month's.
        if (records.size() > 0) {
            // Rate strings are cut to whole percent: "87.5%" splits at the dot to 87, "90%" splits
            // at the sign to 90, and a string without "%" gives 0.
            for (AttendanceOverBean.RecordsDTO record : records) {
                String rate = record.getAttendanceRate();
                int per = 0;
                if (rate.contains("%")) {
                    per = rate.contains(".") ? Integer.parseInt(rate.split("\\.")[0]) : Integer.parseInt(rate.split("%")[0]);
                }
                record.setRate(per); // 传递过来的百分比
            }
            totalNum = 0;
            signNum = 0;
            // get() cannot fail here because the list is non-empty; max and min compare the
            // whole-percent values set in the loop above.
            AttendanceOverBean.RecordsDTO maxRate = records.stream().max(Comparator.comparing(AttendanceOverBean.RecordsDTO::getRate)).get();
            AttendanceOverBean.RecordsDTO minRate = records.stream().min(Comparator.comparing(AttendanceOverBean.RecordsDTO::getRate)).get();
            int maxPer = maxRate.getRate();
            int minPer = minRate.getRate();
            for (AttendanceOverBean.RecordsDTO recordsDTO : records) {
                totalNum = totalNum + recordsDTO.getStudentTotalNum();
                signNum = signNum + recordsDTO.getStudentCheckedNum();
                // The min test runs after the max test, so when every class has the same rate all
                // end at level 0; with rates 90, 75, 90 the two at 90 get level 1 and the one at
                // 75 gets 0.
                if (recordsDTO.getRate() == maxPer) {
                    recordsDTO.setLevel(1);
                }
                if (recordsDTO.getRate() == minPer) {
                    recordsDTO.setLevel(0);
                }
            }
            // Zero students or zero sign-ins show 0, which also keeps the division below from
            // running with a total of 0.
            if (totalNum == 0 || signNum == 0) {
                progressView.setProgress(0);
            } else {
                LogUtils.i("totalNum--" + totalNum + "---signNum--" + signNum);
                // The cast truncates toward zero: 45 of 50 gives 90, 2 of 3 gives 66.
                progressView.setProgress((int) ((signNum * 1.0) / (totalNum * 1.0) * 100));
            }
            countView.setText("共" + totalNum + "人，");
            totalView.setText(String.valueOf(signNum));
            adapter.setNewData(records);

        } else {
            progressView.setProgress(0);
            countView.setText("共0人，");
            totalView.setText("0");
            adapter.setNewData(records);
        }
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        LogUtils.i("onCalendarSelect---" + calendar.getDay());
        int day = calendar.getDay();
        int month = calendar.getMonth();
        int year = calendar.getYear();
        // Day and month are padded to two digits, so month 3, day 7 becomes year-03-07.
        String dayStr = day < 10 ? "0" + day : String.valueOf(day);
        String selectDay = year + "-" + (month < 10 ? "0" + month : String.valueOf(month)) + "-" + dayStr;
        monthView.setText(selectDay);
        // Picking a day closes the dialog and reloads with the full day string instead of a month.
        dialog.dismiss();
        presenter.loadPrincipalOverview(ApiConstants.schoolId, monthView.getText().toString(), "1", "100");
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onMonthChange(int year, int month) {
        LogUtils.i("onMonthChange---" + year + "--" + month);
        if (month > 9) {
            // Only the dialog header changes while paging months: month 3 shows as year-03, month
            // 11 as year-11. monthView and the data change only when a day is picked.
            dateView.setText(String.format("%d-%d", year, month));
        } else {
            dateView.setText(String.format("%d-0%d", year, month));
        }

    }
}

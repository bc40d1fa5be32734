/*
 * Shows one class's sign-in records for a chosen date. monthView holds that date as text. Each way
 * of changing it reloads the list through the presenter with ApiConstants.classId and the text:
 * the previous and next arrows, a day picked in the bottom-sheet calendar, or the fragment
 * becoming visible. The presenter answers through showSignResult, which merges the not-signed and
 * signed lists, updates the counts and closes the loading dialog. The calendar sheet is built once
 * during onInit and refuses days after today.
 */
package com.ralraria.huiyun.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseFragmentBackup;
import com.ralraria.huiyun.mvp.model.bean.StudentSignBean;
import com.ralraria.huiyun.mvp.ui.adapter.AttendanceRecordsAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import app.presenter.SignPresenter;
import app.school.view.StudentSignListView;

import io.iotex.core.base.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.constant.ApiConstants;

import util.DateUtils;

public class AttendanceRecordsFragment extends BaseFragmentBackup<SignPresenter>
    implements StudentSignListView, CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener {
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.countView)
  TextView countView;
  @BindView(R.id.totalView)
  TextView totalView;
  /**
   * The date sent with every list request. It starts as DateUtils.getCurrentDate(), and the arrows
   * and the calendar overwrite it, so its text is the fragment's only record of the selected date.
   */
  @BindView(R.id.monthView)
  TextView monthView;
  @BindView(R.id.left_view)
  TextView leftView;
  @BindView(R.id.right_view)
  TextView nextView;
  private AttendanceRecordsAdapter adapter;
  private BottomSheetDialog bottomSheetDialog;
  private CalendarView calendarView;
  /**
   * Header of the calendar sheet showing the year and month of the page in view, kept separate
   * from monthView.
   */
  private TextView tvMonthDay;
  /**
   * Only the arrow handlers show this dialog; showSignResult or hideLoading closes it. Visibility
   * reloads and calendar picks load without showing it.
   */
  private LoadingDialog loadingDialog;

  public static AttendanceRecordsFragment newInstance() {
    return new AttendanceRecordsFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_attendance_records;
  }

  @Override
  protected SignPresenter createPresenter() {
    return new SignPresenter();
  }
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Reloads on every change to visible. The recyclerView null check skips the request while the
   * views are unbound, because monthView would then be null too.
   */
  @Override
  protected void onVisibilityChanged(boolean isVisible) {
    super.onVisibilityChanged(isVisible);
    if (isVisible) {
      if (recyclerView != null){
        LogUtils.i("isVisible--%s", true);
        presenter.loadSignList(ApiConstants.classId,monthView.getText().toString());
      }else {
        LogUtils.i("isVisible--false" + "--%s", true);
      }
    }
  }

  @Override
  protected void onInit() {
    super.onInit();
    initViews();
  }

  /**
   * monthView gets its text before any request can read it, and the adapter is bound before
   * results arrive, so showSignResult always has a list to fill.
   */
  private void initViews() {
    loadingDialog = new LoadingDialog(requireContext());
    adapter = new AttendanceRecordsAdapter();
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter.bindToRecyclerView(recyclerView);
    monthView.setText(DateUtils.getCurrentDate());
    initCalendarDialog();

    leftView.setOnClickListener(this::showPreviousMonth);
    nextView.setOnClickListener(this::showNextMonth);
    monthView.setOnClickListener(this::showCalendarDialog);
  }

  /**
   * Has no lower bound: it always steps back, reloads, and sets the next arrow to its enabled look
   * whatever date results.
   */
  private void showPreviousMonth(View view) {
    loadingDialog.show();
    String date = DateUtils.getPreviousMonth(monthView.getText().toString());
    monthView.setText(date);
    presenter.loadSignList(ApiConstants.classId,monthView.getText().toString());
    nextView.setTextColor(ContextCompat.getColor(getContext(),R.color.month_arrow_enabled));
    nextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_next_month, 0);
  }

  /**
   * Steps forward only while monthView is before today's date. The second check runs after the
   * step, so the arrow turns grey as soon as the date reaches today, and also on a tap that did
   * nothing.
   */
  private void showNextMonth(View view) {
    if (DateUtils.isBefore(monthView.getText().toString(), DateUtils.getCurrentDate())) {
      loadingDialog.show();
      String date = DateUtils.getNextMonth(monthView.getText().toString());
      monthView.setText(date);
      presenter.loadSignList(ApiConstants.classId,monthView.getText().toString());
    }
    if(!DateUtils.isBefore(monthView.getText().toString(), DateUtils.getCurrentDate())){
      nextView.setTextColor(ContextCompat.getColor(getContext(),R.color.month_arrow_disabled));
      nextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_next_month_gray, 0);
    }
  }

  /**
   * The dialog is built once, so showing it again keeps the last page and selection.
   */
  private void showCalendarDialog(View view) {
    if (bottomSheetDialog != null) {
      bottomSheetDialog.show();
    }
  }

  private void initCalendarDialog() {
    // requireNonNull throws if the fragment has no context, so this must run while attached, as it
    // does from onInit.
    bottomSheetDialog = new BottomSheetDialog(Objects.requireNonNull(getContext()));
    View view = LayoutInflater.from(Objects.requireNonNull(getContext())).inflate(R.layout.dialog_attendance_calendar, null);
    calendarView = view.findViewById(R.id.calendarView);
    tvMonthDay = view.findViewById(R.id.tv_data);
    // Starts at the current month; onMonthChange keeps it in step as the calendar pages.
    tvMonthDay.setText(DateUtils.getCurrentMonth());
    calendarView.setOnCalendarSelectListener(this);
    calendarView.setOnMonthChangeListener(this);
    calendarView.setSelected(true);
    // Opens the calendar on today's month, matching the starting value of tvMonthDay.
    calendarView.scrollToCurrent();
    calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
      @Override
      public boolean onCalendarIntercept(Calendar calendar) {
        int calendarYear = calendar.getYear();
        int calendarMonth = calendar.getMonth();
        int calendarDay = calendar.getDay();
        LogUtils.i("onCalendarIntercept--" + calendarYear + "---"
            + calendarMonth + "--" + calendarDay);

        // Blocks days after today: a later year, a later month of this year, or a later day of this month
        return calendarYear > calendarView.getCurYear() || calendarYear == calendarView.getCurYear() &&
            (calendarMonth > calendarView.getCurMonth() ||
            calendarMonth == calendarView.getCurMonth() && calendarDay > calendarView.getCurDay());
      }

      // Left empty, so tapping a blocked future day does nothing.
      @Override
      public void onCalendarInterceptClick(Calendar calendar, boolean isOutOfDateRange) {
      }
    });
    bottomSheetDialog.setContentView(view);
  }


  /**
   * The raw List lets both bean lists share one adapter, with not-signed entries placed first.
   * With 3 not signed and 5 signed, countView reads "共8人，" and totalView reads "5".
   */
  @Override
  @SuppressLint("SetTextI18n")
  public void showSignResult(StudentSignBean result) {
    loadingDialog.dismiss();
    List lists = new ArrayList<>();
    lists.addAll(result.getNotCheckedList());
    lists.addAll(result.getCheckedList());
    countView.setText("共" + lists.size() + "人，");
    totalView.setText(String.valueOf(result.getCheckedList().size()));
    adapter.setNewData(lists);
  }

  /**
   * Both empty handlers leave the previous list and counts on screen.
   */
  @Override
  public void showSignError() {
  }

  @Override
  public void showSignEmpty() {
  }

  @Override
  public void hideLoading() {
    loadingDialog.dismiss();
  }

  /**
   * isClick is not checked, so any selection the calendar reports is applied. Month and day are
   * padded to two digits: year Y, month 3, day 5 become "Y-03-05". That full date replaces
   * monthView, the sheet closes, and the list reloads.
   */
  @Override
  public void onCalendarSelect(Calendar calendar, boolean isClick) {
    LogUtils.i("onCalendarSelect---" + calendar.getDay());

    int day = calendar.getDay();
    int month = calendar.getMonth();
    int year = calendar.getYear();
    String curDay = day < 10 ? "0" + day : String.valueOf(day);
    String curMonth = month < 10 ? "0" + month : String.valueOf(month);
    String date = year + "-" + curMonth + "-" + curDay;
    monthView.setText(date);
    bottomSheetDialog.dismiss();
    presenter.loadSignList(ApiConstants.classId,monthView.getText().toString());
  }

  /**
   * Pads months below 10 with a zero: month 7 of year Y shows "Y-07", while month 11 shows "Y-11".
   */
  @SuppressLint("DefaultLocale")
  @Override
  public void onMonthChange(int year, int month) {
    LogUtils.i("onMonthChange---" + year + "--" + month);
    if (month > 9) {
      tvMonthDay.setText(String.format("%d-%d", year, month));
    } else {
      tvMonthDay.setText(String.format("%d-0%d", year, month));
    }
  }

  @Override
  public void onCalendarOutOfRange(Calendar calendar) {

  }

}

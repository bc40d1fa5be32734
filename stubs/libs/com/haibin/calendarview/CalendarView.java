// Stand-in for CalendarView (com.haibin.calendarview), which is not served: a month grid with
// previous/next arrows. Tapping a day selects it unless the intercept listener blocks it.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        /**
         * This stub keeps no minimum or maximum date, so it never calls this, unlike the library,
         * which calls it for clicks outside the set range.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final TextView title;
    private final LinearLayout grid;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarInterceptListener interceptListener;
    private int shownYear;
    private int shownMonth;
    private Calendar selected;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        // The title and arrow header exist only in this stub; the library's CalendarView has no
        // header and changes month by swiping, so the app must not rely on these arrows.
        header.addView(cell("<", v -> moveMonth(-1)));
        title = cell("", null);
        header.addView(title);
        header.addView(cell(">", v -> moveMonth(1)));
        addView(header);
        LinearLayout week = new LinearLayout(context);
        for (String name : WEEK) week.addView(cell(name, null));
        addView(week);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        java.util.Calendar now = java.util.Calendar.getInstance();
        selected = new Calendar(getCurYear(), getCurMonth(), getCurDay());
        showMonth(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
        render();
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Shows the current month with today selected. */
    public void scrollToCurrent() {
        selected = new Calendar(getCurYear(), getCurMonth(), getCurDay());
        showMonth(getCurYear(), getCurMonth());
    }

    private void moveMonth(int delta) {
        int index = shownYear * 12 + shownMonth - 1 + delta;
        showMonth(index / 12, index % 12 + 1);
        if (monthChangeListener != null) monthChangeListener.onMonthChange(shownYear, shownMonth);
    }

    private void showMonth(int year, int month) {
        shownYear = year;
        shownMonth = month;
        render();
    }

    private void render() {
        title.setText(shownYear + "-" + (shownMonth < 10 ? "0" : "") + shownMonth);
        grid.removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int i = 0; i < 42; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row);
            }
            int day = i - offset + 1;
            if (day < 1 || day > days) {
                row.addView(cell("", null));
                continue;
            }
            Calendar calendar = new Calendar(shownYear, shownMonth, day);
            boolean blocked = interceptListener != null && interceptListener.onCalendarIntercept(calendar);
            TextView cell = cell(String.valueOf(day), v -> onDayClick(calendar, blocked));
            cell.setAlpha(blocked ? 0.3f : 1f);
            cell.setSelected(calendar.equals(selected));
            row.addView(cell);
        }
    }

    private void onDayClick(Calendar calendar, boolean blocked) {
        if (blocked) {
            interceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        selected = calendar;
        render();
        if (selectListener != null) selectListener.onCalendarSelect(calendar, true);
    }

    private TextView cell(String text, OnClickListener listener) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setOnClickListener(listener);
        view.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return view;
    }
}

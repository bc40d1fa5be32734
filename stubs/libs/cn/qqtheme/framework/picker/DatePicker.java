// Stand-in for AndroidPicker's date picker (cn.qqtheme.framework.picker), which is not served: a
// dialog with the platform date picker; the chosen date is given as "2015", "06", "01".
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Calendar;

public class DatePicker {
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity activity;
    private final android.widget.DatePicker picker;
    private OnYearMonthDayPickListener listener;
    private AlertDialog dialog;

    public DatePicker(Activity activity) {
        this.activity = activity;
        picker = new android.widget.DatePicker(activity);
    }

    /** Month 1-12. */
    public void setRangeStart(int year, int month, int day) {
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(year, month - 1, day);
        picker.setMinDate(start.getTimeInMillis());
    }

    /** Month 1-12. */
    public void setSelectedItem(int year, int month, int day) {
        picker.updateDate(year, month - 1, day);
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog == null) {
            // The real AndroidPicker draws its own wheel views in a dialog at the bottom of the
            // screen; this stub instead puts the platform DatePicker into an AlertDialog, built on
            // the first show and reused after that.
            dialog = new AlertDialog.Builder(activity)
                    .setView(picker)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (d, which) -> {
                        if (listener != null) {
                            listener.onDatePicked(String.valueOf(picker.getYear()),
                                    twoDigits(picker.getMonth() + 1), twoDigits(picker.getDayOfMonth()));
                        }
                    })
                    .create();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}

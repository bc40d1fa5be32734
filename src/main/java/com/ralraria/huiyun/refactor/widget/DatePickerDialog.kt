/*
 * Shows a date picker seeded from a dash-separated year-month-day string and reports the picked
 * date as "yyyy-MM-dd" through the callback set with setOnDateSelectListener. The callback fires
 * on every change of the picker, not on a confirm action.
 */
package com.ralraria.huiyun.refactor.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.DatePicker
import android.widget.DatePicker.OnDateChangedListener
import com.ralraria.huiyun.R
import io.iotex.core.base.widget.BaseDialog
import java.text.DateFormat
import java.text.SimpleDateFormat

@SuppressLint("RestrictedApi")
class DatePickerDialog(
    context: Context,
    date: String
) : BaseDialog(context, R.layout.dialog_date_picker),
    OnDateChangedListener {

    private var onDateSelectedCallback: ((String) -> Unit)? = null

    private val mDatePicker: DatePicker = findView(R.id.dialog_date_time_picker_date)

    init {
        // date is expected as "yyyy-MM-dd"; DatePicker months are zero-based
        date.split("-").apply {
            // A string without three numeric parts fails here, during construction. Passing this
            // dialog as listener routes every change to onDateChanged.
            mDatePicker.init(this[0].toInt(), this[1].toInt() - 1, this[2].toInt(), this@DatePickerDialog)
        }
    }

    override fun onDateChanged(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd")
        // Month is shifted back to one-based, and the parse-then-format round trip zero-pads
        // single digits. For example, month 0 and day 5 build "Y-1-5", which is formatted as
        // "Y-01-05".
        val date = sdf.parse("$year-${monthOfYear+1}-$dayOfMonth")
        onDateSelectedCallback?.invoke(sdf.format(date))
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one. apply returns the
     * dialog for chaining.
     */
    fun setOnDateSelectListener(l: (String) -> Unit) = apply {
        this.onDateSelectedCallback = l
    }
}

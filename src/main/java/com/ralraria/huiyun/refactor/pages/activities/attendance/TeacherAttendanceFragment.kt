/*
 * Shows one day's attendance for a class. The date label starts at today, and the previous, next
 * and picker controls each rewrite that label and ask AttendanceVM to load the class summary for
 * the new date. Results arrive through the observed studentAttendanceSummary, which fills the
 * checked and unchecked counts, a percentage, and a list with unchecked students ahead of checked
 * ones. The label's text is the only record of the selected day, so the day-shift handlers read it
 * back instead of keeping a separate field.
 */
package com.ralraria.huiyun.refactor.pages.activities.attendance

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.StudentAttendanceResult
import com.ralraria.huiyun.refactor.module.viewmodel.AttendanceVM
import com.ralraria.huiyun.refactor.pages.binder.StudentAttendanceItemBinder
import com.ralraria.huiyun.refactor.pages.binder.StudentAttendanceWrapper
import com.ralraria.huiyun.refactor.widget.DatePickerDialog
import io.iotex.core.base.BaseFragment
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar

class TeacherAttendanceFragment : BaseFragment(R.layout.frag_teacher_attendance) {

    companion object Factory {
        /**
         * Stores the class id in the arguments under "key_class_id", the same key classIdLazy
         * reads back.
         */
        fun newInstance(classId: String): Fragment {
            return TeacherAttendanceFragment().apply {
                arguments = bundleOf("key_class_id" to classId)
            }
        }
    }

    private val attendanceVMLazy = lazy {
        ViewModelProvider(this, getViewModelFactory()).get(AttendanceVM::class.java)
    }
    private val mAttendanceVM: AttendanceVM get() = attendanceVMLazy.value

    /**
     * Falls back to an empty id when there are no arguments or no "key_class_id" entry, so the
     * load calls still receive a non-null string.
     */
    private val classIdLazy = lazy {
        arguments?.getString("key_class_id") ?: ""
    }

    private val classId: String get() = classIdLazy.value

    private val adapter = MultiTypeAdapter()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Rows must be StudentAttendanceWrapper instances, as built in onAttendanceResult, for
        // this binder to handle them.
        adapter.register(StudentAttendanceWrapper::class, StudentAttendanceItemBinder())
        requireView().findViewById<RecyclerView>(R.id.mRvList).adapter = adapter
        val format = SimpleDateFormat("yyyy-MM-dd")
        // Today's date, in the same yyyy-MM-dd pattern that shiftDate parses and initData
        // requests.
        requireView().findViewById<TextView>(R.id.mTvDate).text = TimeUtils.getNowString(format)
        requireView().findViewById<LinearLayout>(R.id.mLlDate).setOnClickListener(this::onDateClick)
        requireView().findViewById<LinearLayout>(R.id.mLlPrev).setOnClickListener(this::onPrevClick)
        requireView().findViewById<LinearLayout>(R.id.mLlNext).setOnClickListener(this::onNextClick)
    }

    override fun initData(savedInstanceState: Bundle?) {
        val format = SimpleDateFormat("yyyy-MM-dd")
        val date = TimeUtils.getNowString(format)
        // 加载出勤概述
        mAttendanceVM.loadStudentAttendanceSummary(classId, date)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun registerObserver() {
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed and the
        // requireView calls in the handler don't run without a view.
        mAttendanceVM.studentAttendanceSummary.observe(viewLifecycleOwner, this::onAttendanceResult)
    }

    private fun onDateClick(v: View) {
        // The label's text seeds the picker, so the dialog opens on the day currently shown.
        val date = requireView().findViewById<TextView>(R.id.mTvDate).text.toString().trim()
        DatePickerDialog(requireContext(), date).setOnDateSelectListener {
            requireView().findViewById<TextView>(R.id.mTvDate).text = it
            mAttendanceVM.loadStudentAttendanceSummary(classId, it)
        }.show()
    }

    private fun onPrevClick(v: View) {
        // Reads the shown date, moves it back one day, then both displays it and reloads with it,
        // which keeps the label and the loaded data in step.
        requireView().findViewById<TextView>(R.id.mTvDate).text.toString()
            .shiftDate(-1).let {
                requireView().findViewById<TextView>(R.id.mTvDate).text = it
                mAttendanceVM.loadStudentAttendanceSummary(classId, it)
            }
    }

    private fun onNextClick(v: View) {
        requireView().findViewById<TextView>(R.id.mTvDate).text.toString()
            .shiftDate(1).let {
                requireView().findViewById<TextView>(R.id.mTvDate).text = it
                mAttendanceVM.loadStudentAttendanceSummary(classId, it)
            }
    }

    private fun onAttendanceResult(result: StudentAttendanceResult) {
        val checked = result.checkedList.size
        val unChecked = result.notCheckedList.size
        val total = checked + unChecked

        // Falls back to 0% when the percentage can't be computed (e.g. no students)
        val ratio = runCatching {
            // Scale 2 with HALF_UP yields two decimals: for example, 3 checked of 4 gives 300 / 4
            // = "75.00%", and 1 of 3 gives "33.33%".
            BigDecimal(checked).multiply(BigDecimal(100))
                .divide(BigDecimal(total), 2, RoundingMode.HALF_UP).toPlainString() + "%"
        }.getOrNull() ?: "0%"

        requireView().findViewById<TextView>(R.id.mTvCheckedNum).text = "${checked}"
        requireView().findViewById<TextView>(R.id.mTvUncheckedNum).text = "${unChecked}"
        requireView().findViewById<TextView>(R.id.mTvAttendanceRatio).text = ratio

        // Unchecked students are added first so they sit at the top of the list, and each
        // wrapper's boolean records which list the student came from.
        val items = arrayListOf<Any>().apply {
            addAll(result.notCheckedList.map {
                StudentAttendanceWrapper(it, false)
            })
            addAll(result.checkedList.map {
                StudentAttendanceWrapper(it, true)
            })
        }

        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    private fun String.shiftDate(shift: Int): String {
        val format = SimpleDateFormat("yyyy-MM-dd")
        // Calendar.add carries across month and year ends, so the first of a month shifted by -1
        // becomes the last day of the previous month; a null parse result leaves the text
        // unchanged.
        return format.parse(this)
            ?.let {
                val calendar = Calendar.getInstance()
                calendar.time = it
                calendar.add(Calendar.DATE, shift)
                return@let format.format(calendar.time)
            } ?: this
    }
}

/*
 * Shows one day's attendance for the teachers of a school. The date label starts at today, and the
 * previous, next and picker controls rewrite it, clear the list and ask AttendanceVM to load
 * teacher attendance for the school and that date. Results come back through the observed
 * teacherAttendanceList, which replaces the list and is tallied by status into three counters. The
 * label text is the only record of the selected day.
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
import com.ralraria.huiyun.refactor.module.http.TeacherAttendance
import com.ralraria.huiyun.refactor.module.viewmodel.AttendanceVM
import com.ralraria.huiyun.refactor.pages.binder.TeacherAttendanceItemBinder
import com.ralraria.huiyun.refactor.widget.DatePickerDialog
import io.iotex.core.base.BaseFragment
import java.text.SimpleDateFormat
import java.util.Calendar

class TeacherAttendanceFragment2 : BaseFragment(R.layout.frag_teacher_attendance_2) {

    companion object Factory {
        fun newInstance(schoolId: String): Fragment {
            return TeacherAttendanceFragment2().apply {
                arguments = bundleOf("key_school_id" to schoolId)
            }
        }
    }

    private val viewModelLazy = lazy {
        ViewModelProvider(this, getViewModelFactory()).get(AttendanceVM::class.java)
    }
    private val mAttendanceVM: AttendanceVM get() = viewModelLazy.value

    /**
     * Reads the id that newInstance stored under "key_school_id"; a missing entry becomes an empty
     * id.
     */
    private val schoolIdLazy = lazy {
        arguments?.getString("key_school_id") ?: ""
    }

    private val schoolId: String get() = schoolIdLazy.value

    private val adapter = MultiTypeAdapter()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Rows are TeacherAttendance items, matching the list type that onAttendanceList assigns.
        adapter.register(TeacherAttendance::class, TeacherAttendanceItemBinder())
        requireView().findViewById<RecyclerView>(R.id.mRvList).adapter = adapter
        val format = SimpleDateFormat("yyyy-MM-dd")
        requireView().findViewById<TextView>(R.id.mTvDate).text = TimeUtils.getNowString(format)
        requireView().findViewById<LinearLayout>(R.id.mLlDate).setOnClickListener(this::onDateClick)
        requireView().findViewById<LinearLayout>(R.id.mLlPrev).setOnClickListener(this::onPrevClick)
        requireView().findViewById<LinearLayout>(R.id.mLlNext).setOnClickListener(this::onNextClick)
    }

    override fun initData(savedInstanceState: Bundle?) {
        val format = SimpleDateFormat("yyyy-MM-dd")
        val date = TimeUtils.getNowString(format)
        // Loads today's records, the same day that initView writes into the date label.
        mAttendanceVM.loadTeacherAttendance("", schoolId, date)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun registerObserver() {
        mAttendanceVM.teacherAttendanceList.observe(viewLifecycleOwner, this::onAttendanceList)
    }

    private fun onDateClick(v: View) {
        val date = requireView().findViewById<TextView>(R.id.mTvDate).text.toString().trim()
        DatePickerDialog(requireContext(), date).setOnDateSelectListener {
            // Clearing the rows before the reload keeps the previous day's teachers from showing
            // under the new date while the request is pending.
            adapter.items = listOf()
            adapter.notifyDataSetChanged()
            requireView().findViewById<TextView>(R.id.mTvDate).text = it
            mAttendanceVM.loadTeacherAttendance("", schoolId, it)
        }.show()
    }

    private fun onPrevClick(v: View) {
        requireView().findViewById<TextView>(R.id.mTvDate).text.toString()
            .shiftDate(-1).let {
                requireView().findViewById<TextView>(R.id.mTvDate).text = it
                // The same clearing as in onDateClick, done after the label has been updated.
                adapter.items = listOf()
                adapter.notifyDataSetChanged()
                mAttendanceVM.loadTeacherAttendance("", schoolId, it)
            }
    }

    private fun onNextClick(v: View) {
        requireView().findViewById<TextView>(R.id.mTvDate).text.toString()
            .shiftDate(1).let {
                requireView().findViewById<TextView>(R.id.mTvDate).text = it
                adapter.items = listOf()
                adapter.notifyDataSetChanged()
                mAttendanceVM.loadTeacherAttendance("", schoolId, it)
            }
    }

    private fun onAttendanceList(result: List<TeacherAttendance>) {
        adapter.items = result
        adapter.notifyDataSetChanged()

        var checked = 0
        var unChecked = 0
        var attended = 0

        // Each known status code adds to exactly one counter, and any other value is not counted;
        // for example, statuses "0", "0", "1", "2", "5" give checked 2, attended 1 and unchecked
        // 1.
        for (item in result) {
            when(item.status) {
                "0" -> checked += 1
                "1" -> attended += 1
                "2" -> unChecked += 1
            }
        }

        requireView().findViewById<TextView>(R.id.mTvCheckedNum).text = "$checked"
        requireView().findViewById<TextView>(R.id.mTvUncheckedNum).text = "$unChecked"
        // The ratio field here shows the attended count as a plain number, not a percentage.
        requireView().findViewById<TextView>(R.id.mTvAttendanceRatio).text = "$attended"
    }

    /**
     * Returns the input unchanged when parse yields null; otherwise it moves the date by shift
     * days, carrying over month and year ends.
     */
    private fun String.shiftDate(shift: Int): String {
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.parse(this)
            ?.let {
                val calendar = Calendar.getInstance()
                calendar.time = it
                calendar.add(Calendar.DATE, shift)
                return@let format.format(calendar.time)
            } ?: this
    }
}

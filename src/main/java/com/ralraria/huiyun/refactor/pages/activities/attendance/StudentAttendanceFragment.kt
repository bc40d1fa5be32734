/*
 * Shows attendance per class for one chosen day, plus present, absent and present-ratio totals
 * over all listed classes. The day is kept only as yyyy-MM-dd text in mTvDate. The previous, next
 * and picker handlers each rewrite that text, clear the list, show loading and ask AttendanceVM to
 * load that date. Results come back through the observed classEntries LiveData to onDataLoaded,
 * which hides loading, fills the adapter and sums the counts.
 */
package com.ralraria.huiyun.refactor.pages.activities.attendance

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.TimeUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.ClassEntry
import com.ralraria.huiyun.refactor.module.viewmodel.AttendanceVM
import com.ralraria.huiyun.refactor.pages.binder.ClassAttendanceBinder
import com.ralraria.huiyun.refactor.widget.DatePickerDialog
import io.iotex.core.base.BaseFragment
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_student_attendance.*
import org.jetbrains.anko.startActivity

/**
 * 孩子班级考勤情况
 */
class StudentAttendanceFragment : BaseFragment(R.layout.fragment_student_attendance) {

    companion object {

        /**
         * schoolId and classId read these argument keys back lazily, and a null classId becomes an
         * empty string there.
         */
        fun newInstance(schoolId: String, classId: String?): Fragment {
            return StudentAttendanceFragment().apply {
                arguments = bundleOf("key_school_id" to schoolId, "key_class_id" to classId)
            }
        }
    }

    private val attendanceVm by lazy { ViewModelProvider(this, getViewModelFactory())[AttendanceVM::class.java] }

    private val schoolId by lazy { arguments?.getString("key_school_id").orEmpty() }

    private val classId by lazy { arguments?.getString("key_class_id").orEmpty() }

    private val adapter = MultiTypeAdapter()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val classAttendanceBinder = ClassAttendanceBinder().apply {
            setOnItemClickListener {
                // The date passed on is whatever mTvDate shows at tap time, so the detail screen
                // opens on the day being viewed.
                requireActivity().startActivity<AttendanceListActivity>("key_class_id" to it.id,
                        "key_class_name" to it.name,
                        "key_date" to mTvDate.text)
            }
        }
        adapter.register(ClassEntry::class, classAttendanceBinder)
        mRvDetail.adapter = adapter
        mTvDate.text = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))
        mLlDate.setOnClickListener(this::showDatePicker)
        mLlPrev.setOnClickListener(this::onPrevClick)
        mLlNext.setOnClickListener(this::onNextClick)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The first load computes today again rather than reading mTvDate; both use the same
        // pattern, so they agree unless midnight passes in between.
        val now = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))
        attendanceVm.loadClassAttendance(classId, schoolId, now)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun registerObserver() {
        attendanceVm.classEntries.observe(viewLifecycleOwner, this::onDataLoaded)
    }

    private fun onPrevClick(view: View) {
        val curDate = mTvDate.text.toString()
        val prevDate = calcDate(curDate, -1)
        mTvDate.text = prevDate
        // Clearing the list before the request keeps the previous day's rows from showing under
        // the new date while loading.
        adapter.items = listOf<ClassEntry>()
        adapter.notifyDataSetChanged()
        showLoading()
        attendanceVm.loadClassAttendance(classId, schoolId, prevDate)
    }


    private fun onNextClick(view: View) {
        val curDate = mTvDate.text.toString()
        val nextDate = calcDate(curDate, 1)
        mTvDate.text = nextDate
        adapter.items = listOf<ClassEntry>()
        adapter.notifyDataSetChanged()
        showLoading()
        attendanceVm.loadClassAttendance(classId, schoolId, nextDate)
    }

    private fun calcDate(date: String, offset: Int): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        // If parsing yields null, the input is returned unchanged and the shown date does not
        // move.
        val d = sdf.parse(date) ?: return date
        val cal = Calendar.getInstance()
        cal.time = d
        // Calendar.add carries over into month and year, so stepping back from the first of a
        // month gives the last day of the month before.
        cal.add(Calendar.DATE, offset)
        return sdf.format(cal.time)
    }

    private fun showDatePicker(view: View) {
        val dialog = DatePickerDialog(requireContext(), mTvDate.text.toString().trim())
        dialog.setOnDateSelectListener { textDate ->
            adapter.items = listOf<ClassEntry>()
            adapter.notifyDataSetChanged()
            mTvDate.text = textDate
            showLoading()
            attendanceVm.loadClassAttendance(classId, schoolId, textDate)
        }.show()
    }

    private fun onDataLoaded(data: List<ClassEntry>?) {
        hideLoading()
        // A failed load returns here; an empty list goes on and shows zero counts for the date.
        if (data == null) {
            return
        }

        adapter.items = data
        adapter.notifyDataSetChanged()
        // Both sums are Int, and an empty list gives 0 for each.
        val presentCount = data.map { it.studentCheckedNum }.fold(0) { acc, num -> acc + num }
        val totalCount = data.map { it.studentTotalNum }.fold(0) { acc, num -> acc + num }
        mTvCheckedNum.text = "$presentCount 人"
        mTvUncheckedNum.text = "${totalCount - presentCount} 人"
        // The ratio is present*100/total to two decimals, rounded half up: 23 of 30 gives 2300/30
        // = 76.666…, shown as 76.67%. With a total of 0 the BigDecimal division throws, and
        // runCatching falls back to 0%.
        val ratioStr = runCatching { BigDecimal(presentCount).multiply(BigDecimal(100)).divide(BigDecimal(totalCount), 2, RoundingMode.HALF_UP).toPlainString() + "%" }
                .getOrDefault("0%")
        mTvAttendanceRatio.text = ratioStr
        mTvTotal.text = "总人数：${totalCount}人"
    }
}

/*
 * Shows a teacher's day as a list row: the name, a status word whose colour follows the status
 * code, and the arrival and leaving times on one line.
 */
package com.ralraria.huiyun.refactor.pages.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.drakeet.multitype.ItemViewBinder
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.TeacherAttendance

/**
 * One teacher's day: status, arrival and leaving time.
 */
class TeacherAttendanceItemBinder :
    ItemViewBinder<TeacherAttendance, TeacherAttendanceItemBinder.VH>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        return VH(inflater.inflate(R.layout.item_teacher_attendance, parent, false))
    }

    override fun onBindViewHolder(holder: VH, item: TeacherAttendance) {
        holder.tvName.text = item.teacherName
        // Status "0" arrived on time, "1" arrived late, "2" not arrived: shown in words, as the student rows are.
        val (word, color) = when (item.status) {
            "0" -> "已到" to R.color.color_2BB15B
            "1" -> "迟到" to R.color.color_FF995A
            "2" -> "未到" to R.color.color_EB4F5A
            else -> item.status to R.color.color_999
        }
        // Unknown codes fall to the else branch and appear as the raw code in color_999, so an
        // unexpected value is still visible rather than blank.
        holder.tvStatus.text = word
        holder.tvStatus.setTextColor(ColorUtils.getColor(color))
        // A null time shows as "--": a teacher with an arrival time of 08:00 and no leaving time
        // reads as 08:00 after the arrival label and "--" after the leaving label.
        holder.tvTimes.text = "到校：${item.inTime ?: "--"}  离校：${item.outTime ?: "--"}"
    }

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvStatus: TextView = view.findViewById(R.id.tv_status)
        val tvTimes: TextView = view.findViewById(R.id.tv_times)
    }
}

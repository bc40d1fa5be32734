package com.ralraria.huiyun.refactor.pages.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
        holder.tvStatus.text = item.status
        holder.tvTimes.text = "到校：${item.inTime ?: "--"}  离校：${item.outTime ?: "--"}"
    }

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvStatus: TextView = view.findViewById(R.id.tv_status)
        val tvTimes: TextView = view.findViewById(R.id.tv_times)
    }
}

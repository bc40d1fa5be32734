/*
 * Shows a child's name and arrival state, taken from a StudentAttendanceWrapper that pairs the
 * record (item) with a checked flag.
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

/**
 * One child of a class's attendance: checked in (with the time) or not yet.
 */
class StudentAttendanceItemBinder :
    ItemViewBinder<StudentAttendanceWrapper, StudentAttendanceItemBinder.VH>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        return VH(inflater.inflate(R.layout.item_student_attendance, parent, false))
    }

    override fun onBindViewHolder(holder: VH, item: StudentAttendanceWrapper) {
        holder.tvName.text = item.item.name
        // The checked flag alone picks the branch, and both branches set text and colour, because
        // a reused row keeps whatever colour the last child left on it. Checked with checkTime
        // "08:05" shows the arrived word, a space and "08:05" in color_2BB15B.
        if (item.checked) {
            holder.tvStatus.text = "已到 ${item.item.checkTime}"
            holder.tvStatus.setTextColor(ColorUtils.getColor(R.color.color_2BB15B))
        } else {
            holder.tvStatus.text = "未到"
            holder.tvStatus.setTextColor(ColorUtils.getColor(R.color.color_EB4F5A))
        }
    }

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvStatus: TextView = view.findViewById(R.id.tv_status)
    }
}

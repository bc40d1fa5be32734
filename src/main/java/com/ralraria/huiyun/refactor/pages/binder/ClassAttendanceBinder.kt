/*
 * Shows per-class attendance rows with the checked and total counts, the server-supplied rate text
 * and a progress bar. A row click passes the ClassEntry to the listener, if one is set.
 */
package com.ralraria.huiyun.refactor.pages.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.ClassEntry

class ClassAttendanceBinder: ItemViewBinder<ClassEntry, ClassAttendanceBinder.VH>() {
	private var onItemClickListener: ((ClassEntry) -> Unit)? = null

	fun setOnItemClickListener(cb: (ClassEntry) -> Unit) {
		this.onItemClickListener = cb
	}

	override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
		val itemView = inflater.inflate(R.layout.item_class_attendance, parent, false)
		return VH(itemView)
	}

	override fun onBindViewHolder(holder: VH, item: ClassEntry) {
		holder.tvName.text = item.name
		holder.tvCheckedCount.text = "${item.studentCheckedNum} / ${item.studentTotalNum}"
		holder.tvAttendanceRate.text = item.attendanceRate
		// Dividing by the total as a Float keeps the fraction, so 18 of 24 gives 0.75 × 100 = 75.
		// If the calculation throws, runCatching makes the progress 0.
		holder.progressBar.progress = kotlin.runCatching {(item.studentCheckedNum / item.studentTotalNum.toFloat() * 100).toInt() }.getOrNull() ?: 0

		holder.itemView.setOnClickListener {
			onItemClickListener?.invoke(item)
		}
	}

	inner class VH(view: View): RecyclerView.ViewHolder(view) {
		val tvName: TextView = view.findViewById(R.id.tv_class_name)
		val tvCheckedCount: TextView = view.findViewById(R.id.tv_checked_count)
		val tvAttendanceRate: TextView = view.findViewById(R.id.tv_attendance_rate)
		val progressBar: ProgressBar = view.findViewById(R.id.progress_bar)
	}

}

/*
 * Shows Child entries as a single-select list. selectedPosition marks the highlighted row and
 * starts at 0, so the first row is highlighted at first. A click notifies the optional listener,
 * asks the adapter to rebind both the old and the new row, and then records the new position. The
 * rebinds run on a later layout pass and so read the updated selectedPosition.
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
import com.ralraria.huiyun.refactor.module.http.Child

class ChildBinder : ItemViewBinder<Child, ChildBinder.VH>() {
	private var selectedPosition = 0
	private var onItemClickListener: ((Child) -> Unit)? = null

	fun setOnItemClickListener(cb: (Child) -> Unit) {
		this.onItemClickListener = cb
	}

	override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
		val itemView = inflater.inflate(R.layout.item_children, parent, false)
		return VH(itemView)
	}

	override fun onBindViewHolder(holder: VH, item: Child) {
		// The colour is set in both branches so that recycled rows lose a previous highlight.
		if (selectedPosition == holder.adapterPosition) {
			holder.tvName.setTextColor(ColorUtils.getColor(R.color.color_content_selector))
		} else {
			holder.tvName.setTextColor(ColorUtils.getColor(R.color.color_content_333333))
		}

		holder.tvSchoolName.text = item.schoolName
		holder.tvClassName.text = item.className
		holder.tvName.text = item.name

		holder.itemView.setOnClickListener {
			onItemClickListener?.invoke(item)

			adapter.notifyItemChanged(selectedPosition)
			adapter.notifyItemChanged(holder.adapterPosition)

			selectedPosition = holder.adapterPosition
		}
	}

	inner class VH(view: View): RecyclerView.ViewHolder(view) {
		val tvSchoolName: TextView = view.findViewById(R.id.tv_school_name)
		val tvClassName: TextView = view.findViewById(R.id.tv_class)
		val tvName: TextView = view.findViewById(R.id.tv_name)
	}
}

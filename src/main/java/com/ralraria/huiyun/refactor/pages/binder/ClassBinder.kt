/*
 * Shows ClassEntry names as a single-select list that works the same way as ChildBinder.
 * selectedPosition starts at 0, a click notifies the listener and asks for a rebind of the old and
 * new rows, and then the stored position moves to the clicked row.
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
import com.ralraria.huiyun.refactor.module.http.ClassEntry

class ClassBinder : ItemViewBinder<ClassEntry, ClassBinder.VH>() {
  private var selectedPosition = 0
  private var onItemClickListener: ((ClassEntry) -> Unit)? = null

  fun setOnItemClickListener(cb: (ClassEntry) -> Unit) {
    this.onItemClickListener = cb
  }

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
    val itemView = inflater.inflate(R.layout.item_class, parent, false)
    return VH(itemView)
  }

  override fun onBindViewHolder(holder: VH, item: ClassEntry) {
    // The colour is set in both branches so that a recycled row drops any previous highlight.
    if (selectedPosition == holder.adapterPosition) {
      holder.tvName.setTextColor(ColorUtils.getColor(R.color.color_content_selector))
    } else {
      holder.tvName.setTextColor(ColorUtils.getColor(R.color.color_content_333333))
    }

    holder.tvName.text = item.name

    holder.itemView.setOnClickListener {
      onItemClickListener?.invoke(item)

      adapter.notifyItemChanged(selectedPosition)
      adapter.notifyItemChanged(holder.adapterPosition)

      // This is assigned after both notify calls. The rebinds they schedule run later, so they see
      // this new value.
      selectedPosition = holder.adapterPosition
    }
  }

  inner class VH(view: View) : RecyclerView.ViewHolder(view) {
    val tvName: TextView = view.findViewById(R.id.tv_class)
  }
}

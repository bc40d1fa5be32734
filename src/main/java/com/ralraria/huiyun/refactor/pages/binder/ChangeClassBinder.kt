/*
 * Lists WrapperClass entries as rows with a checkbox that toggle their own selected flag. A
 * selected row uses the highlight colour for its name. A tap writes the new state into the item
 * and asks the adapter to rebind that row.
 */
package com.ralraria.huiyun.refactor.pages.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.drakeet.multitype.ItemViewBinder
import com.ralraria.huiyun.R

class ChangeClassBinder : ItemViewBinder<WrapperClass, ChangeClassBinder.VH>() {
  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
    val itemView = inflater.inflate(R.layout.item_change_class, parent, false)
    return VH(itemView)
  }

  override fun onBindViewHolder(holder: VH, item: WrapperClass) {
    holder.tvName.text = item.clazz.name
    // When this line runs, the listener from the holder's previous bind is still attached and
    // refers to the previous item. The isPressed guard below stops that listener from writing to
    // it.
    holder.checkBox.isChecked = item.selected

    if (item.selected) {
      holder.tvName.setTextColor(ColorUtils.getColor(R.color.color_first))
    } else {
      holder.tvName.setTextColor(ColorUtils.getColor(R.color.color_content_3C3C3C))
    }

    holder.checkBox.setOnCheckedChangeListener { button, isChecked ->
      // Only react to user taps, not to programmatic changes during binding
      if (holder.checkBox.isPressed) {
        item.selected = isChecked
        // Rebinding the row applies the name colour that matches the new selected value.
        adapter.notifyItemChanged(holder.layoutPosition)
      }
    }
  }

  inner class VH(view: View) : RecyclerView.ViewHolder(view) {
    val tvName: TextView = view.findViewById(R.id.tv_class_name)
    val checkBox: CheckBox = view.findViewById(R.id.check_box)
  }
}

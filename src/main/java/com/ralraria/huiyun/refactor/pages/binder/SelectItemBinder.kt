/*
 * Shows one choice's label as a list row and hands the tapped SelectItemData to the callback from
 * setOnItemClick; with no callback a tap does nothing.
 */
package com.ralraria.huiyun.refactor.pages.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.widget.SelectItemData

/**
 * One choice of SelectItemDialog, showing its label.
 */
class SelectItemBinder : ItemViewBinder<SelectItemData, SelectItemBinder.VH>() {
    private var onItemClick: ((SelectItemData) -> Unit)? = null

    fun setOnItemClick(cb: (SelectItemData) -> Unit) {
        this.onItemClick = cb
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        return VH(inflater.inflate(R.layout.item_select, parent, false))
    }

    override fun onBindViewHolder(holder: VH, item: SelectItemData) {
        holder.tvLabel.text = item.label
        // Replaced on each bind so a reused row reports the choice it shows now, not its former
        // one; onItemClick is read only when the tap happens.
        holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
    }

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        val tvLabel: TextView = view.findViewById(R.id.tv_label)
    }
}

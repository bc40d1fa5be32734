/*
 * Lists one child's card numbers as plain text rows; a tap passes that row's number string to the
 * callback set by setOnItemClick.
 */
package com.ralraria.huiyun.refactor.pages.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.ralraria.huiyun.R

/**
 * One attendance card number of a child; a click hands the number on for editing.
 */
class StudentCardBinder : ItemViewBinder<String, StudentCardBinder.VH>() {
    private var onItemClick: ((String) -> Unit)? = null

    fun setOnItemClick(cb: (String) -> Unit) {
        this.onItemClick = cb
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        return VH(inflater.inflate(R.layout.item_student_card, parent, false))
    }

    override fun onBindViewHolder(holder: VH, item: String) {
        holder.tvCard.text = item
        // Replaced on every bind so a recycled row hands on the number it now shows; without a
        // callback the tap is ignored.
        holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
    }

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        val tvCard: TextView = view.findViewById(R.id.tv_card)
    }
}

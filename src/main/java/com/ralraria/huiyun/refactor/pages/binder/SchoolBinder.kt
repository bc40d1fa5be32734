/*
 * Shows one school's name and address as a list row and reports a tap on the row to the callback
 * given by setOnItemClick.
 */
package com.ralraria.huiyun.refactor.pages.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.School

/**
 * One school of the principal's drawer list.
 */
class SchoolBinder : ItemViewBinder<School, SchoolBinder.VH>() {
    private var onItemClick: ((School) -> Unit)? = null

    fun setOnItemClick(cb: (School) -> Unit) {
        this.onItemClick = cb
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        return VH(inflater.inflate(R.layout.item_school, parent, false))
    }

    override fun onBindViewHolder(holder: VH, item: School) {
        holder.tvName.text = item.name
        holder.tvAddress.text = item.address
        // Set on every bind because holders are reused for other schools; the lambda reads
        // onItemClick at tap time, so a later setOnItemClick still applies, and with none set a
        // tap does nothing.
        holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
    }

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvAddress: TextView = view.findViewById(R.id.tv_address)
    }
}

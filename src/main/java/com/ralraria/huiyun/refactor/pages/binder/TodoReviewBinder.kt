/*
 * Shows a pending application with applicant, school and class, parents and time, and turns taps
 * on its two buttons into a call of the setOnAction callback with the application id and an
 * operation code. The holder fills its text itself through bindApplication; the binder only wires
 * the buttons.
 */
package com.ralraria.huiyun.refactor.pages.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.AuditContent

/**
 * A pending application with approve (status 1) and reject (status 2) actions.
 */
class TodoReviewBinder : ItemViewBinder<AuditContent, TodoReviewBinder.VH>() {
    private var onAction: ((String, Int) -> Unit)? = null

    fun setOnAction(cb: (id: String, op: Int) -> Unit) {
        this.onAction = cb
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        return VH(inflater.inflate(R.layout.item_todo_review, parent, false))
    }

    override fun onBindViewHolder(holder: VH, item: AuditContent) {
        holder.bindApplication(item)
        // Rewired on each bind so a reused row acts on its current application's id; the callback
        // is read at tap time and skipped when none was set.
        holder.tvApprove.setOnClickListener { onAction?.invoke(item.id, 1) }
        holder.tvReject.setOnClickListener { onAction?.invoke(item.id, 2) }
    }

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        private val tvName: TextView = view.findViewById(R.id.tv_name)
        private val tvClass: TextView = view.findViewById(R.id.tv_class)
        private val tvParents: TextView = view.findViewById(R.id.tv_parents)
        private val tvTime: TextView = view.findViewById(R.id.tv_time)
        val tvApprove: TextView = view.findViewById(R.id.tv_approve)
        val tvReject: TextView = view.findViewById(R.id.tv_reject)

        fun bindApplication(item: AuditContent) {
            tvName.text = item.name
            tvClass.text = "${item.schoolName} ${item.className}"
            // One line per parent, name and phone joined by a space; two parents give two lines,
            // an empty list gives empty text.
            tvParents.text = item.parents.joinToString("\n") { "${it.name} ${it.phone}" }
            tvTime.text = item.createTime
        }
    }
}

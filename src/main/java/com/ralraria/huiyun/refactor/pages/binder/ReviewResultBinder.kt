/*
 * Fills one MultiType list row with a reviewed application: the applicant's name, school and class
 * on one line, the creation time and an outcome label. MultiType calls onCreateViewHolder when it
 * needs a new row view and onBindViewHolder each time a row is shown or reused.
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
 * A reviewed application and its outcome: status 1 approved, 2 rejected.
 */
class ReviewResultBinder : ItemViewBinder<AuditContent, ReviewResultBinder.VH>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        return VH(inflater.inflate(R.layout.item_review_result, parent, false))
    }

    override fun onBindViewHolder(holder: VH, item: AuditContent) {
        holder.tvName.text = item.name
        holder.tvClass.text = "${item.schoolName} ${item.className}"
        holder.tvTime.text = item.createTime
        // Only status 1 gets the approved label; every other value, 2 or anything else, is shown
        // as rejected.
        holder.tvStatus.text = if (item.status == 1) "已通过" else "已拒绝"
    }

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvClass: TextView = view.findViewById(R.id.tv_class)
        val tvTime: TextView = view.findViewById(R.id.tv_time)
        val tvStatus: TextView = view.findViewById(R.id.tv_status)
    }
}

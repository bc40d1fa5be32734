/*
 * Shows one work prompt as a list row: its text, its publisher and its deadline behind a label.
 * The archive action goes through the public onArchiveClick property, which a screen sets or
 * leaves null.
 */
package com.ralraria.huiyun.refactor.pages.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.TeacherWorkPromptContent

/**
 * One work prompt sent to a teacher; the archive button shows only when onArchiveClick is set.
 */
class TeacherWorkPromptBinder :
    ItemViewBinder<TeacherWorkPromptContent, TeacherWorkPromptBinder.VH>() {

    /**
     * Read only while binding: rows already on screen keep the visibility and handler they got, so
     * a change shows only after those rows are bound again.
     */
    var onArchiveClick: ((TeacherWorkPromptContent) -> Unit)? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        return VH(inflater.inflate(R.layout.item_teacher_work_prompt, parent, false))
    }

    override fun onBindViewHolder(holder: VH, item: TeacherWorkPromptContent) {
        holder.tvContent.text = item.content
        holder.tvPublisher.text = item.publisher
        holder.tvDeadline.text = "截止时间：${item.deadline}"
        // Copied once so this row's visibility and click handler agree even if the property
        // changes before the tap.
        val archive = onArchiveClick
        holder.tvArchive.visibility = if (archive == null) View.GONE else View.VISIBLE
        holder.tvArchive.setOnClickListener { archive?.invoke(item) }
    }

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        val tvContent: TextView = view.findViewById(R.id.tv_content)
        val tvPublisher: TextView = view.findViewById(R.id.tv_publisher)
        val tvDeadline: TextView = view.findViewById(R.id.tv_deadline)
        val tvArchive: TextView = view.findViewById(R.id.tv_archive)
    }
}

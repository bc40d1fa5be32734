/*
 * Shows the principal's work-prompt entries. Each row has content, publisher, a reformatted
 * deadline, finished and total counts, and teacher names split into pending and completed. One
 * optional confirm callback decides whether the action area is shown at all. When it is set, the
 * archive flag chooses between the confirm button and the status label.
 */
package com.ralraria.huiyun.refactor.pages.binder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.drakeet.multitype.ItemViewBinder
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.PrincipalWorkPromptContent
import com.ralraria.huiyun.refactor.module.http.TeacherCompletion
import app.ui.setGone
import app.ui.setVisible
import java.text.SimpleDateFormat

class PrincipalWorkPromptBinder :
    ItemViewBinder<PrincipalWorkPromptContent, PrincipalWorkPromptBinder.VH>() {

    /**
     * While this is null, every row hides both the confirm button and the status label, as the
     * check in onBindViewHolder shows.
     */
    private var clickListener: ((PrincipalWorkPromptContent) -> Unit)? = null

    private fun dispatchConfirmClick(item: PrincipalWorkPromptContent, view: View) {
        clickListener?.invoke(item)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: VH, item: PrincipalWorkPromptContent) {
        holder.content.text = item.content
        holder.publisher.text = item.publisher

        // The deadline string is parsed with TimeUtils' default pattern and re-formatted to
        // "yyyy-MM-dd HH:mm" (24-hour clock) for display.
        val deadline = TimeUtils.date2String(
            TimeUtils.string2Date(item.deadline),
            SimpleDateFormat("yyyy-MM-dd HH:mm")
        )
        holder.deadline.text = "截止时间：$deadline"
        // The escaped backslash prints as one backslash. For example, finishNo 3 and totalNo 10
        // give "完成3\总10".
        holder.finishTotal.text = "完成${item.finishNo}\\总${item.totalNo}"

        // Completions with status 0 count as pending and those with status 1 as completed. Other
        // status values appear in neither list. joinToString uses its default ", " separator, and
        // an empty list gives an empty string.
        val pendingCompletions = item.completions.filter { it.status == 0 }
        holder.pendingNames.text = pendingCompletions.joinToString(transform = TeacherCompletion::name)
        val completedCompletions = item.completions.filter { it.status == 1 }
        holder.completedNames.text = completedCompletions.joinToString(transform = TeacherCompletion::name)

        // With no listener, both views are hidden. With a listener, archive 1 shows only the
        // status label and any other value shows only the confirm button.
        if (clickListener == null) {
            holder.mTvConfirm.setGone()
            holder.mTvStatus.setGone()
        } else {
            if (item.archive == 1) {
                holder.mTvConfirm.setGone()
                holder.mTvStatus.setVisible()
            } else {
                holder.mTvConfirm.setVisible()
                holder.mTvStatus.setGone()
            }
        }
        // The click handler is attached even when the button is hidden. It passes the item bound
        // at this moment, so recycled rows report the correct entry.
        holder.mTvConfirm.setOnClickListener { dispatchConfirmClick(item, it) }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        return VH(inflater.inflate(R.layout.refactor_binder_item_principal_work_prompt, parent, false))
    }

    /**
     * Must be called before rows are bound. Rows that are already shown keep their hidden action
     * area until they are bound again.
     */
    fun setOnConfirmListener(cb: (PrincipalWorkPromptContent) -> Unit) {
        this.clickListener = cb
    }

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        private val tvContent: TextView = view.findViewById(R.id.tv_content)
        private val tvConfirm: TextView = view.findViewById(R.id.tv_confirm)
        private val tvStatus: TextView = view.findViewById(R.id.tv_status)
        private val tvPublisher: TextView = view.findViewById(R.id.tv_publisher)
        private val tvDeadline: TextView = view.findViewById(R.id.tv_deadline)
        private val tvFinishTotal: TextView = view.findViewById(R.id.tv_finish_total)
        private val tvCompletedNames: TextView = view.findViewById(R.id.tv_completed_names)
        private val tvPendingNames: TextView = view.findViewById(R.id.tv_pending_names)

        val finishTotal: TextView
            get() = tvFinishTotal
        val mTvConfirm: TextView
            get() = tvConfirm
        val content: TextView
            get() = tvContent
        val deadline: TextView
            get() = tvDeadline
        val completedNames: TextView
            get() = tvCompletedNames
        val publisher: TextView
            get() = tvPublisher
        val mTvStatus: TextView
            get() = tvStatus
        val pendingNames: TextView
            get() = tvPendingNames
    }
}

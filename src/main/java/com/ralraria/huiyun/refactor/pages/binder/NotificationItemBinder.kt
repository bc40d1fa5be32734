/*
 * Shows Notification entries in a MultiType list. Each row gets a colored type label, publisher,
 * time, content and a published or hidden status tag. UserInfo, given at construction, decides
 * whether the status area is shown for each row. A row click is passed to the one callback stored
 * through setOnItemClickListener. If no callback is set, clicks do nothing.
 */
package com.ralraria.huiyun.refactor.pages.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.drakeet.multitype.ItemViewBinder
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.Notification
import com.ralraria.huiyun.refactor.module.http.UserInfo
import app.ui.setGone
import app.ui.setVisible

class NotificationItemBinder(
    private val userInfo: UserInfo
) : ItemViewBinder<Notification, NotificationItemBinder.VH>() {

    /**
     * Holds at most one callback. Each call to setOnItemClickListener replaces the one before, and
     * a null value here makes row clicks do nothing.
     */
    private var clickListener: ((Notification) -> Unit)? = null

    override fun onBindViewHolder(holder: VH, item: Notification) {
        holder.title.text = item.title
        holder.content.text = item.content
        // noticeType "1", "2" and "3" each set their own label text and their own color resource.
        // This only changes the label; the rest of the row is bound the same way for every type.
        when (item.noticeType) {
            "1" -> {
                holder.noticeType.text = "【校园通知】"
                holder.noticeType.setTextColor(ColorUtils.getColor(R.color.color_4D7AF4))
            }
            "2" -> {
                holder.noticeType.text = "【今日美食】"
                holder.noticeType.setTextColor(ColorUtils.getColor(R.color.color_EB4F5A))
            }
            "3" -> {
                holder.noticeType.text = "【学生作业】"
                holder.noticeType.setTextColor(ColorUtils.getColor(R.color.color_FF995A))
            }
        }

        // Because && binds tighter than ||, this reads as role "4" OR (role "5" AND publisher
        // matches). Role "4" sees the status area on every notification. Role "5" sees it only
        // when publishUser equals its own id converted to Long. For example, with id 12, a row
        // published by user 12 shows the area and one published by user 7 does not.
        if (
            userInfo.roleId == "4" || userInfo.roleId == "5" && item.publishUser == userInfo.id.toLong()
        ) {
            holder.llStatus.setVisible()
        } else {
            holder.llStatus.setGone()
        }

        // hideStatus 0 gives the green tag and the published text, and 1 gives the red tag and the
        // hidden text. The tag drawable and the text always change together.
        when (item.hideStatus) {
            0 ->{
                holder.statusView.setBackgroundResource(R.drawable.bg_tag_green)
                holder.hideStatus.text = "已发布"
            }
            1 -> {
                holder.statusView.setBackgroundResource(R.drawable.bg_tag_red)
                holder.hideStatus.text = "已隐藏"
            }

        }
        holder.title.text = item.title
        holder.publisher.text = item.publishName
        holder.createTime.text = item.createTime
        holder.content.text = item.content
        // A new listener is set on every bind, so a recycled row reports the item it shows now,
        // not the one it showed before.
        holder.itemView.setOnClickListener { dispatchItemClick(item, it) }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        return VH(inflater.inflate(R.layout.refactor_binder_item_notification, parent, false))
    }

    /**
     * The clicked view is passed in but not used; only the bound Notification reaches the
     * callback.
     */
    private fun dispatchItemClick(item: Notification, view: View) {
        clickListener?.invoke(item)
    }

    fun setOnItemClickListener(cb: (Notification) -> Unit) {
        clickListener = cb
    }

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        private val tvNoticeType: TextView = view.findViewById(R.id.tv_notice_type)
        private val tvTitle: TextView = view.findViewById(R.id.tv_title)
        private val tvPublisher: TextView = view.findViewById(R.id.tv_publisher)
        private val tvCreateTime: TextView = view.findViewById(R.id.tv_create_time)
        private val tvContent: TextView = view.findViewById(R.id.tv_content)
        private val tvHideStatus: TextView = view.findViewById(R.id.tv_hide_status)
        private val viewStatus: View = view.findViewById(R.id.view_status)
        private val layoutStatus: LinearLayout = view.findViewById(R.id.ll_status)

        val statusView: View
            get() = viewStatus
        val llStatus: LinearLayout
            get() = layoutStatus
        val content: TextView
            get() = tvContent
        val noticeType: TextView
            get() = tvNoticeType
        val publisher: TextView
            get() = tvPublisher
        val createTime: TextView
            get() = tvCreateTime
        val title: TextView
            get() = tvTitle
        val hideStatus: TextView
            get() = tvHideStatus
    }
}

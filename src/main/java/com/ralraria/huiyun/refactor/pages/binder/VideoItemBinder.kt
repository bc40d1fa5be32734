/*
 * Shows one camera as a list row. The roleId given at construction decides for every row whether
 * the detail line is shown, and a tap passes the row's VideoEntry to the setOnItemClick callback,
 * which is read at tap time.
 */
package com.ralraria.huiyun.refactor.pages.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.VideoEntry

/**
 * One camera: its name, whether it is online, and for staff (any role but parent, 3) how many
 * watch it now and the classes it is linked to.
 */
class VideoItemBinder(private val roleId: Int) : ItemViewBinder<VideoEntry, VideoItemBinder.VH>() {
    private var onItemClick: ((VideoEntry) -> Unit)? = null

    fun setOnItemClick(cb: (VideoEntry) -> Unit) {
        this.onItemClick = cb
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        return VH(inflater.inflate(R.layout.item_video, parent, false))
    }

    override fun onBindViewHolder(holder: VH, item: VideoEntry) {
        holder.tvName.text = item.channelName
        // status 0 is the normal (playable) state, as the players read it; others are off
        holder.tvStatus.text = if (item.status == 0) "在线" else "离线"
        // Only role 3 hides the whole detail line; every other role value sees the watcher count
        // and classes.
        if (roleId == 3) {
            holder.tvDetail.visibility = View.GONE
        } else {
            holder.tvDetail.visibility = View.VISIBLE
            // A null class list gives an empty class part; classes named A and B give "A、B",
            // placed after the watcher count on the same line.
            val classes = item.classes?.joinToString("、") { it.name } ?: ""
            holder.tvDetail.text = "观看人数：${item.onlineNum}  班级：$classes"
        }
        // Replaced on each bind because holders are reused for other cameras.
        holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
    }

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvStatus: TextView = view.findViewById(R.id.tv_status)
        val tvDetail: TextView = view.findViewById(R.id.tv_detail)
    }
}

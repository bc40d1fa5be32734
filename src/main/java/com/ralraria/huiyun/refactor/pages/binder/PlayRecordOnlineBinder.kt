/*
 * Shows a ranking of PlayRecordOnline entries. Each row shows a rank number, the parent name and
 * the online time. The rank comes from the holder's layout position, not from the data, so the
 * order of the list sets the ranking. The first three positions each get their own rank color.
 */
package com.ralraria.huiyun.refactor.pages.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.drakeet.multitype.ItemViewBinder
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.PlayRecordOnline

class PlayRecordOnlineBinder :
    ItemViewBinder<PlayRecordOnline, PlayRecordOnlineBinder.VH>() {

    override fun onBindViewHolder(holder: VH, item: PlayRecordOnline) {
        // Positions 0, 1 and 2 get three separate colors, and every later position gets the
        // color_A8A9AB resource.
        when (holder.layoutPosition) {
            0 -> holder.rank.setTextColor(ColorUtils.getColor(R.color.color_4D7AF4))
            1 -> holder.rank.setTextColor(ColorUtils.getColor(R.color.color_rank_second))
            2 -> holder.rank.setTextColor(ColorUtils.getColor(R.color.color_FFDA5D))
            else -> holder.rank.setTextColor(ColorUtils.getColor(R.color.color_A8A9AB))
        }
        // The rank shown is layoutPosition + 1, so the top row reads "1". Moving rows without
        // rebinding them leaves the old numbers in place.
        holder.rank.text = "${holder.layoutPosition + 1}"
        // Trimming removes leading and trailing whitespace from the name, so names line up.
        holder.parentName.text = item.parentName.trim()
        holder.onlineTime.text = item.onlineTime
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        return VH(inflater.inflate(R.layout.refactor_binder_item_play_record_online, parent, false))
    }

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        private val tvRank: TextView = view.findViewById(R.id.tv_rank)
        private val tvParentName: TextView = view.findViewById(R.id.tv_parent_name)
        private val tvOnlineTime: TextView = view.findViewById(R.id.tv_online_time)

        val onlineTime: TextView
            get() = tvOnlineTime
        val rank: TextView
            get() = tvRank
        val parentName: TextView
            get() = tvParentName
    }
}

/*
 * Renders a ranked list of PlayRecord entries. The rank number and its colour come from the row's
 * layout position, and the total duration in milliseconds is shown in hours and minutes, minutes
 * only, or seconds.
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
import com.ralraria.huiyun.refactor.module.http.PlayRecord

class AudienceItemBinder : ItemViewBinder<PlayRecord, AudienceItemBinder.VH>() {
  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
    val itemView = inflater.inflate(R.layout.item_audience, parent, false)
    return VH(itemView)
  }

  override fun onBindViewHolder(holder: VH, item: PlayRecord) {
    // The first three positions get their own colours and every other position gets the main
    // content colour. The branches also reset the colour on recycled rows.
    when (holder.layoutPosition) {
      0 -> holder.tvRank.setTextColor(ColorUtils.getColor(R.color.color_first))
      1 -> holder.tvRank.setTextColor(ColorUtils.getColor(R.color.color_second))
      2 -> holder.tvRank.setTextColor(ColorUtils.getColor(R.color.color_third))
      else -> holder.tvRank.setTextColor(ColorUtils.getColor(R.color.color_content_main))
    }

    // Ranks are 1-based, so position 0 shows "1".
    holder.tvRank.text = "${holder.layoutPosition + 1}"
    holder.tvParentName.text = "${item.parentName.trim()}"

    // totaldDuration is in milliseconds
    val hour: Long = item.totaldDuration / (1000 * 60 * 60)
    // Minutes are what is left after whole hours. For 3,725,000 ms, the hour is 1, and 125,000 ms
    // remain, which is 2 minutes, so the row shows "1小时 2分钟".
    val minutes: Long = (item.totaldDuration % (1000 * 60 * 60)) / 1000 / 60
    val seconds: Long = (item.totaldDuration % (1000 * 60)) / 1000

    // Seconds appear only below one minute. For example, 45,000 ms gives 0 hours and 0 minutes, so
    // the row shows "45秒".
    holder.tvDuration.text = when {
      hour > 0 -> "${hour}小时 ${minutes}分钟"
      minutes > 0 -> "${minutes}分钟"
      else -> "${seconds}秒"
    }
  }

  inner class VH(view: View) : RecyclerView.ViewHolder(view) {
    val tvRank: TextView = view.findViewById(R.id.tv_rank)
    val tvParentName: TextView = view.findViewById(R.id.tv_name)
    val tvDuration: TextView = view.findViewById(R.id.tv_duration)
  }
}

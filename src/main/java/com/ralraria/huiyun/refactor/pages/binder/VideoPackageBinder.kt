/*
 * Renders video package rows in a MultiType list and keeps one row highlighted as selected.
 * onBindViewHolder picks the selected or unselected background from the wrapper's flag and fills
 * in the month and price text. A row click clears the flag on the wrapper at selectedPosition,
 * sets it on the tapped wrapper and rebinds both rows. It then reports the package to the callback
 * given to setOnItemClickListener. Selection state lives in the wrappers and in selectedPosition,
 * which starts at 0.
 */
package com.ralraria.huiyun.refactor.pages.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.VideoPackageItem

class VideoPackageBinder :
    ItemViewBinder<VideoPackageItemWrapper, VideoPackageBinder.VH>()
{

    private var listener: ((VideoPackageItem) -> Unit)? = null

    override fun onBindViewHolder(holder: VH, item: VideoPackageItemWrapper) {
        if (item.selected) {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_package_selected)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_package_unselected)
        }
        holder.monthText.text = "${item.packageItem.month} 个月"
        holder.moneyText.text = "￥${item.packageItem.money}"

        holder.itemView.setOnClickListener {
            // Deselect the previously selected package before selecting this one
            val previous = adapterItems[selectedPosition]
            if (previous is VideoPackageItemWrapper) {
                previous.selected = false
            }
            adapter.notifyItemChanged(selectedPosition)
            item.selected = true
            adapter.notifyItemChanged(holder.layoutPosition)
            // Example: with row 2 selected, tapping row 4 clears row 2, rebinds rows 2 and 4, and
            // stores 4 here for the next tap.
            selectedPosition = holder.layoutPosition
            listener?.invoke(item.packageItem)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        return VH(inflater.inflate(R.layout.item_video_package, parent, false))
    }

    private var selectedPosition: Int = 0

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        val monthText: TextView = itemView.findViewById(R.id.mTvMonth)
        val moneyText: TextView = itemView.findViewById(R.id.mTvMoney)
    }

    fun setOnItemClickListener(cb: (VideoPackageItem) -> Unit) {
        this.listener = cb
    }
}

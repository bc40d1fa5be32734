/*
 * Shows each Device as one row in a MultiType RecyclerView list. onCreateViewHolder inflates the
 * row layout and VH looks up its text view once per holder. onBindViewHolder then puts only the
 * device's serial number into that view, on every first bind and on every reuse of a recycled
 * holder.
 */
package com.ralraria.huiyun.refactor.pages.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.Device

class DeviceItemBinder : ItemViewBinder<Device, DeviceItemBinder.VH>() {

    override fun onBindViewHolder(holder: VH, item: Device) {
        holder.serialNumber.text = item.serialNumber
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        return VH(inflater.inflate(R.layout.refactor_binder_item_device, parent, false))
    }

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The tv_content view is looked up once, when the holder is built, so binding a recycled
         * row never searches the view tree again.
         */
        private val tvSerialNumber: TextView = view.findViewById(R.id.tv_content)

        val serialNumber: TextView
            get() = tvSerialNumber
    }

}

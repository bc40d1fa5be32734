/*
 * Shows OrderEntry records as rows in a MultiType list. Each row has a duration-and-amount line,
 * class name, school name, creation time and a payment-method label. onCreateViewHolder inflates
 * the layout, VH keeps the looked-up views, and onBindViewHolder fills all five views on every
 * bind.
 */
package com.ralraria.huiyun.refactor.pages.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.OrderEntry

class OrderItemBinder : ItemViewBinder<OrderEntry, OrderItemBinder.VH>() {
    override fun onBindViewHolder(holder: VH, item: OrderEntry) {
        // Builds one line from the month count and the amount. For example, month 3 and money 99
        // give "3个月 99元".
        holder.price.text = "${item.month}个月 ${item.money}元"
        holder.className.text = item.className
        holder.schoolName.text = item.schoolName
        holder.createTime.text = item.createTime
        // Only type 1 gives the first payment label. Every other value, including 0 or an unknown
        // code, gives the second label.
        holder.payType.text = if (item.type == 1) "微信支付" else "支付宝支付"
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        return VH(inflater.inflate(R.layout.refactor_binder_item_order, parent, false))
    }

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        private val tvPayType: TextView = view.findViewById(R.id.tv_pay_type)
        private val tvPrice: TextView = view.findViewById(R.id.tv_price)
        private val tvClassName: TextView = view.findViewById(R.id.tv_class_name)
        private val tvCreateTime: TextView = view.findViewById(R.id.tv_order_time)
        private val tvSchoolName: TextView = view.findViewById(R.id.tv_school_name)

        val price: TextView
            get() = tvPrice
        val className: TextView
            get() = tvClassName
        val schoolName: TextView
            get() = tvSchoolName
        val createTime: TextView
            get() = tvCreateTime
        val payType: TextView
            get() = tvPayType
    }
}

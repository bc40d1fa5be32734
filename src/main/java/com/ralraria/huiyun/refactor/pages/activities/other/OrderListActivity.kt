/*
 * Lists the orders of one user. initData asks VideoVM to fetch orders for the user id taken from
 * the intent. The adapter renders each OrderEntry with OrderItemBinder. The orderList observer
 * either fills and shows the RecyclerView or hides it and shows an empty-state image.
 */
package com.ralraria.huiyun.refactor.pages.activities.other

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.ui.setGone
import app.ui.setVisible
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.OrderEntry
import com.ralraria.huiyun.refactor.module.viewmodel.VideoVM
import com.ralraria.huiyun.refactor.pages.binder.OrderItemBinder
import io.iotex.core.base.BaseActivity
import kotlinx.android.synthetic.main.activity_order_list.*

class OrderListActivity : BaseActivity(R.layout.activity_order_list) {

    private val videoVM by lazy { ViewModelProvider(this, mVmFactory)[VideoVM::class.java] }

    private val adapter = MultiTypeAdapter()

    // A missing extra becomes an empty string rather than null before it reaches fetchOrders.
    private val userId by lazy { intent.getStringExtra("key_user_id") ?: "" }

    override fun initData(savedInstanceState: Bundle?) {
        videoVM.fetchOrders(userId)
    }

    override fun initView(savedInstanceState: Bundle?) {
        adapter.register(
            OrderEntry::class.java,
            OrderItemBinder()
        )
        mRvOrder.adapter = adapter
    }

    override fun registerObserver() {
        videoVM.orderList.observe(this) { orders -> bindOrders(orders) }
    }

    private fun bindOrders(entries: List<OrderEntry>?) {
        // A null list and an empty list are treated alike and show only the empty image.
        if (entries == null || entries.isEmpty()) {
            mRvOrder.setGone()
            mIvEmpty.setVisible()
        } else {
            mRvOrder.setVisible()
            mIvEmpty.setGone()
            // The adapter takes the list as given and redraws every row on each emission.
            adapter.items = entries
            adapter.notifyDataSetChanged()
        }
    }

    companion object

}

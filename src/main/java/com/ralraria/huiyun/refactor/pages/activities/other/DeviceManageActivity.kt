/*
 * Lists the devices of one school. initData asks SourceVM to load devices for the school id taken
 * from the intent. The adapter renders each Device with DeviceItemBinder. The observer set in
 * registerObserver switches between the list container and an empty-state image each time the
 * device LiveData emits.
 */
package com.ralraria.huiyun.refactor.pages.activities.other

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.ui.setGone
import app.ui.setVisible
import com.drakeet.multitype.MultiTypeAdapter
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.Device
import com.ralraria.huiyun.refactor.module.viewmodel.SourceVM
import com.ralraria.huiyun.refactor.pages.binder.DeviceItemBinder
import io.iotex.core.base.BaseActivity
import kotlinx.android.synthetic.main.activity_device_manage.*

class DeviceManageActivity : BaseActivity(R.layout.activity_device_manage) {

    private val sourceVM by lazy { ViewModelProvider(this, mVmFactory)[SourceVM::class.java] }

    private val adapter: MultiTypeAdapter = MultiTypeAdapter()

    // A missing extra becomes an empty string, so loadDevices always receives a non-null id.
    private val schoolId by lazy { intent.getStringExtra("key_school_id") ?: "" }

    override fun initData(savedInstanceState: Bundle?) {
        sourceVM.loadDevices(schoolId)
    }

    override fun initView(savedInstanceState: Bundle?) {
        adapter.register(
            Device::class.java,
            DeviceItemBinder()
        )
        mRvNotification.adapter = adapter
    }

    override fun registerObserver() {
        sourceVM.devices.observe(this) { devices -> bindDevices(devices) }
    }

    private fun bindDevices(devices: List<Device>?) {
        // A null list and an empty list both count as no devices and show only the empty image.
        if (devices == null || devices.isEmpty()) {
            mLlContent.setGone()
            mIvEmpty.setVisible()
        } else {
            mLlContent.setVisible()
            mIvEmpty.setGone()
            // Each emission replaces the whole list and redraws every row, with no diffing.
            adapter.items = devices
            adapter.notifyDataSetChanged()
        }
    }

    companion object

}

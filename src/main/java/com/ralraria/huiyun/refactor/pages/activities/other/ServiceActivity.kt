/*
 * Service screen with two rows, each of which opens the phone dialer with a number already filled
 * in. It loads no data and observes nothing.
 */
package com.ralraria.huiyun.refactor.pages.activities.other

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.ralraria.huiyun.R
import io.iotex.core.base.BaseActivity
import kotlinx.android.synthetic.main.activity_service.*

class ServiceActivity : BaseActivity(R.layout.activity_service) {
    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        mClLocalService.setOnClickListener(this::onLocalServiceClick)
        mClCustomerService.setOnClickListener(this::onCustomerServiceClick)
    }

    override fun registerObserver() {
    }

    private fun onLocalServiceClick(view: View) {
        val intent = Intent("android.intent.action.DIAL")
        // The Long literal is joined into a "tel:" URI. ACTION_DIAL only fills in the dialer and
        // does not place the call.
        intent.data = Uri.parse("tel:" + 12345678900)
        startActivity(intent)
    }

    private fun onCustomerServiceClick(view: View) {
        val intent = Intent("android.intent.action.DIAL")
        // Uses the same number and intent as the local-service row.
        intent.data = Uri.parse("tel:" + 12345678900)
        startActivity(intent)
    }
}

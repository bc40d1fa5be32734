/*
 * Hosts a single notification list fragment: the school id is read from the launching intent and
 * passed to the fragment, which is added into the layout's container during view setup.
 */
package com.ralraria.huiyun.refactor.pages.activities.other

import android.os.Bundle
import com.blankj.utilcode.util.FragmentUtils
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.pages.fragments.NotificationListFragment
import io.iotex.core.base.BaseActivity

class NotificationListActivity : BaseActivity(R.layout.activity_simple_container) {

    private val schoolId: String by lazy {
        // A missing extra becomes an empty string, so the fragment always receives a non-null id.
        intent.getStringExtra("key_school_id") ?: ""
    }

    override fun initObserver() {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        val fragment = NotificationListFragment.newInstance(schoolId)
        FragmentUtils.add(supportFragmentManager, fragment, R.id.mFlFragmentContainer)
    }

    companion object
}
